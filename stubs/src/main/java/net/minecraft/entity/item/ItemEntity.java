// Stand-in for Minecraft's ItemEntity (net.minecraft.entity.item): an item stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.field_190927_a;

    public ItemEntity(EntityType<? extends ItemEntity> type, World world) {
        super(type, world);
    }

    public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
        this(EntityType.field_200765_E, world);
        func_70107_b(x, y, z);
        this.item = stack;
    }

    @Override
    protected void func_70088_a() {
    }

    /** Falls and slides like a dropped item; gone after five minutes or when empty. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Despawn here counts ticks existed and the stack's emptiness only; the game keeps its own
        // item age and also merges nearby stacks and handles pickup delay.
        if (!field_70170_p.field_72995_K && (field_70173_aa >= 6000 || item.func_190926_b()))
            func_70106_y();
    }

    @Override
    protected double gravity() {
        return 0.04D;
    }

    @Override
    protected double friction(boolean onGround) {
        // Fixed ground friction in this stub; the game scales 0.98 by the slipperiness of the
        // block below.
        return onGround ? 0.588D : 0.98D;
    }

    @Override
    protected void func_70037_a(CompoundNBT compound) {
        item = ItemStack.func_199557_a(compound.func_74775_l("Item"));
    }

    @Override
    protected void func_213281_b(CompoundNBT compound) {
        compound.func_218657_a("Item", item.func_77955_b(new CompoundNBT()));
    }
}
