/*
 * A summoned melee creature tied to an owner by UUID. Each server tick it either chases and
 * strikes a commanded target or, with no valid target, follows its owner. It removes itself after
 * 1200 ticks, or as soon as the owner cannot be found or is dead. Targets arrive only through
 * commandTarget, which the static commandOwnedTitans fans out to owned titans near the owner. The
 * target UUID is looked up and checked again every tick. Strikes combine owner-credited damage,
 * debuffs, armor wear and knockback, and a slower burst adds heavier debuffs.
 */
package com.belnovio.entities;

import com.belnovio.abilities.RustTitanAbility;
import com.belnovio.init.ModPieceEntities;
import com.belnovio.init.ModPieceParticles;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

public class RustTitanEntity extends CreatureEntity
{
    /**
     * This is 1200 ticks, or one minute at 20 ticks per second. It is counted by lifeTicks, which
     * is saved, so the limit carries across reloads.
     */
    private static final int MAX_LIFE = 20 * 60;
    /**
     * This value only feeds the follow-range attribute. Pursuit of a commanded target is actually
     * cut off at 27 blocks by getCommandedTarget.
     */
    private static final double TARGET_RANGE = 18.0D;
    /**
     * It is compared squared, so 3.3 becomes 10.89 against the squared distance to the target.
     */
    private static final double ATTACK_REACH = 3.3D;
    private static final float SLAP_DAMAGE = 10.0F;

    @Nullable
    private UUID ownerUUID;
    @Nullable
    private UUID commandedTargetUUID;
    /**
     * lifeTicks counts up on both sides, but only the server checks it. The two cooldowns count
     * down in tickCombatAI and are not saved, so both are 0 after a load.
     */
    private int lifeTicks;
    private int attackCooldown;
    private int skillCooldown;

    public RustTitanEntity(EntityType<? extends RustTitanEntity> type, World world)
    {
        super(type, world);
        // Sets the experience dropped on death to zero.
        this.field_70728_aV = 0;
    }

    public RustTitanEntity(World world, LivingEntity owner, double x, double y, double z)
    {
        this(ModPieceEntities.RUST_TITAN.get(), world);
        this.ownerUUID = owner.func_110124_au();
        this.func_70012_b(x, y, z, owner.field_70177_z, 0.0F);
        // Health is set to the max-health attribute, which is 120 with the attributes below.
        this.func_70606_j(this.func_110138_aP());
    }

    /**
     * The attributes are 120 health, 10 attack damage, 0.24 movement speed, 18 follow range, 8
     * armor and 0.82 knockback resistance.
     */
    public static AttributeModifierMap.MutableAttribute createAttributes()
    {
        return CreatureEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 120.0D)
                .func_233815_a_(Attributes.field_233823_f_, 10.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.24D)
                .func_233815_a_(Attributes.field_233819_b_, TARGET_RANGE)
                .func_233815_a_(Attributes.field_233826_i_, 8.0D)
                .func_233815_a_(Attributes.field_233820_c_, 0.82D);
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        this.lifeTicks++;

        if (this.field_70170_p.field_72995_K)
            return;

        // getOwner only finds entities loaded in this server world. An owner who leaves that world
        // or is unloaded therefore ends the titan just as a dead owner does.
        if (this.lifeTicks > MAX_LIFE || this.getOwner() == null || !this.getOwner().func_70089_S())
        {
            this.func_70106_y();
            return;
        }

