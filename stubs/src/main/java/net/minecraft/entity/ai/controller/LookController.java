// Stand-in for Minecraft's LookController (net.minecraft.entity.ai.controller): turns a mob's head toward a point.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

public class LookController {
    private final MobEntity mob;
    private boolean looking;
    private double x;
    private double y;
    private double z;
    private float yawSpeed;
    private float pitchSpeed;

    public LookController(MobEntity mob) {
        this.mob = mob;
    }

    /** Looks at the entity's eyes (its feet for non-living ones), turning at most the given degrees a tick. */
    public void func_75651_a(Entity entity, float deltaYaw, float deltaPitch) {
        double eyes = entity instanceof LivingEntity ? entity.func_70047_e() : 0.0D;
        func_220679_a(entity.func_226277_ct_(), entity.func_226278_cu_() + eyes, entity.func_226281_cx_(), deltaYaw, deltaPitch);
    }

    public void func_220679_a(double x, double y, double z, float deltaYaw, float deltaPitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yawSpeed = deltaYaw;
        this.pitchSpeed = deltaPitch;
        this.looking = true;
    }

    /** One tick of turning; the look must be set again each tick to keep it. */
    public void func_75649_a() {
        if (!looking)
            return;
        looking = false;
        double dx = x - mob.func_226277_ct_();
        double dy = y - (mob.func_226278_cu_() + mob.func_70047_e());
        double dz = z - mob.func_226281_cx_();
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.field_70759_as = approach(mob.field_70759_as, yaw, yawSpeed);
        mob.field_70125_A = approach(mob.field_70125_A, pitch, pitchSpeed);
        mob.field_70177_z = mob.field_70759_as;
    }

    private static float approach(float from, float to, float max) {
        float diff = to - from;
        while (diff < -180.0F)
            diff += 360.0F;
        while (diff >= 180.0F)
            diff -= 360.0F;
        return from + Math.max(-max, Math.min(max, diff));
    }
}
