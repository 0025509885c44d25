// Stand-in for Mine Mine no Mi's ModifyDevilFruitEvent (xyz.pixelatedw.mineminenomi.api.events.ability): a fruit's abilities, open to change.
package xyz.pixelatedw.mineminenomi.api.events.ability;

import java.util.Arrays;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** Posted when a fruit gives its abilities; handlers may add more before they are unlocked. */
public class ModifyDevilFruitEvent extends Event {
    private final LivingEntity entity;
    private final AkumaNoMiItem fruit;
    private AbilityCore<?>[] abilities;

    public ModifyDevilFruitEvent(LivingEntity entity, AkumaNoMiItem fruit, AbilityCore<?>[] abilities) {
        this.entity = entity;
        this.fruit = fruit;
        this.abilities = abilities.clone();
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public AkumaNoMiItem getFruitItem() {
        return fruit;
    }

    public AbilityCore<?>[] getAbilities() {
        return abilities.clone();
    }

    public void addAbilityCore(AbilityCore<?> core) {
        abilities = Arrays.copyOf(abilities, abilities.length + 1);
        abilities[abilities.length - 1] = core;
    }
}
