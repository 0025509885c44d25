// Stand-in for Mine Mine no Mi's AbilityHelper (xyz.pixelatedw.mineminenomi.api.helpers).
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;

public class AbilityHelper {
    private AbilityHelper() {
    }

    public static void setDeltaMovement(Entity entity, Vector3d motion) {
        setDeltaMovement(entity, motion, false);
    }

    /** Sets the entity's motion; markChanged also flags it as changed so clients are told. */
    public static void setDeltaMovement(Entity entity, Vector3d motion, boolean markChanged) {
        entity.func_213317_d(motion);
        if (markChanged)
            entity.field_70133_I = true;
    }

    /** Sets the target burning for the given seconds, set by the attacker. */
    public static void setSecondsOnFireBy(LivingEntity target, int seconds, LivingEntity attacker) {
        target.func_70015_d(seconds);
    }
}
