// Stand-in for Minecraft's PathNavigator (net.minecraft.pathfinding): walks a mob straight toward its goal.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.math.vector.Vector3d;

public class PathNavigator {
    private final MobEntity mob;
    private Entity target;
    private double speed;

    public PathNavigator(MobEntity mob) {
        this.mob = mob;
    }

    /** Heads for the entity at speed times the mob's movement speed each tick. */
    public boolean func_75497_a(Entity entity, double speed) {
        this.target = entity;
        this.speed = speed;
        return entity != null;
    }

    public void func_75499_g() {
        target = null;
    }

    /** One tick: a straight horizontal step toward the goal, facing it; arriving or losing the goal ends the walk. */
    public void func_75501_e() {
        if (target == null)
            return;
        if (!target.func_70089_S() || target.field_70170_p != mob.field_70170_p) {
            target = null;
            return;
        }
        Vector3d to = target.func_213303_ch().func_178788_d(mob.func_213303_ch());
        double dist = Math.sqrt(to.field_72450_a * to.field_72450_a + to.field_72449_c * to.field_72449_c);
        double step = speed * mob.func_233637_b_(Attributes.field_233821_d_);
        if (dist < 1.0E-4D) {
            target = null;
            return;
        }
        mob.field_70177_z = (float) (Math.toDegrees(Math.atan2(to.field_72449_c, to.field_72450_a)) - 90.0D);
        double move = Math.min(step, dist);
        mob.func_70107_b(mob.func_226277_ct_() + to.field_72450_a / dist * move, mob.func_226278_cu_(),
                mob.func_226281_cx_() + to.field_72449_c / dist * move);
        if (move >= dist)
            target = null;
    }
}
