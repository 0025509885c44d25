// Stand-in for Mine Mine no Mi's Ability (xyz.pixelatedw.mineminenomi.api.abilities): an ability instance with components.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

import net.minecraft.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;

public class Ability implements IAbility {
    private final AbilityCore<?> core;
    private final List<AbilityComponent> components = new ArrayList<>();
    private final List<BiConsumer<LivingEntity, IAbility>> useEvents = new ArrayList<>();
    private final List<BiPredicate<LivingEntity, IAbility>> canUseChecks = new ArrayList<>();
    /** Marks an ability not yet seen by the player (a display flag). */
    protected boolean isNew;
    protected final CooldownComponent cooldownComponent;

    public Ability(AbilityCore<?> core) {
        this.core = core;
        this.cooldownComponent = new CooldownComponent(this);
        addComponents(cooldownComponent);
    }

    @Override
    public AbilityCore<?> getCore() {
        return core;
    }

    public void addComponents(AbilityComponent... added) {
        for (AbilityComponent c : added)
            if (!components.contains(c))
                components.add(c);
    }

    public CooldownComponent getCooldownComponent() {
        return cooldownComponent;
    }

    public void addUseEvent(BiConsumer<LivingEntity, IAbility> event) {
        useEvents.add(event);
    }

    public void addCanUseCheck(BiPredicate<LivingEntity, IAbility> check) {
        canUseChecks.add(check);
    }

    /** Refused while on cooldown or when a check or component refuses; else runs the use events. */
    @Override
    public boolean use(LivingEntity user) {
        for (AbilityComponent c : components)
            if (!c.canUse(user))
                return false;
        for (BiPredicate<LivingEntity, IAbility> check : canUseChecks)
            if (!check.test(user, this))
                return false;
        for (BiConsumer<LivingEntity, IAbility> event : new ArrayList<>(useEvents))
            event.accept(user, this);
        return true;
    }

    @Override
    public void tick(LivingEntity user) {
        for (AbilityComponent c : new ArrayList<>(components))
            c.tick(user);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + core + "]";
    }
}
