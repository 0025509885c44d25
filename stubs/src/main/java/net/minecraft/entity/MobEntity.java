// Stand-in for Minecraft's MobEntity (net.minecraft.entity): a living entity with a navigator, look controller and target.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.controller.LookController;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.world.World;

public abstract class MobEntity extends LivingEntity {
    protected int field_70728_aV;
    private final PathNavigator navigator;
    private final LookController lookController;
    private LivingEntity attackTarget;

    protected MobEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        navigator = new PathNavigator(this);
        lookController = new LookController(this);
    }

    /** The living defaults plus a follow range of 16. */
    public static AttributeModifierMap.MutableAttribute func_233666_p_() {
        return LivingEntity.func_233639_cI_().func_233815_a_(Attributes.field_233819_b_, 16.0D);
    }

    public PathNavigator func_70661_as() {
        return navigator;
    }

    public LookController func_70671_ap() {
        return lookController;
    }

    public LivingEntity func_70638_az() {
        return attackTarget;
    }

    public void func_70624_b(LivingEntity target) {
        attackTarget = target;
    }

    /** Whether the mob may despawn this far from the nearest player. */
    public boolean func_213397_c(double distanceToClosestPlayer) {
        return true;
    }

    /** After the living tick: despawn check, then the navigator walks and the look controller turns. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K || !func_70089_S())
            return;
        double nearest = -1.0D;
        for (PlayerEntity player : field_70170_p.func_217369_A()) {
            double d = func_70068_e(player);
            if (nearest < 0.0D || d < nearest)
                nearest = d;
        }
        if (nearest > 128.0D * 128.0D && func_213397_c(nearest)) {
            func_70106_y();
            return;
        }
        navigator.func_75501_e();
        lookController.func_75649_a();
    }
}