        this.tickCombatAI();
        this.spawnRustAura();
    }

    private void tickCombatAI()
    {
        if (this.attackCooldown > 0)
            this.attackCooldown--;
        if (this.skillCooldown > 0)
            this.skillCooldown--;

        LivingEntity target = this.getCommandedTarget();
        // The commanded target is copied into the mob's own target every tick, null included, so
        // the two never differ.
        this.func_70624_b(target);

        if (target == null)
        {
            this.followOwner();
            return;
        }

        this.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);

        double distanceSqr = this.func_70068_e(target);
        // Beyond 3.3 blocks the titan paths toward the target at speed 1.05. Within reach it stops
        // and slaps, but only once the 24-tick cooldown has expired.
        if (distanceSqr > (ATTACK_REACH * ATTACK_REACH))
        {
            this.func_70661_as().func_75497_a(target, 1.05D);
        }
        else
        {
            this.func_70661_as().func_75499_g();
            if (this.attackCooldown <= 0)
            {
                this.func_184609_a(Hand.MAIN_HAND);
                this.sabiSlap(target);
                this.attackCooldown = 24;
            }
        }

        // This check is separate from the slap branch. When the 90-tick cooldown is ready and the
        // target is within 9 blocks (81 squared), a burst fires, possibly in the same tick as a
        // slap.
        if (this.skillCooldown <= 0 && distanceSqr < 81.0D)
        {
            this.rustBurst(target);
            this.skillCooldown = 90;
        }
    }

    private void sabiSlap(LivingEntity target)
    {
        LivingEntity owner = this.getOwner();
        // With an owner, the damage is ability damage credited to the owner and marked rust and
        // blunt. Without one, it falls back to plain mob damage from the titan.
        DamageSource source = owner != null
                ? ModDamageSource.causeAbilityDamage(owner, RustTitanAbility.INSTANCE).setSourceElement(SourceElement.RUST).setBlunt()
                : DamageSource.func_76358_a(this);

        target.func_70097_a(source, SLAP_DAMAGE);
        // Amplifier 1 means level II. The slap applies weakness and mining fatigue at level II for
        // 100 ticks, then takes 4 durability from each armor piece.
        target.func_195064_c(new EffectInstance(Effects.field_76437_t, 100, 1, false, true, true));
        target.func_195064_c(new EffectInstance(Effects.field_76419_f, 100, 1, false, true, true));
        this.corrodeArmor(target, 4);

        Vector3d away = target.func_213303_ch().func_178788_d(this.func_213303_ch());
        // Knockback applies only when the target is more than 0.1 block away (0.01 squared), which
        // avoids normalising a near-zero vector. For example, a target due east is pushed 0.55
        // east and 0.24 up.
        if (away.func_189985_c() > 0.01D)
            AbilityHelper.setDeltaMovement(target, away.func_72432_b().func_186678_a(0.55D).func_72441_c(0.0D, 0.24D, 0.0D), true);

        this.field_70170_p.func_184133_a(null, this.func_233580_cy_(), SoundEvents.field_187596_cD, SoundCategory.PLAYERS, 1.1F, 0.62F);
        ((ServerWorld) this.field_70170_p).func_195598_a(ModPieceParticles.RUST_MOTE.get(), target.func_226277_ct_(), target.func_226278_cu_() + target.func_213302_cg() * 0.55D, target.func_226281_cx_(), 28, 0.45D, 0.55D, 0.45D, 0.08D);
    }

    private void rustBurst(LivingEntity target)
    {
        ServerWorld world = (ServerWorld) this.field_70170_p;
        world.func_195598_a(ModPieceParticles.RUST_MOTE.get(), this.func_226277_ct_(), this.func_226278_cu_() + 1.2D, this.func_226281_cx_(), 80, 2.3D, 1.0D, 2.3D, 0.12D);
        this.field_70170_p.func_184133_a(null, this.func_233580_cy_(), SoundEvents.field_219642_eu, SoundCategory.PLAYERS, 1.3F, 0.45F);

        // The burst applies weakness III for 140 ticks, slowness II for 80 ticks, and 6 durability
        // loss on each armor piece.
        target.func_195064_c(new EffectInstance(Effects.field_76437_t, 140, 2, false, true, true));
        target.func_195064_c(new EffectInstance(Effects.field_76421_d, 80, 1, false, true, true));
        this.corrodeArmor(target, 6);
        world.func_195598_a(ModPieceParticles.RUST_MOTE.get(), target.func_226277_ct_(), target.func_226278_cu_() + target.func_213302_cg() * 0.5D, target.func_226281_cx_(), 44, 0.55D, 0.55D, 0.55D, 0.1D);
    }

    private void spawnRustAura()
    {
        // Every fifth tick, 8 motes are spread around the body about 1.3 blocks up.
        if (this.field_70173_aa % 5 == 0)
            ((ServerWorld) this.field_70170_p).func_195598_a(ModPieceParticles.RUST_MOTE.get(), this.func_226277_ct_(), this.func_226278_cu_() + 1.3D, this.func_226281_cx_(), 8, 0.9D, 1.0D, 0.9D, 0.03D);
    }

    private void corrodeArmor(LivingEntity target, int damage)
    {
        // Only the head, chest, legs and feet slots are touched. Each non-empty piece loses the
        // given durability, and a piece that breaks sends the break event for its slot.
        for (EquipmentSlotType slot : EquipmentSlotType.values())
        {
            if (slot.func_188453_a() != EquipmentSlotType.Group.ARMOR)
                continue;

            ItemStack stack = target.func_184582_a(slot);
            if (!stack.func_190926_b())
                stack.func_222118_a(damage, target, brokenTarget -> brokenTarget.func_213361_c(slot));
        }
    }

    @Nullable
    private LivingEntity getCommandedTarget()
    {
        if (this.commandedTargetUUID == null || !(this.field_70170_p instanceof ServerWorld))
            return null;

        Entity entity = ((ServerWorld) this.field_70170_p).func_217461_a(this.commandedTargetUUID);
        // The target must be a loaded living entity, pass isValidTarget and be within 27 blocks
        // (729 squared). Otherwise the UUID is cleared and the titan follows its owner until it is
        // commanded again.
        if (entity instanceof LivingEntity && this.isValidTarget((LivingEntity) entity) && this.func_70068_e(entity) <= 729.0D)
            return (LivingEntity) entity;

        this.commandedTargetUUID = null;
        return null;
    }

    private void followOwner()
    {
        LivingEntity owner = this.getOwner();
        if (owner == null)
        {
            this.func_70661_as().func_75499_g();
            return;
        }

        double distanceSqr = this.func_70068_e(owner);
        // Beyond 48 blocks (2304 squared) the titan teleports 2.2 blocks back along the owner's
        // look direction, at the owner's height. For example, an owner facing straight east puts
        // it 2.2 blocks west. Between 4.5 blocks (20.25 squared) and 48 it walks to the owner; any
        // closer, it stands and looks at them.
        if (distanceSqr > 2304.0D)
        {
            Vector3d behind = owner.func_213303_ch().func_178788_d(owner.func_70040_Z().func_72432_b().func_186678_a(2.2D));
            this.func_70634_a(behind.field_72450_a, owner.func_226278_cu_(), behind.field_72449_c);
            this.func_70661_as().func_75499_g();
        }
        else if (distanceSqr > 20.25D)
        {
            this.func_70661_as().func_75497_a(owner, 1.0D);
        }
        else
        {
            this.func_70661_as().func_75499_g();
            this.func_70671_ap().func_75651_a(owner, 18.0F, 18.0F);
        }
    }

    public void commandTarget(LivingEntity target)
    {
        // An invalid target is ignored, and any earlier command stays in place.
        if (this.isValidTarget(target))
        {
            this.commandedTargetUUID = target.func_110124_au();
            this.func_70624_b(target);
        }
    }

    public boolean isOwnedBy(LivingEntity owner)
    {
        return owner != null && this.ownerUUID != null && this.ownerUUID.equals(owner.func_110124_au());
    }

    private boolean isValidTarget(@Nullable LivingEntity target)
    {
        // Null, dead, self and owner are rejected first. Any titan, whoever owns it, is also
        // refused, as are creative or spectator players.
        if (target == null || !target.func_70089_S() || target == this || target.func_110124_au().equals(this.ownerUUID))
            return false;

        if (target instanceof RustTitanEntity)
            return false;

        if (target instanceof PlayerEntity && (((PlayerEntity) target).func_184812_l_() || ((PlayerEntity) target).func_175149_v()))
            return false;

        return true;
    }

    public static void commandOwnedTitans(ServerWorld world, LivingEntity owner, LivingEntity target)
    {
        if (owner == null || target == null || owner == target || !target.func_70089_S())
            return;

        // The search box extends 64 blocks past the owner's bounding box. Only titans inside it
        // that pass isOwnedBy receive the new target.
        AxisAlignedBB area = owner.func_174813_aQ().func_186662_g(64.0D);
        for (RustTitanEntity titan : world.func_175647_a(RustTitanEntity.class, area, candidate -> candidate.isOwnedBy(owner)))
            titan.commandTarget(target);
    }

    @Nullable
    public LivingEntity getOwner()
    {
        // This returns null on the client, or before any owner is set.
        if (this.ownerUUID == null || !(this.field_70170_p instanceof ServerWorld))
            return null;

        Entity entity = ((ServerWorld) this.field_70170_p).func_217461_a(this.ownerUUID);
        return entity instanceof LivingEntity ? (LivingEntity) entity : null;
    }

    @Override
    public boolean func_213397_c(double distanceToClosestPlayer)
    {
        // Returning false means the titan never despawns because of distance from players.
        return false;
    }

    @Override
    public void func_213281_b(CompoundNBT compound)
    {
        super.func_213281_b(compound);
        // Both UUIDs are written only when present, and they are read back only if the tag has
        // them.
        if (this.ownerUUID != null)
            compound.func_186854_a("Owner", this.ownerUUID);
        if (this.commandedTargetUUID != null)
            compound.func_186854_a("CommandedTarget", this.commandedTargetUUID);
        compound.func_74768_a("LifeTicks", this.lifeTicks);
    }

    @Override
    public void func_70037_a(CompoundNBT compound)
    {
        super.func_70037_a(compound);
        if (compound.func_186855_b("Owner"))
            this.ownerUUID = compound.func_186857_a("Owner");
        if (compound.func_186855_b("CommandedTarget"))
            this.commandedTargetUUID = compound.func_186857_a("CommandedTarget");
        // A missing LifeTicks value reads as 0, which restarts the full lifetime.
        this.lifeTicks = compound.func_74762_e("LifeTicks");
    }
}
