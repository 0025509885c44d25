// Stand-in for Mine Mine no Mi's AbilityDataCapability (xyz.pixelatedw.mineminenomi.data.entity.ability): per-entity ability data.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AbilityDataCapability {
    /**
     * Data live only in this static weak map, held in memory and never saved, unlike the mod,
     * which keeps them in a Forge capability on the entity and saves them with it.
     */
    private static final Map<LivingEntity, IAbilityData> DATA = new WeakHashMap<>();

    private AbilityDataCapability() {
    }

    public static IAbilityData get(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new AbilityDataBase());
    }

    /** The entity's data if it has any, without making it. */
    public static IAbilityData peek(LivingEntity entity) {
        return DATA.get(entity);
    }

    private static class AbilityDataBase implements IAbilityData {
        private final List<AbilityCore<?>> unlocked = new ArrayList<>();
        private final List<IAbility> equipped = new ArrayList<>();

        public boolean addUnlockedAbility(AbilityCore<?> core, AbilityUnlock unlock) {
            if (core == null || unlocked.contains(core))
                return false;
            return unlocked.add(core);
        }

        public boolean removeUnlockedAbility(AbilityCore<?> core) {
            return unlocked.remove(core);
        }

        public boolean hasUnlockedAbility(AbilityCore<?> core) {
            return unlocked.contains(core);
        }

        public List<AbilityCore<?>> getUnlockedAbilities() {
            return Collections.unmodifiableList(unlocked);
        }

        public IAbility equip(AbilityCore<?> core) {
            IAbility ability = getEquippedAbility(core);
            if (ability == null) {
                ability = core.createAbility();
                equipped.add(ability);
            }
            return ability;
        }

        public boolean removeEquippedAbility(AbilityCore<?> core) {
            return equipped.removeIf(a -> a.getCore() == core);
        }

        public boolean hasEquippedAbility(AbilityCore<?> core) {
            return getEquippedAbility(core) != null;
        }

        @SuppressWarnings("unchecked")
        public <A extends IAbility> A getEquippedAbility(AbilityCore<A> core) {
            for (IAbility a : equipped)
                if (a.getCore() == core)
                    return (A) a;
            return null;
        }

        public List<IAbility> getEquippedAbilities() {
            return Collections.unmodifiableList(equipped);
        }
    }
}
