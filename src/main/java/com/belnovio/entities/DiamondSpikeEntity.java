/*
 * A motionless spike visual that does not collide and removes itself on the server once its age
 * reaches a set number of ticks. Its height scale, lifetime and variant are stored only in synced
 * entity data. The second constructor's setters, the save/load pair and the hitbox size all read
 * and write those same three values. Clients receive them through the spawn packet and data sync.
 */
package com.belnovio.entities;

import com.belnovio.init.ModPieceEntities;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.Pose;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class DiamondSpikeEntity extends Entity
{
    /**
     * These keys are registered once per class, and the data-definition method below creates their
     * values; every getter and setter depends on that having happened.
     */
    private static final DataParameter<Float> HEIGHT_SCALE = EntityDataManager.func_187226_a(DiamondSpikeEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> LIFETIME = EntityDataManager.func_187226_a(DiamondSpikeEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> VARIANT = EntityDataManager.func_187226_a(DiamondSpikeEntity.class, DataSerializers.field_187192_b);

    public DiamondSpikeEntity(EntityType<? extends DiamondSpikeEntity> type, World world)
    {
        super(type, world);
        this.field_70145_X = true;
    }

    public DiamondSpikeEntity(World world, double x, double y, double z, float heightScale, int lifetime, int variant, float yaw)
    {
        this(ModPieceEntities.DIAMOND_SPIKE.get(), world);
        this.func_70012_b(x, y, z, yaw, 0.0F);
        this.setHeightScale(heightScale);
        this.setLifetime(lifetime);
        this.setVariant(variant);
    }

    /**
     * The base entity constructor calls this before the subclass constructor body runs. The second
     * constructor's setters therefore overwrite these defaults: height 3.0, lifetime 40 ticks,
     * variant 0.
     */
    protected void func_70088_a()
    {
        this.field_70180_af.func_187214_a(HEIGHT_SCALE, 3.0F);
        this.field_70180_af.func_187214_a(LIFETIME, 40);
        this.field_70180_af.func_187214_a(VARIANT, 0);
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        // After the base update, no-clip is set again and velocity is zeroed each tick, so the
        // spike stays where it was placed whatever motion it was given.
        this.field_70145_X = true;
        this.func_213293_j(0.0D, 0.0D, 0.0D);

        // Removal runs on the server only. With the default lifetime of 40, the spike goes on the
        // tick its age reaches 40.
        if (!this.field_70170_p.field_72995_K && this.field_70173_aa >= this.getLifetime())
            this.func_70106_y();
    }

    public float getHeightScale()
    {
        return this.field_70180_af.func_187225_a(HEIGHT_SCALE);
    }

    public void setHeightScale(float heightScale)
    {
        // The value is clamped to at least 1.0 before the dimensions are refreshed, so the refresh
        // reads the new height when it rebuilds the hitbox.
        this.field_70180_af.func_187227_b(HEIGHT_SCALE, Math.max(1.0F, heightScale));
        this.func_213323_x_();
    }

    public int getLifetime()
    {
        return this.field_70180_af.func_187225_a(LIFETIME);
    }

    public void setLifetime(int lifetime)
    {
        this.field_70180_af.func_187227_b(LIFETIME, Math.max(1, lifetime));
    }

    public int getVariant()
    {
        return this.field_70180_af.func_187225_a(VARIANT);
    }

    public void setVariant(int variant)
    {
        this.field_70180_af.func_187227_b(VARIANT, variant);
    }

    @Override
    public EntitySize func_213305_a(Pose pose)
    {
        // Width is fixed at 1.4 and height is the scale plus 0.4; for example, the default 3.0
        // gives 3.4 and the clamped minimum 1.0 gives 1.4.
        return EntitySize.func_220314_b(1.4F, this.getHeightScale() + 0.4F);
    }

    @Override
    public boolean func_70067_L()
    {
        return false;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        return false;
    }

    @Override
    protected void func_70037_a(CompoundNBT compound)
    {
        // Missing keys read as 0, which the setters turn into a height of 1.0 and a lifetime of 1
        // tick.
        this.setHeightScale(compound.func_74760_g("HeightScale"));
        this.setLifetime(compound.func_74762_e("Lifetime"));
        this.setVariant(compound.func_74762_e("Variant"));
    }

    @Override
    protected void func_213281_b(CompoundNBT compound)
    {
        compound.func_74776_a("HeightScale", this.getHeightScale());
        compound.func_74768_a("Lifetime", this.getLifetime());
        compound.func_74768_a("Variant", this.getVariant());
    }

    @Override
    public IPacket<?> func_213297_N()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
