/*
 * An immobile visual marker whose synced kind number picks which effect it depicts, from the
 * constants below. It also carries a synced scale, lifetime, variant and a separate visual yaw and
 * pitch. It never collides, refuses all damage, is held in place every tick, and removes itself on
 * the server when its age reaches the lifetime. Positioning it through the overridden move-to
 * method also copies the rotation into the synced visual fields. The save/load pair round-trips
 * all six synced values.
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

public class PieceVisualEntity extends Entity
{
    /**
     * These are the values for the kind field. setKind stores any int without checking it against
     * this 0 to 12 range.
     */
    public static final int HEALING_TOTEM = 0;
    public static final int RUST_TITAN = 1;
    public static final int BEAST_MANIFESTATION = 2;
    public static final int SINGULARITY = 3;
    public static final int IRON_MAIDEN = 4;
    public static final int BARRIER_SPEAR = 5;
    public static final int WORLD_FRACTURE = 6;
    public static final int SNOW_COFFIN = 7;
    public static final int SMOKE_DOMAIN = 8;
    public static final int VENOM_POOL = 9;
    public static final int WEAPON_DEVOUR = 10;
    public static final int MINI_TOUCH = 11;
    public static final int DESPAIR_GHOST = 12;

    private static final DataParameter<Integer> KIND = EntityDataManager.func_187226_a(PieceVisualEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Float> SCALE = EntityDataManager.func_187226_a(PieceVisualEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> LIFETIME = EntityDataManager.func_187226_a(PieceVisualEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> VARIANT = EntityDataManager.func_187226_a(PieceVisualEntity.class, DataSerializers.field_187192_b);
    /**
     * These hold a copy of yaw and pitch in synced data. They are written whenever the entity is
     * positioned through the move-to override, and also when loading from saved tags.
     */
    private static final DataParameter<Float> VISUAL_YAW = EntityDataManager.func_187226_a(PieceVisualEntity.class, DataSerializers.field_187193_c);
    private static final DataParameter<Float> VISUAL_PITCH = EntityDataManager.func_187226_a(PieceVisualEntity.class, DataSerializers.field_187193_c);

    public PieceVisualEntity(EntityType<? extends PieceVisualEntity> type, World world)
    {
        super(type, world);
        this.field_70145_X = true;
    }

    public PieceVisualEntity(World world, double x, double y, double z, int kind, float scale, int lifetime, int variant, float yaw)
    {
        this(ModPieceEntities.PIECE_VISUAL.get(), world);
        this.func_70012_b(x, y, z, yaw, 0.0F);
        this.setKind(kind);
        this.setScale(scale);
        this.setLifetime(lifetime);
        this.setVariant(variant);
    }

    @Override
    protected void func_70088_a()
    {
        // The base constructor calls this before any constructor body runs, so these defaults come
        // first: kind 0, scale 1.0, lifetime 60 ticks, variant 0 and zero rotation.
        this.field_70180_af.func_187214_a(KIND, HEALING_TOTEM);
        this.field_70180_af.func_187214_a(SCALE, 1.0F);
        this.field_70180_af.func_187214_a(LIFETIME, 60);
        this.field_70180_af.func_187214_a(VARIANT, 0);
        this.field_70180_af.func_187214_a(VISUAL_YAW, 0.0F);
        this.field_70180_af.func_187214_a(VISUAL_PITCH, 0.0F);
    }

    @Override
    public void func_70012_b(double x, double y, double z, float yaw, float pitch)
    {
        super.func_70012_b(x, y, z, yaw, pitch);
        // Every positioned rotation is mirrored into the visual fields. The convenience
        // constructor passes pitch 0, so its visual pitch starts at 0 and visual yaw equals the
        // given yaw.
        this.setVisualRotation(yaw, pitch);
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        // No-clip and zero velocity are applied again each tick after the base update, which keeps
        // the marker fixed in place.
        this.field_70145_X = true;
        this.func_213293_j(0.0D, 0.0D, 0.0D);

        // Removal runs on the server only; with the default lifetime the marker goes when its age
        // reaches 60.
        if (!this.field_70170_p.field_72995_K && this.field_70173_aa >= this.getLifetime())
            this.func_70106_y();
    }

    public int getKind()
    {
        return this.field_70180_af.func_187225_a(KIND);
    }

    public void setKind(int kind)
    {
        this.field_70180_af.func_187227_b(KIND, kind);
    }

    public float getVisualScale()
    {
        return this.field_70180_af.func_187225_a(SCALE);
    }

    public void setScale(float scale)
    {
        // The scale is floored at 0.2 before the dimensions refresh, so the hitbox always uses the
        // clamped value.
        this.field_70180_af.func_187227_b(SCALE, Math.max(0.2F, scale));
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

    public float getVisualYaw()
    {
        return this.field_70180_af.func_187225_a(VISUAL_YAW);
    }

    public float getVisualPitch()
    {
        return this.field_70180_af.func_187225_a(VISUAL_PITCH);
    }

    public void setVisualRotation(float yaw, float pitch)
    {
        this.field_70180_af.func_187227_b(VISUAL_YAW, yaw);
        this.field_70180_af.func_187227_b(VISUAL_PITCH, pitch);
    }

    @Override
    public EntitySize func_213305_a(Pose pose)
    {
        // The hitbox grows linearly from a 1.8 by 3.6 base. Scale 0.5 gives 0.9 wide and 1.8 tall,
        // and the 0.2 floor gives 0.36 by 0.72.
        float scale = this.getVisualScale();
        return EntitySize.func_220314_b(1.8F * scale, 3.6F * scale);
    }

    @Override
    public boolean func_70067_L()
    {
        // The marker cannot be picked out by the crosshair, and the damage override below returns
        // false for every hit.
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
        // Missing keys read as 0. Kind then stays at 0, scale clamps to 0.2, lifetime to 1 tick,
        // and both visual angles become zero.
        this.setKind(compound.func_74762_e("Kind"));
        this.setScale(compound.func_74760_g("Scale"));
        this.setLifetime(compound.func_74762_e("Lifetime"));
        this.setVariant(compound.func_74762_e("Variant"));
        this.setVisualRotation(compound.func_74760_g("VisualYaw"), compound.func_74760_g("VisualPitch"));
    }

    @Override
    protected void func_213281_b(CompoundNBT compound)
    {
        compound.func_74768_a("Kind", this.getKind());
        compound.func_74776_a("Scale", this.getVisualScale());
        compound.func_74768_a("Lifetime", this.getLifetime());
        compound.func_74768_a("Variant", this.getVariant());
        compound.func_74776_a("VisualYaw", this.getVisualYaw());
        compound.func_74776_a("VisualPitch", this.getVisualPitch());
    }

    @Override
    public IPacket<?> func_213297_N()
    {
        // The Forge spawn packet lets clients create this mod-defined entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
