// Stand-in for Mine Mine no Mi's TargetsPredicate (xyz.pixelatedw.mineminenomi.api.util): which entities an ability may hit.
package xyz.pixelatedw.mineminenomi.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

/** Passes a living target other than the user that is alive and passes every added test. */
public class TargetsPredicate {
    private final List<BiPredicate<LivingEntity, LivingEntity>> tests = new ArrayList<>();

    /** Enemies only: not of the user's faction (entities without one are nobody's allies). */
    public TargetsPredicate testEnemyFaction() {
        tests.add((user, target) -> {
            String faction = EntityStatsCapability.get(user).getFaction();
            return faction.isEmpty() || !faction.equals(EntityStatsCapability.get(target).getFaction());
        });
        return this;
    }

    /** Only targets inside the user's view cone of the given width in degrees. */
    public TargetsPredicate testAdvancedInView(float degrees) {
        double minDot = Math.cos(Math.toRadians(degrees / 2.0D));
        tests.add((user, target) -> {
            Vector3d to = target.func_213303_ch().func_72441_c(0.0D, target.func_213302_cg() * 0.5D, 0.0D)
                    .func_178788_d(user.func_174824_e(1.0F));
            if (to.func_189985_c() < 1.0E-4D)
                return true;
            return to.func_72432_b().func_72430_b(user.func_70040_Z().func_72432_b()) >= minDot;
        });
        return this;
    }

    public boolean test(LivingEntity user, LivingEntity target) {
        if (target == null || target == user || !target.func_70089_S())
            return false;
        for (BiPredicate<LivingEntity, LivingEntity> t : tests)
            if (!t.test(user, target))
                return false;
        return true;
    }
}
