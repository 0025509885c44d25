// Stand-in for Minecraft's ProjectileEntity (net.minecraft.entity.projectile): a thrown or shot entity with a shooter.
package net.minecraft.entity.projectile;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public abstract class ProjectileEntity extends Entity {
    private UUID ownerId;

    @Override
    protected void func_70088_a() {
    }

    protected ProjectileEntity(EntityType<? extends ProjectileEntity> type, World world) {
        super(type, world);
    }

    public void func_212361_a(Entity shooter) {
        ownerId = shooter == null ? null : shooter.func_110124_au();
    }

    public Entity func_234616_v_() {
        return ownerId != null && field_70170_p instanceof ServerWorld ? ((ServerWorld) field_70170_p).func_217461_a(ownerId) : null;
    }

    @Override
    protected void func_70037_a(CompoundNBT compound) {
        if (compound.func_186855_b("Owner"))
            ownerId = compound.func_186857_a("Owner");
    }

    @Override
    protected void func_213281_b(CompoundNBT compound) {
        if (ownerId != null)
            compound.func_186854_a("Owner", ownerId);
    }
}
