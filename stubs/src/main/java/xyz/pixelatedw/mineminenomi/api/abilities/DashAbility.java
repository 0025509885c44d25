// Stand-in for Mine Mine no Mi's DashAbility (xyz.pixelatedw.mineminenomi.api.abilities): a rush along the look.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.TargetsPredicate;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/**
 * Use starts a dash of getHoldTime ticks: each tick the user moves along its look at getSpeed and
 * each target within getRange that getTargetCheck passes is hit once for getDamage; at the end the
 * cooldown of getDashCooldown starts.
 */
public abstract class DashAbility extends Ability {
    private static final TargetsPredicate DEFAULT_CHECK = new TargetsPredicate();
    protected final ContinuousComponent continuousComponent;
    private final Set<LivingEntity> hitTargets = new HashSet<>();

    public DashAbility(AbilityCore<?> core) {
        super(core);
        continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onDashStart)
                .addTickEvent(this::onDashTick)
                .addEndEvent(this::onDashEnd);
        addComponents(continuousComponent);
        addUseEvent((user, ability) -> continuousComponent.triggerContinuity(user, getHoldTime()));
    }

    public abstract float getDashCooldown();

    public abstract float getDamage();

    public abstract float getRange();

    public abstract double getSpeed();

    public abstract int getHoldTime();

    public TargetsPredicate getTargetCheck() {
        return DEFAULT_CHECK;
    }

    /** True: the dash keeps parallel to the ground (the look's height is dropped). */
    public boolean isParallel() {
        return false;
    }

    public void onTargetHit(LivingEntity user, LivingEntity target, float damage, DamageSource source) {
    }

    private void onDashStart(LivingEntity user, IAbility ability) {
        hitTargets.clear();
    }

    private void onDashTick(LivingEntity user, IAbility ability) {
        Vector3d dir = user.func_70040_Z();
        if (isParallel())
            dir = new Vector3d(dir.field_72450_a, 0.0D, dir.field_72449_c);
        if (dir.func_189985_c() > 1.0E-4D)
            AbilityHelper.setDeltaMovement(user, dir.func_72432_b().func_186678_a(getSpeed()), true);

        List<LivingEntity> targets = user.field_70170_p.func_175647_a(LivingEntity.class,
                user.func_174813_aQ().func_186662_g(getRange()),
                t -> t != user && t.func_70089_S() && !hitTargets.contains(t));
        for (LivingEntity target : targets) {
            if (!getTargetCheck().test(user, target))
                continue;
            hitTargets.add(target);
            float damage = getDamage();
            DamageSource source = ModDamageSource.causeAbilityDamage(user, this);
            if (target.func_70097_a(source, damage))
                onTargetHit(user, target, damage, source);
        }
    }

    private void onDashEnd(LivingEntity user, IAbility ability) {
        hitTargets.clear();
        cooldownComponent.startCooldown(user, getDashCooldown());
    }
}
