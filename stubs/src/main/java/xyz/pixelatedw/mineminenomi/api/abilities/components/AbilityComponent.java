// Stand-in for Mine Mine no Mi's AbilityComponent (xyz.pixelatedw.mineminenomi.api.abilities.components): a part of an ability.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public abstract class AbilityComponent {
    protected final IAbility ability;

    protected AbilityComponent(IAbility ability) {
        this.ability = ability;
    }

    public IAbility getAbility() {
        return ability;
    }

    /** Whether the ability may be used now; a refusal stops the use. */
    public boolean canUse(LivingEntity user) {
        return true;
    }

    /** One tick of the user while the ability is equipped. */
    public void tick(LivingEntity user) {
    }

    /** Events kept in priority order (higher first; equal priorities in the order added). */
    protected static class Events {
        private final List<BiConsumer<LivingEntity, IAbility>> events = new ArrayList<>();
        private final List<Integer> priorities = new ArrayList<>();

        public void add(int priority, BiConsumer<LivingEntity, IAbility> event) {
            int i = 0;
            while (i < priorities.size() && priorities.get(i) >= priority)
                i++;
            events.add(i, event);
            priorities.add(i, priority);
        }

        public void fire(LivingEntity user, IAbility ability) {
            for (BiConsumer<LivingEntity, IAbility> e : new ArrayList<>(events))
                e.accept(user, ability);
        }
    }
}
