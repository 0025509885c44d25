// Stand-in for Minecraft's ProjectileEntity (net.minecraft.entity.projectile): a thrown or shot entity.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

public abstract class ProjectileEntity extends Entity {
    protected ProjectileEntity(EntityType<? extends ProjectileEntity> type, World world) {
        super(type, world);
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_70037_a(CompoundNBT compound) {
    }

    /**
     * Writes nothing here; the game's projectile saves its owner's UUID.
     */
    @Override
    protected void func_213281_b(CompoundNBT compound) {
    }
}
