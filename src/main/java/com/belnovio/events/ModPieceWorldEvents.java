/*
 * Runs timed ability effects on the server. Each schedule or start method records an effect object
 * in a static list or map and usually spawns a PieceVisualEntity for its look. onServerTick then
 * advances every recorded effect once per tick. Each tick method ages its entries and drops those
 * whose owner is null or not alive, or whose time or travel is spent; the rest apply their pull,
 * damage, healing, knockback, particles or block breaking. Visuals stored with an entry are moved
 * with it and discarded when it goes, while unstored visuals end on their own lifetime. Primal
 * Rage and the held spear are keyed by owner UUID, so a restart replaces the earlier one; the
 * other effects stack freely.
 */
package com.belnovio.events;

import com.belnovio.entities.DiamondSpikeEntity;
import com.belnovio.entities.PieceVisualEntity;
import com.belnovio.init.ModPieceParticles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.particles.BlockParticleData;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;

/**
 * Static holder that cannot be instantiated; onServerTick is static, so the class object itself is
 * what the event bus must register.
 */
public final class ModPieceWorldEvents 
{
	/**
	 * Pillars still counting down their delay; each is spawned once and dropped on that same tick.
	 */
	private static final List<PendingDiamondPillar> PENDING_DIAMOND_PILLARS = new ArrayList<>();
	private static final List<HealingTotem> HEALING_TOTEMS = new ArrayList<>();
	private static final List<BeastManifestation> BEAST_MANIFESTATIONS = new ArrayList<>();
	private static final List<Singularity> SINGULARITIES = new ArrayList<>();
	private static final List<IronMaiden> IRON_MAIDENS = new ArrayList<>();
	private static final List<BarrierSpear> BARRIER_SPEARS = new ArrayList<>();
	private static final List<WorldFracture> WORLD_FRACTURES = new ArrayList<>();
	/**
	 * Keyed by owner UUID, so an owner has at most one charging spear and one rage at any time.
	 */
	private static final Map<UUID, HeldBarrierSpear> HELD_BARRIER_SPEARS = new HashMap<>();
	private static final Map<UUID, PrimalRage> PRIMAL_RAGES = new HashMap<>();
	/**
	 * Travel limit in blocks for a released spear, compared against the sum of its per-tick speed.
	 */
	private static final double BARRIER_SPEAR_MAX_DISTANCE = 34.0D;
	/**
	 * Fixed modifier identifier, so startPrimalRage and removePrimalRage always find and remove
	 * the same attack-damage modifier.
	 */
	private static final UUID PRIMAL_RAGE_DAMAGE_UUID = UUID.fromString("15ab0e13-1bb2-4e97-9094-c9d2c5db8f7c");
	/**
	 * Effects stripped from every living entity in a healing totem's box on each heal pulse.
	 */
	private static final Effect[] REMOVABLE_DEBUFFS = { Effects.field_76436_u, Effects.field_82731_v, Effects.field_76437_t, Effects.field_76421_d, Effects.field_76419_f, Effects.field_76431_k, Effects.field_76440_q, Effects.field_76438_s };

	private ModPieceWorldEvents() { }

	/**
	 * Queues a pillar for tickPillars. hitTargets is kept by reference, so pillars scheduled with
	 * one shared set damage a given entity only once between them.
	 */
	public static void scheduleDiamondPillar(ServerWorld world, BlockPos basePos, int delayTicks, int lifeTicks, int height, LivingEntity owner, IAbility ability, float damage, Set<UUID> hitTargets) 
	{
		PENDING_DIAMOND_PILLARS.add(new PendingDiamondPillar(world, basePos, delayTicks, lifeTicks, height, owner, ability, damage, hitTargets));
	}

	/**
	 * The visual sits at the block's center but is not stored, so it runs its full lifeTicks even
	 * if the totem entry is dropped early because its owner died.
	 */
	public static void scheduleHealingTotem(ServerWorld world, BlockPos pos, LivingEntity owner, IAbility ability, int lifeTicks, double range, float healAmount) 
	{
		HEALING_TOTEMS.add(new HealingTotem(world, Vector3d.func_237492_c_(pos), owner, ability, lifeTicks, range, healAmount));
		world.func_217376_c(new PieceVisualEntity(world, pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, PieceVisualEntity.HEALING_TOTEM, 1.25F, lifeTicks, pos.hashCode(), owner.field_70177_z));
	}

	/**
	 * Starts the wisp at its follow point so the first tick has no gap to close; the visual is
	 * stored so it can be moved each tick and discarded when the entry ends.
	 */
	public static void scheduleBeastWisp(ServerWorld world, LivingEntity owner, int lifeTicks) 
	{
		Vector3d pos = getBeastWispPos(owner);
		PieceVisualEntity visual = new PieceVisualEntity(world, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, PieceVisualEntity.BEAST_MANIFESTATION, 0.48F, lifeTicks, owner.func_145782_y(), owner.field_70177_z);
		BEAST_MANIFESTATIONS.add(new BeastManifestation(world, pos, owner, lifeTicks, visual));
		world.func_217376_c(visual);
	}

	/**
	 * The visual outlives lifeTicks by 14 ticks and is not stored, so it is not discarded if the
	 * owner dies before the singularity expires.
	 */
	public static void scheduleSingularity(ServerWorld world, Vector3d pos, LivingEntity owner, IAbility ability, int lifeTicks, double range, float damage) 
	{
		SINGULARITIES.add(new Singularity(world, pos, owner, ability, lifeTicks, range, damage));
		world.func_217376_c(new PieceVisualEntity(world, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, PieceVisualEntity.SINGULARITY, 1.1F, lifeTicks + 14, pos.hashCode(), owner.field_70177_z));
	}

	/**
	 * Records where the target stands now; tickIronMaidens teleports it back there every tick.
	 */
	public static void scheduleIronMaiden(ServerWorld world, LivingEntity target, LivingEntity owner, IAbility ability, int lifeTicks, float damagePerPulse, float burstDamage) 
	{
		IRON_MAIDENS.add(new IronMaiden(world, target.func_213303_ch(), target, owner, ability, lifeTicks, damagePerPulse, burstDamage));
		world.func_217376_c(new PieceVisualEntity(world, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(), PieceVisualEntity.IRON_MAIDEN, 1.15F, lifeTicks + 12, target.func_145782_y(), owner.field_70177_z));
	}

	/**
	 * Applies the damage boost at once and registers the rage entry that tickPrimalRages counts
	 * down and later undoes.
	 */
	public static void startPrimalRage(LivingEntity owner, int lifeTicks, double damageMultiplier)
	{
		ModifiableAttributeInstance attackDamage = owner.func_110148_a(Attributes.field_233823_f_);
		if(attackDamage != null)
		{
			// Removing first means a restart replaces the boost instead of adding a second one
			// under the same UUID.
			attackDamage.func_188479_b(PRIMAL_RAGE_DAMAGE_UUID);
			// MULTIPLY_TOTAL scales the final value by 1 + damageMultiplier: with 0.5, an attack
			// damage of 8 becomes 12.
			attackDamage.func_233767_b_(new AttributeModifier(PRIMAL_RAGE_DAMAGE_UUID, "Primal Rage damage boost", damageMultiplier, AttributeModifier.Operation.MULTIPLY_TOTAL));
		}

		// Replaces any running rage for this owner and restarts its age at zero; an owner without
		// the attribute still gets the aura entry.
		PRIMAL_RAGES.put(owner.func_110124_au(), new PrimalRage(owner, lifeTicks));
	}

	/**
	 * The wave starts 2.2 blocks ahead of the eyes along the normalized look, and this direction
	 * is frozen, so later turning by the owner does not steer it.
	 */
	public static void scheduleWorldFracture(ServerWorld world, LivingEntity owner, IAbility ability, int lifeTicks, double range, float damage) 
	{
		Vector3d direction = owner.func_70040_Z().func_72432_b();
		Vector3d origin = owner.func_174824_e(1.0F).func_178787_e(direction.func_186678_a(2.2D));
		// The visual sits 0.35 below the origin; tickWorldFractures keeps that same offset when it
		// moves it.
		PieceVisualEntity visual = new PieceVisualEntity(world, origin.field_72450_a, origin.field_72448_b - 0.35D, origin.field_72449_c, PieceVisualEntity.WORLD_FRACTURE, 1.35F, lifeTicks + 10, owner.func_145782_y(), yawFromDirection(direction));
		// Sets position again together with pitch, since the constructor takes only a yaw.
		visual.func_70012_b(origin.field_72450_a, origin.field_72448_b - 0.35D, origin.field_72449_c, yawFromDirection(direction), pitchFromDirection(direction));
		WORLD_FRACTURES.add(new WorldFracture(world, origin, direction, owner, ability, lifeTicks, range, damage, visual));
		world.func_217376_c(visual);
		// The sky streaks are drawn once here; later sky pulses come from pulseFractureSky during
		// the first 20 ticks.
		clearFractureSky(world, origin, direction, range);
	}

	/**
	 * direction is normalized so speed is in blocks per tick. The visual is given delayTicks + 40
	 * ticks, but tickBarrierSpears removes the entry by age 61 at the latest and discards the
	 * visual then.
	 */
	public static void scheduleBarrierSpear(ServerWorld world, Vector3d start, Vector3d direction, LivingEntity owner, IAbility ability, int delayTicks, float damage, double speed) 
	{
		Vector3d normalized = direction.func_72432_b();
		PieceVisualEntity visual = new PieceVisualEntity(world, start.field_72450_a, start.field_72448_b, start.field_72449_c, PieceVisualEntity.BARRIER_SPEAR, 0.86F, delayTicks + 40, owner.func_145782_y(), yawFromDirection(normalized));
		visual.func_70012_b(start.field_72450_a, start.field_72448_b, start.field_72449_c, yawFromDirection(normalized), pitchFromDirection(normalized));
		BARRIER_SPEARS.add(new BarrierSpear(world, start, normalized, owner, ability, delayTicks, damage, speed, visual));
		world.func_217376_c(visual);
	}

	/**
	 * Calling stop first discards an earlier charging visual of the same owner. The visual's
	 * 200-tick life bounds the charge: once it is no longer alive, tickHeldBarrierSpears drops the
	 * entry.
	 */
	public static void startHeldBarrierSpear(ServerWorld world, LivingEntity owner)
	{
		stopHeldBarrierSpear(owner);
		Vector3d pos = getHeldSpearPos(owner);
		PieceVisualEntity visual = new PieceVisualEntity(world, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, PieceVisualEntity.BARRIER_SPEAR, 0.62F, 200, owner.func_145782_y(), owner.field_70177_z);
		visual.func_70012_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, owner.field_70177_z, owner.field_70125_A);
		HELD_BARRIER_SPEARS.put(owner.func_110124_au(), new HeldBarrierSpear(world, owner, visual));
		world.func_217376_c(visual);
	}

	public static void stopHeldBarrierSpear(LivingEntity owner)
	{
		HeldBarrierSpear spear = HELD_BARRIER_SPEARS.remove(owner.func_110124_au());
		if(spear != null && spear.visual != null && spear.visual.func_70089_S())
			spear.visual.func_70106_y();
	}

	/**
	 * Ends the charge and fires a spear with no delay from 1.05 blocks ahead of the eyes. The
	 * charge age is not carried over, so only the passed damage and speed decide the throw.
	 */
	public static void releaseHeldBarrierSpear(ServerWorld world, LivingEntity owner, IAbility ability, float damage, double speed)
	{
		stopHeldBarrierSpear(owner);
		Vector3d look = owner.func_70040_Z().func_72432_b();
		Vector3d start = owner.func_174824_e(1.0F).func_178787_e(look.func_186678_a(1.05D));
		scheduleBarrierSpear(world, start, look, owner, ability, 0, damage, speed);
		world.func_195598_a(ModPieceParticles.BARRIER_GLINT.get(), start.field_72450_a, start.field_72448_b, start.field_72449_c, 34, 0.28D, 0.28D, 0.28D, 0.08D);
	}

	/**
	 * ServerTickEvent fires in both the START and END phase of each tick; returning on START makes
	 * every effect advance exactly once per tick.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) 
	{
		if (event.phase != TickEvent.Phase.END)
			return;

		tickPillars();
		tickHealingTotems();
		tickBeastManifestations();
		tickSingularities();
		tickIronMaidens();
		tickHeldBarrierSpears();
		tickBarrierSpears();
		tickWorldFractures();
		tickPrimalRages();
	}

	/**
	 * Decrementing before the check means delayTicks 1 spawns on the first tick, and 0 or a
	 * negative value spawns at once too. The entry is removed whether or not spawnDiamondPillar
	 * actually spawned anything.
	 */
	private static void tickPillars() 
	{
		Iterator<PendingDiamondPillar> iterator = PENDING_DIAMOND_PILLARS.iterator();
		while (iterator.hasNext()) 
		{
			PendingDiamondPillar pillar = iterator.next();
			pillar.delayTicks--;
			if (pillar.delayTicks > 0)
				continue;

			spawnDiamondPillar(pillar);
			iterator.remove();
		}
	}

	private static void tickHealingTotems() 
	{
		Iterator<HealingTotem> iterator = HEALING_TOTEMS.iterator();
		while (iterator.hasNext()) 
		{
			HealingTotem totem = iterator.next();
			totem.age++;
			// age rises before the check, so an entry acts on ages 1 to lifeTicks and is dropped
			// at lifeTicks + 1; the same pattern holds for beasts, singularities, fractures and
			// rages.
			if (!isActive(totem.owner) || totem.age > totem.lifeTicks) 
			{
				iterator.remove();
				continue;
			}

			// Petals every 10 ticks, spread over about a third of the range horizontally.
			if(totem.age % 10 == 0)
				totem.world.func_195598_a(ModPieceParticles.CHIYU_PETAL.get(), totem.pos.field_72450_a, totem.pos.field_72448_b + 1.1D, totem.pos.field_72449_c, 22, totem.range * 0.35D, 0.45D, totem.range * 0.35D, 0.03D);
			// Healing runs every 20 ticks, so a 100-tick totem heals at ages 20, 40, 60, 80 and
			// 100.
			if (totem.age % 20 != 0)
				continue;

			// The box is a cube of half-width range, so entities in its corners count too. The
			// owner and every other living entity in it are healed alike.
			for (LivingEntity target : totem.world.func_175647_a(LivingEntity.class, around(totem.pos, totem.range), LivingEntity::func_70089_S)) 
			{
				target.func_70691_i(totem.healAmount);
				for (Effect effect : REMOVABLE_DEBUFFS)
					target.func_195063_d(effect);
				// From age 60 on, a target at or below 30 percent of max health (for example 6 of
				// 20) gets a further double heal and two 80-tick effects at amplifier 1, on top of
				// the normal heal.
				if(totem.age >= 60 && target.func_110143_aJ() <= target.func_110138_aP() * 0.30F)
				{
					target.func_70691_i(totem.healAmount * 2.0F);
					target.func_195064_c(new EffectInstance(Effects.field_76428_l, 80, 1, false, true, true));
					target.func_195064_c(new EffectInstance(Effects.field_76429_m, 80, 1, false, true, true));
				}
			}
		}
	}

	private static void tickBeastManifestations() 
	{
		Iterator<BeastManifestation> iterator = BEAST_MANIFESTATIONS.iterator();
		while (iterator.hasNext()) 
		{
			BeastManifestation beast = iterator.next();
			beast.age++;
			if (!isActive(beast.owner) || beast.age > beast.lifeTicks) 
			{
				// The stored visual is discarded here; otherwise it would stay until its own
				// lifetime ran out.
				if(beast.visual != null && beast.visual.func_70089_S())
					beast.visual.func_70106_y();
				iterator.remove();
				continue;
			}

			// A 30-tick effect refreshed on the first tick and every 20 ticks after never lapses
			// while the wisp lives.
			if(beast.age == 1 || beast.age % 20 == 0)
				beast.owner.func_195064_c(new EffectInstance(Effects.field_76420_g, 30, 1, false, true, true));

			Vector3d desired = getBeastWispPos(beast.owner);
			Vector3d toDesired = desired.func_178788_d(beast.pos);
			// A squared length of 9 means 3 blocks. Past that, the wisp jumps straight to its
			// spot; closer, it closes 42 percent of the gap each tick, so a 2-block gap shrinks to
			// 1.16 and then about 0.67.
			if(toDesired.func_189985_c() > 9.0D)
				beast.pos = desired;
			else 
				beast.pos = beast.pos.func_178787_e(toDesired.func_186678_a(0.42D));
			// Pitch is held at 0, so the wisp turns only with the owner's yaw.
			if(beast.visual != null && beast.visual.func_70089_S())
				beast.visual.func_70012_b(beast.pos.field_72450_a, beast.pos.field_72448_b, beast.pos.field_72449_c, beast.owner.field_70177_z, 0.0F);

			if(beast.age % 4 == 0)
				beast.world.func_195598_a(ModPieceParticles.SPIRIT_WISP.get(), beast.pos.field_72450_a, beast.pos.field_72448_b, beast.pos.field_72449_c, 3, 0.08D, 0.08D, 0.08D, 0.006D);
		}
	}

	private static void tickSingularities() 
	{
		Iterator<Singularity> iterator = SINGULARITIES.iterator();
		while (iterator.hasNext()) 
		{
			Singularity singularity = iterator.next();
			singularity.age++;
			if (!isActive(singularity.owner) || singularity.age > singularity.lifeTicks) 
			{
				// The collapse runs on expiry and also when the owner dies, so the burst always
				// happens once, its damage still attributed to that owner.
				collapseSingularity(singularity);
				iterator.remove();
				continue;
			}

			singularity.world.func_195598_a(ModPieceParticles.GRAVITY_SPARK.get(), singularity.pos.field_72450_a, singularity.pos.field_72448_b, singularity.pos.field_72449_c, 22, singularity.range * 0.28D, singularity.range * 0.18D, singularity.range * 0.28D, 0.18D);
			// Living entities and projectiles other than the owner are pulled; any other entity in
			// the box is left alone.
			for (Entity entity : singularity.world.func_175647_a(Entity.class, around(singularity.pos, singularity.range), candidate -> candidate != singularity.owner && (candidate instanceof LivingEntity || candidate instanceof ProjectileEntity))) 
			{
				Vector3d pull = singularity.pos.func_178788_d(entity.func_213303_ch());
				// Entities almost at the center are skipped so a near-zero vector is not
				// normalized. Each tick adds 0.22 toward the center to a projectile's motion and
				// 0.09 to a living entity's, so the pull builds up over time.
				if(pull.func_189985_c() > 0.01D)
				{
					entity.func_213317_d(entity.func_213322_ci().func_178787_e(pull.func_72432_b().func_186678_a(entity instanceof ProjectileEntity ? 0.22D : 0.09D)));
					// Marks the motion as changed so the new velocity is sent to clients.
					entity.field_70133_I = true;
				}
			}
			// Every 8 ticks, soft blocks in a 7x7x7 cube around the center are broken.
			if(singularity.age % 8 == 0)
				destroyLightBlocks(singularity.world, singularity.pos, 3);
		}
	}

	private static void tickIronMaidens() 
	{
		Iterator<IronMaiden> iterator = IRON_MAIDENS.iterator();
		while (iterator.hasNext()) 
		{
			IronMaiden maiden = iterator.next();
			maiden.age++;
			// No age check here: an entry ends only at the burst, or earlier when the owner or
			// target is null or not alive, in which case no burst happens.
			if (!isActive(maiden.owner) || maiden.target == null || !maiden.target.func_70089_S()) 
			{
				iterator.remove();
				continue;
			}

			// Teleporting back and zeroing motion every tick keeps the target pinned. The two
			// 12-tick effects are refreshed each tick, so they fade within 12 ticks after the end.
			maiden.target.func_70634_a(maiden.pos.field_72450_a, maiden.pos.field_72448_b, maiden.pos.field_72449_c);
			maiden.target.func_213293_j(0.0D, 0.0D, 0.0D);
			maiden.target.func_195064_c(new EffectInstance(Effects.field_76421_d, 12, 10, false, false, true));
			maiden.target.func_195064_c(new EffectInstance(Effects.field_76437_t, 12, 4, false, false, true));
			maiden.world.func_195598_a(ModPieceParticles.IRON_SHARD.get(), maiden.pos.field_72450_a, maiden.pos.field_72448_b + 1.1D, maiden.pos.field_72449_c, 8, 0.45D, 0.80D, 0.45D, 0.05D);

			// Pulses fall on ages 20, 40 and so on; when lifeTicks is a multiple of 20, the last
			// tick deals both a pulse and the burst.
			if (maiden.age % 20 == 0)
				maiden.target.func_70097_a(ModDamageSource.causeAbilityDamage(maiden.owner, maiden.ability).setSourceElement(SourceElement.METAL).setPiercing(0.35F), maiden.damagePerPulse);

			if (maiden.age >= maiden.lifeTicks) 
			{
				maiden.target.func_70097_a(ModDamageSource.causeAbilityDamage(maiden.owner, maiden.ability).setSourceElement(SourceElement.METAL).setAreaOfEffect().setBlunt(), maiden.burstDamage);
				maiden.world.func_195598_a(ModPieceParticles.IRON_SHARD.get(), maiden.pos.field_72450_a, maiden.pos.field_72448_b + 1.0D, maiden.pos.field_72449_c, 54, 0.90D, 0.90D, 0.90D, 0.22D);
				// Launches the target upward 0.72 plus 0.55 along the owner's current look, which
				// may point in any direction, down included.
				AbilityHelper.setDeltaMovement(maiden.target, new Vector3d(0.0D, 0.72D, 0.0D).func_178787_e(maiden.owner.func_70040_Z().func_186678_a(0.55D)), true);
				iterator.remove();
			}
		}
	}

	private static void tickBarrierSpears() 
	{
		Iterator<BarrierSpear> iterator = BARRIER_SPEARS.iterator();
		while (iterator.hasNext()) 
		{
			BarrierSpear spear = iterator.next();
			spear.age++;
			// The 60-tick cap counts the delay too. With delay 10 and speed 1.0, the distance
			// passes 34 on the 35th move at age 45, and the entry is dropped at age 46, before the
			// cap.
			if (!isActive(spear.owner) || spear.age > 60 || spear.distance > BARRIER_SPEAR_MAX_DISTANCE) 
			{
				if(spear.visual != null && spear.visual.func_70089_S())
					spear.visual.func_70106_y();
				iterator.remove();
				continue;
			}

			// Ages 1 to delayTicks are the delay; the spear stays still and shows only a faint
			// glint.
			if(spear.age <= spear.delayTicks)
			{
				spear.world.func_195598_a(ModPieceParticles.BARRIER_GLINT.get(), spear.pos.field_72450_a, spear.pos.field_72448_b, spear.pos.field_72449_c, 2, 0.08D, 0.08D, 0.08D, 0.01D);
				continue;
			}

			Vector3d previous = spear.pos;
			spear.pos = spear.pos.func_178787_e(spear.direction.func_186678_a(spear.speed));
			spear.distance += spear.speed;
			spear.world.func_195598_a(ModPieceParticles.BARRIER_GLINT.get(), spear.pos.field_72450_a, spear.pos.field_72448_b, spear.pos.field_72449_c, 4, 0.04D, 0.04D, 0.04D, 0.01D);
			if(spear.visual != null && spear.visual.func_70089_S())
				spear.visual.func_70012_b(spear.pos.field_72450_a, spear.pos.field_72448_b, spear.pos.field_72449_c, yawFromDirection(spear.direction), pitchFromDirection(spear.direction));

			// The box covers the whole step from the previous to the new position, grown by 0.70,
			// so a fast spear cannot skip over a target between ticks.
			AxisAlignedBB hitBox = new AxisAlignedBB(previous, spear.pos).func_186662_g(0.70D);
			List<LivingEntity> targets = spear.world.func_175647_a(LivingEntity.class, hitBox, candidate -> candidate != spear.owner && candidate.func_70089_S() && !spear.hitTargets.contains(candidate.func_110124_au()));
			// Only the first target found is hit: the spear is removed and the loop left at once,
			// so it never goes on to a second entity.
			for (LivingEntity target : targets) 
			{
				spear.hitTargets.add(target.func_110124_au());
				target.func_70097_a(ModDamageSource.causeAbilityDamage(spear.owner, spear.ability).setPiercing(0.35F), spear.damage);
				AbilityHelper.setDeltaMovement(target, target.func_213322_ci().func_178787_e(spear.direction.func_186678_a(0.90D)), true);
				spear.world.func_195598_a(ModPieceParticles.BARRIER_GLINT.get(), target.func_226277_ct_(), target.func_226278_cu_() + target.func_213302_cg() * 0.5D, target.func_226281_cx_(), 28, 0.35D, 0.35D, 0.35D, 0.08D);
				if(spear.visual != null && spear.visual.func_70089_S())
					spear.visual.func_70106_y();
				iterator.remove();
				break;
			}
		}
	}

	private static void tickHeldBarrierSpears()
	{
		Iterator<Map.Entry<UUID, HeldBarrierSpear>> iterator = HELD_BARRIER_SPEARS.entrySet().iterator();
		while(iterator.hasNext())
		{
			HeldBarrierSpear spear = iterator.next().getValue();
			spear.age++;
			// The entry also ends when its visual is no longer alive, which is how the visual's
			// own 200-tick life limits a charge.
			if(!isActive(spear.owner) || spear.visual == null || !spear.visual.func_70089_S())
			{
				if(spear.visual != null && spear.visual.func_70089_S())
					spear.visual.func_70106_y();
				iterator.remove();
				continue;
			}

			Vector3d pos = getHeldSpearPos(spear.owner);
			// Scale grows from 0.62 by age/70 and is capped at 0.96 from age 24 on; age 14 gives
			// 0.82.
			float chargeScale = 0.62F + Math.min(0.34F, spear.age / 70.0F);
			spear.visual.setScale(chargeScale);
			spear.visual.func_70012_b(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, spear.owner.field_70177_z, spear.owner.field_70125_A);
			if(spear.age % 3 == 0)
				spear.world.func_195598_a(ModPieceParticles.BARRIER_GLINT.get(), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 4, 0.09D, 0.08D, 0.09D, 0.01D);
			// Every 8 ticks a larger burst appears 0.55 blocks ahead of the spear along the full
			// look, pitch included.
			if(spear.age % 8 == 0)
			{
				Vector3d look = spear.owner.func_70040_Z().func_72432_b();
				Vector3d focus = pos.func_178787_e(look.func_186678_a(0.55D));
				spear.world.func_195598_a(ModPieceParticles.BARRIER_GLINT.get(), focus.field_72450_a, focus.field_72448_b, focus.field_72449_c, 8, 0.12D, 0.12D, 0.12D, 0.02D);
			}
		}
	}

	private static void tickWorldFractures() 
	{
		Iterator<WorldFracture> iterator = WORLD_FRACTURES.iterator();
		while (iterator.hasNext()) 
		{
			WorldFracture fracture = iterator.next();
			fracture.age++;
			if (!isActive(fracture.owner) || fracture.age > fracture.lifeTicks) 
			{
				if(fracture.visual != null && fracture.visual.func_70089_S())
					fracture.visual.func_70106_y();
				iterator.remove();
				continue;
			}

			// The sound plays once, on the first tick, at the origin block.
			if(fracture.age == 1)
				fracture.world.func_184133_a(null, new BlockPos(fracture.origin), SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.7F, 0.42F);
			// The front starts 3.35 blocks out at age 1 and advances 0.85 per tick until it
			// reaches range; with range 20 it is at 19.5 at age 20 and capped at 20 from age 21.
			double wave = Math.min(fracture.range, 2.5D + fracture.age * 0.85D);
			Vector3d front = fracture.origin.func_178787_e(fracture.direction.func_186678_a(wave));
			if(fracture.visual != null && fracture.visual.func_70089_S())
			{
				// The visual trails at half the wave distance and never more than 6 blocks from
				// the origin.
				Vector3d visualPos = fracture.origin.func_178787_e(fracture.direction.func_186678_a(Math.min(6.0D, wave * 0.5D)));
				fracture.visual.func_70012_b(visualPos.field_72450_a, visualPos.field_72448_b - 0.35D, visualPos.field_72449_c, yawFromDirection(fracture.direction), pitchFromDirection(fracture.direction));
			}
			fracture.world.func_195598_a(ModPieceParticles.FRACTURE_SPARK.get(), front.field_72450_a, front.field_72448_b - 0.15D, front.field_72449_c, 16, 0.62D, 0.62D, 0.62D, 0.12D);
			// Sky pulses on even ages up to 20, target checks every 3 ticks and ground breaking
			// every 4 ticks, each using the current wave distance.
			if(fracture.age <= 20 && fracture.age % 2 == 0)
				pulseFractureSky(fracture, wave);
			if(fracture.age % 3 == 0)
				hitWorldFractureTargets(fracture, wave);
			if(fracture.age % 4 == 0)
				fractureGround(fracture, wave);
		}
	}

	private static void tickPrimalRages()
	{
		Iterator<Map.Entry<UUID, PrimalRage>> iterator = PRIMAL_RAGES.entrySet().iterator();
		while(iterator.hasNext())
		{
			PrimalRage rage = iterator.next().getValue();
			rage.age++;
			// Expiry and owner death both remove the modifier before the entry is dropped, so the
			// boost is taken off together with the entry.
			if(!isActive(rage.owner) || rage.age > rage.lifeTicks)
			{
				removePrimalRage(rage.owner);
				iterator.remove();
				continue;
			}

			emitPrimalRageAura(rage);
		}
	}

	/**
	 * Does nothing for a null owner or one without the attack-damage attribute.
	 */
	private static void removePrimalRage(LivingEntity owner)
	{
		if(owner == null)
			return;

		ModifiableAttributeInstance attackDamage = owner.func_110148_a(Attributes.field_233823_f_);
		if(attackDamage != null)
			attackDamage.func_188479_b(PRIMAL_RAGE_DAMAGE_UUID);
	}

	private static void emitPrimalRageAura(PrimalRage rage)
	{
		// Particles need a ServerWorld; on any other world the aura is skipped, but the rage still
		// counts down.
		if(!(rage.owner.field_70170_p instanceof ServerWorld))
			return;
		ServerWorld world = (ServerWorld)rage.owner.field_70170_p;
		// Height is floored at 1 so small entities still get a visible spread.
		double height = Math.max(1.0D, rage.owner.func_213302_cg());
		if(rage.age % 2 == 0)
			world.func_195598_a(ModPieceParticles.PRIMAL_RAGE_FLARE.get(), rage.owner.func_226277_ct_(), rage.owner.func_226278_cu_() + height * 0.55D, rage.owner.func_226281_cx_(), 7, 0.42D, height * 0.28D, 0.42D, 0.018D);
		if(rage.age % 10 == 0)
		{
			// Six flares every 10 ticks, 60 degrees apart. Radius alternates between 0.42 and
			// 0.60, and height cycles through 0, 0.22 and 0.44 of body height. The ring turns 2.8
			// radians between bursts, since the angle grows by 0.28 per tick of age.
			for(int i = 0; i < 6; i++)
			{
				double angle = rage.age * 0.28D + i * Math.PI / 3.0D;
				double radius = 0.42D + (i % 2) * 0.18D;
				double x = rage.owner.func_226277_ct_() + Math.cos(angle) * radius;
				double z = rage.owner.func_226281_cx_() + Math.sin(angle) * radius;
				double y = rage.owner.func_226278_cu_() + 0.28D + (i % 3) * height * 0.22D;
				world.func_195598_a(ModPieceParticles.PRIMAL_RAGE_FLARE.get(), x, y, z, 2, 0.05D, 0.08D, 0.05D, 0.01D);
			}
		}
	}

	private static void clearFractureSky(ServerWorld world, Vector3d origin, Vector3d direction, double range)
	{
		// Sets the world's weather to 700 ticks of clear sky with no rain or thunder, then draws
		// 18 rows of sky sparks out along the wave path.
		world.func_241113_a_(700, 0, false, false);
		// (-z, 0, x) is the horizontal perpendicular of the direction: (1,0,0) gives (0,0,1). It
		// is not normalized, so it gets shorter when the direction tilts up or down.
		Vector3d side = new Vector3d(-direction.field_72449_c, 0.0D, direction.field_72450_a);
		int rows = 18;
		for(int i = 0; i < rows; i++)
		{
			// Progress runs from 1/18 on the first row to 1 on the last. For i = 17 the row is 2 +
			// range ahead, 6.4 to each side and about 5.7 up, plus a sine wobble of at most 0.35.
			double progress = (i + 1.0D) / rows;
			double distance = 2.0D + progress * range;
			double width = 1.2D + progress * 5.2D;
			double height = 3.3D + progress * 2.4D + MathHelper.func_76126_a(i * 0.75F) * 0.35D;
			Vector3d center = origin.func_178787_e(direction.func_186678_a(distance)).func_72441_c(0.0D, height, 0.0D);
			fractureSkySpark(world, center.func_178787_e(side.func_186678_a(width)), progress);
			fractureSkySpark(world, center.func_178787_e(side.func_186678_a(-width)), progress);
			// A center spark on rows 0, 3, 6, 9, 12 and 15.
			if(i % 3 == 0)
				fractureSkySpark(world, center, progress);
		}
	}

	private static void pulseFractureSky(WorldFracture fracture, double wave)
	{
		Vector3d side = new Vector3d(-fracture.direction.field_72449_c, 0.0D, fracture.direction.field_72450_a);
		// progress is the wave's fraction of range, at most 1; max(1, range) keeps a range below 1
		// from inflating it.
		double progress = Math.min(1.0D, wave / Math.max(1.0D, fracture.range));
		// Five spark groups sit 1.8 ahead of the wave (capped at range), spaced radius × 0.55
		// apart; at age 10 the radius is 3.5, so neighbours are 1.925 apart.
		double radius = 1.1D + fracture.age * 0.24D;
		Vector3d center = fracture.origin.func_178787_e(fracture.direction.func_186678_a(Math.min(fracture.range, wave + 1.8D))).func_72441_c(0.0D, 3.4D + progress * 2.2D, 0.0D);
		for(int i = -2; i <= 2; i++)
		{
			Vector3d pos = center.func_178787_e(side.func_186678_a(i * radius * 0.55D));
			fracture.world.func_195598_a(ModPieceParticles.FRACTURE_SPARK.get(), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 6, 0.45D + progress, 0.16D, 0.45D + progress, 0.08D);
		}
	}

	private static void fractureSkySpark(ServerWorld world, Vector3d pos, double progress)
	{
		world.func_195598_a(ModPieceParticles.FRACTURE_SPARK.get(), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 9, 0.55D + progress, 0.18D, 0.55D + progress, 0.07D);
	}

	private static void hitWorldFractureTargets(WorldFracture fracture, double wave)
	{
		Vector3d end = fracture.origin.func_178787_e(fracture.direction.func_186678_a(wave));
		// A coarse box from the origin to the wave front, grown 2.4 sideways and 2.2 vertically;
		// each target in it is then checked against the wave line.
		AxisAlignedBB hitBox = new AxisAlignedBB(fracture.origin, end).func_72314_b(2.4D, 2.2D, 2.4D);
		List<LivingEntity> targets = fracture.world.func_175647_a(LivingEntity.class, hitBox, candidate -> candidate != fracture.owner && candidate.func_70089_S() && !fracture.hitTargets.contains(candidate.func_110124_au()));
		for(LivingEntity target : targets)
		{
			// The dot product of the target's mid-body offset with the unit direction is its
			// distance along the wave line. Targets behind the origin, or more than 2 blocks past
			// the front, are skipped.
			Vector3d toTarget = target.func_213303_ch().func_72441_c(0.0D, target.func_213302_cg() * 0.5D, 0.0D).func_178788_d(fracture.origin);
			double projection = toTarget.func_72430_b(fracture.direction);
			if(projection < 0.0D || projection > wave + 2.0D)
				continue;
			Vector3d closest = fracture.origin.func_178787_e(fracture.direction.func_186678_a(projection));
			// The target's feet must also be within a squared distance of 7.5 (about 2.74 blocks)
			// of that point on the line.
			if(target.func_213303_ch().func_72436_e(closest) > 7.5D)
				continue;

			// hitTargets limits each entity to one shockwave hit per fracture.
			fracture.hitTargets.add(target.func_110124_au());
			target.func_70097_a(ModDamageSource.causeAbilityDamage(fracture.owner, fracture.ability).setSourceElement(SourceElement.SHOCKWAVE).setAreaOfEffect().setBlunt(), fracture.damage);
			// Knockback points away from the owner's current position and falls back to the wave
			// direction when the two overlap; the unit vector is scaled by 1.15, then 0.55 is
			// added upward.
			Vector3d launch = target.func_213303_ch().func_178788_d(fracture.owner.func_213303_ch());
			if(launch.func_189985_c() < 0.01D)
				launch = fracture.direction;
			AbilityHelper.setDeltaMovement(target, launch.func_72432_b().func_186678_a(1.15D).func_72441_c(0.0D, 0.55D, 0.0D), true);
		}
	}

	private static void fractureGround(WorldFracture fracture, double wave)
	{
		// Steps are whole blocks along the direction, at least 3 and at most range; the cast
		// truncates, so a wave of 7.3 gives 7 steps.
		int steps = (int)Math.min(fracture.range, Math.max(3.0D, wave));
		for(int i = 1; i <= steps; i++)
		{
			double sideOffset = MathHelper.func_76126_a((fracture.age + i) * 0.70F) * 0.65D;
			Vector3d side = new Vector3d(-fracture.direction.field_72449_c, 0.0D, fracture.direction.field_72450_a);
			// Points start from the owner's current feet, not the frozen origin, so the crack
			// follows the owner if they move; the sine offset of up to 0.65 blocks makes the line
			// wobble.
			Vector3d point = fracture.owner.func_213303_ch().func_178787_e(fracture.direction.func_186678_a(i)).func_178787_e(side.func_186678_a(sideOffset));
			BlockPos base = findSurface(fracture.world, new BlockPos(point.field_72450_a, fracture.owner.func_226278_cu_(), point.field_72449_c));
			if(base == null)
				continue;

			fracture.world.func_195598_a(ModPieceParticles.FRACTURE_SPARK.get(), base.func_177958_n() + 0.5D, base.func_177956_o() + 0.15D, base.func_177952_p() + 0.5D, 3, 0.24D, 0.08D, 0.24D, 0.04D);
			// Blocks break only where i and age have the same parity. Because fractureGround runs
			// only when age is a multiple of 4, even steps break blocks and odd steps only spark.
			if(i % 2 != fracture.age % 2)
				continue;
			// A 3x2x3 box: the surface block's layer and the layer below it, one block out on
			// every side.
			for(BlockPos pos : BlockPos.func_218278_a(base.func_177982_a(-1, -1, -1), base.func_177982_a(1, 0, 1)))
			{
				BlockState state = fracture.world.func_180495_p(pos);
				if(state.isAir(fracture.world, pos) || state.func_177230_c() == Blocks.field_150357_h)
					continue;
				float hardness = state.func_185887_b(fracture.world, pos);
				// Breaks without drops anything replaceable or with hardness from 0 to 4; negative
				// hardness, used for unbreakable blocks, and the one excluded block type are kept.
				if(state.func_185904_a().func_76222_j() || (hardness >= 0.0F && hardness <= 4.0F))
					fracture.world.func_175655_b(pos, false);
			}
		}
	}

	private static BlockPos findSurface(ServerWorld world, BlockPos center)
	{
		// Scans 11 heights from 3 above to 7 below, top down, for the first non-air block with air
		// above it; returns null when there is none, which fractureGround skips.
		for(int y = center.func_177956_o() + 3; y >= center.func_177956_o() - 7; y--)
		{
			BlockPos pos = new BlockPos(center.func_177958_n(), y, center.func_177952_p());
			if(!world.func_180495_p(pos).isAir(world, pos) && world.func_175623_d(pos.func_177984_a()))
				return pos;
		}
		return null;
	}

	private static Vector3d getHeldSpearPos(LivingEntity owner)
	{
		Vector3d look = owner.func_70040_Z();
		Vector3d flatLook = new Vector3d(look.field_72450_a, 0.0D, look.field_72449_c);
		// A near-vertical look flattens to almost zero, so +z is used rather than normalizing that
		// vector.
		if(flatLook.func_189985_c() < 0.01D)
			flatLook = new Vector3d(0.0D, 0.0D, 1.0D);
		flatLook = flatLook.func_72432_b();
		Vector3d right = new Vector3d(-flatLook.field_72449_c, 0.0D, flatLook.field_72450_a).func_186678_a(0.42D);
		// The charging spear sits at 58 percent of body height, 0.95 ahead and 0.42 sideways along
		// (-z, 0, x) of the flat look.
		return owner.func_213303_ch().func_72441_c(0.0D, owner.func_213302_cg() * 0.58D, 0.0D).func_178787_e(flatLook.func_186678_a(0.95D)).func_178787_e(right);
	}

	private static void collapseSingularity(Singularity singularity) 
	{
		singularity.world.func_195598_a(ModPieceParticles.GRAVITY_SPARK.get(), singularity.pos.field_72450_a, singularity.pos.field_72448_b, singularity.pos.field_72449_c, 72, 0.80D, 0.80D, 0.80D, 0.22D);
		// Only living entities other than the owner take the collapse; projectiles that were
		// pulled in are not hit.
		for (LivingEntity target : singularity.world.func_175647_a(LivingEntity.class, around(singularity.pos, singularity.range), candidate -> candidate != singularity.owner && candidate.func_70089_S())) 
		{
			// Distance is floored at 1, and damage falls linearly toward zero at range + 2 with a
			// floor of 6. With damage 20 and range 8, distance 5 gives 20 × 0.5 = 10, and distance
			// 9 gives 2, raised to 6.
			double distance = Math.max(1.0D, target.func_213303_ch().func_72438_d(singularity.pos));
			float damage = (float) Math.max(6.0D, singularity.damage * (1.0D - distance / (singularity.range + 2.0D)));
			target.func_70097_a(ModDamageSource.causeAbilityDamage(singularity.owner, singularity.ability).setAreaOfEffect().setSourceElement(SourceElement.GRAVITY), damage);
			Vector3d away = target.func_213303_ch().func_178788_d(singularity.pos);
			// An entity sitting right on the center is damaged but not thrown.
			if (away.func_189985_c() > 0.01D)
				AbilityHelper.setDeltaMovement(target, away.func_72432_b().func_186678_a(1.10D).func_72441_c(0.0D, 0.55D, 0.0D), true);
		}
		singularity.world.func_184133_a(null, new BlockPos(singularity.pos), SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.5F, 0.45F);
	}

	/**
	 * Radius 3 gives a 7x7x7 cube of 343 positions. Only replaceable blocks or blocks with
	 * hardness from 0 to 0.45 break, without drops.
	 */
	private static void destroyLightBlocks(ServerWorld world, Vector3d center, int radius) 
	{
		BlockPos origin = new BlockPos(center);
		for (BlockPos pos : BlockPos.func_218278_a(origin.func_177982_a(-radius, -radius, -radius), origin.func_177982_a(radius, radius, radius))) 
		{
			BlockState state = world.func_180495_p(pos);
			if (state.isAir(world, pos) || state.func_177230_c() == Blocks.field_150357_h)
				continue;
			float hardness = state.func_185887_b(world, pos);
			if (state.func_185904_a().func_76222_j() || (hardness >= 0.0F && hardness <= 0.45F))
				world.func_175655_b(pos, false);
		}
	}

	private static void spawnDiamondPillar(PendingDiamondPillar pillar) 
	{
		ServerWorld world = pillar.world;
		// A null or dead owner cancels the spawn; tickPillars removes the entry anyway.
		if (pillar.owner == null || !pillar.owner.func_70089_S())
			return;

		// The variant seeds both the spike and its yaw, so the same block gets the same look each
		// time; variant 10 gives a yaw of 370 mod 360 = 10.
		int variant = Math.abs(pillar.basePos.hashCode());
		float yaw = (variant * 37) % 360;
		// The spike is 0.7 taller than the requested height.
		DiamondSpikeEntity spike = new DiamondSpikeEntity(world, pillar.basePos.func_177958_n() + 0.5D, pillar.basePos.func_177956_o(), pillar.basePos.func_177952_p() + 0.5D, pillar.height + 0.7F, pillar.lifeTicks, variant, yaw);
		world.func_217376_c(spike);
		world.func_195598_a(new BlockParticleData(ParticleTypes.field_197611_d, Blocks.field_150484_ah.func_176223_P()), pillar.basePos.func_177958_n() + 0.5D, pillar.basePos.func_177956_o() + 0.25D, pillar.basePos.func_177952_p() + 0.5D, 24, 0.42D, 0.20D, 0.42D, 0.08D);
		world.func_195598_a(ParticleTypes.field_197624_q, pillar.basePos.func_177958_n() + 0.5D, pillar.basePos.func_177956_o() + pillar.height * 0.45D, pillar.basePos.func_177952_p() + 0.5D, 8, 0.38D, 0.45D, 0.38D, 0.03D);
		world.func_184133_a(null, pillar.basePos, SoundEvents.field_187689_f, SoundCategory.PLAYERS, 0.65F, 1.35F);
		// Damage is dealt once, on the spawn tick only.
		hitDiamondTargets(pillar);
	}

	private static void hitDiamondTargets(PendingDiamondPillar pillar) 
	{
		// The base block's box grown to 4.2 wide, 6.2 tall and 4.2 deep.
		AxisAlignedBB hitBox = new AxisAlignedBB(pillar.basePos).func_72314_b(1.6D, 2.6D, 1.6D);
		List<LivingEntity> targets = pillar.world.func_175647_a(LivingEntity.class, hitBox, candidate -> candidate != pillar.owner && candidate.func_70089_S() && !pillar.hitTargets.contains(candidate.func_110124_au()));
		for (LivingEntity target : targets) 
		{
			pillar.hitTargets.add(target.func_110124_au());
			target.func_70097_a(ModDamageSource.causeAbilityDamage(pillar.owner, pillar.ability).setSourceElement(SourceElement.METAL).setBlunt().setAreaOfEffect(), pillar.damage);
			target.func_195064_c(new EffectInstance(Effects.field_76421_d, 80, 2, false, true, true));
			// Pushes the target away from the owner at 0.45 horizontally plus 0.95 up. When the
			// two overlap, the owner's look is used instead, flattened the same way.
			Vector3d away = target.func_213303_ch().func_178788_d(pillar.owner.func_213303_ch());
			if (away.func_189985_c() < 0.01D)
				away = pillar.owner.func_70040_Z();
			away = new Vector3d(away.field_72450_a, 0.0D, away.field_72449_c).func_72432_b().func_186678_a(0.45D).func_72441_c(0.0D, 0.95D, 0.0D);
			AbilityHelper.setDeltaMovement(target, away, true);
		}
	}

	/**
	 * A cube of half-width range, not a sphere, so entities up to range × √3 away in its corners
	 * are included.
	 */
	private static AxisAlignedBB around(Vector3d pos, double range) 
	{
		return new AxisAlignedBB(pos.field_72450_a - range, pos.field_72448_b - range, pos.field_72449_c - range, pos.field_72450_a + range, pos.field_72448_b + range, pos.field_72449_c + range);
	}

	/**
	 * The shared end condition that every effect applies to its owner each tick.
	 */
	private static boolean isActive(LivingEntity entity) 
	{
		return entity != null && entity.func_70089_S();
	}

	/**
	 * A point behind the owner and off to the side: eye position minus 0.52 along the flat look,
	 * plus 0.38 along (-z, 0, x), raised 0.18. +z stands in for a near-vertical look.
	 */
	private static Vector3d getBeastWispPos(LivingEntity owner) 
	{
		Vector3d look = new Vector3d(owner.func_70040_Z().field_72450_a, 0.0D, owner.func_70040_Z().field_72449_c);
		if(look.func_189985_c() < 0.01D)
			look = new Vector3d(0.0D, 0.0D, 1.0D);
		look = look.func_72432_b();
		Vector3d right = new Vector3d(-look.field_72449_c, 0.0D, look.field_72450_a).func_186678_a(0.38D);
		return owner.func_174824_e(1.0F).func_178788_d(look.func_186678_a(0.52D)).func_178787_e(right).func_72441_c(0.0D, 0.18D, 0.0D);
	}

	private static float yawFromDirection(Vector3d direction)
	{
		// 57.29577951308232 is degrees per radian. The argument order is -x then z, the inverse of
		// the look vector, so a direction gives back its owner's yaw.
		return (float)(MathHelper.func_181159_b(-direction.field_72450_a, direction.field_72449_c) * 57.29577951308232D);
	}

	/**
	 * Pitch is minus the atan2 of y over the horizontal length, in degrees, so an upward direction
	 * gives a negative pitch; (0,1,0) gives -90.
	 */
	private static float pitchFromDirection(Vector3d direction)
	{
		double flat = MathHelper.func_76133_a(direction.field_72450_a * direction.field_72450_a + direction.field_72449_c * direction.field_72449_c);
		return (float)(-(MathHelper.func_181159_b(direction.field_72448_b, flat) * 57.29577951308232D));
	}

	/**
	 * delayTicks is the only field that changes; hitTargets is the caller's set, held by
	 * reference.
	 */
	private static final class PendingDiamondPillar 
	{
		private final ServerWorld world;
		private final BlockPos basePos;
		private int delayTicks;
		private final int lifeTicks;
		private final int height;
		private final LivingEntity owner;
		private final IAbility ability;
		private final float damage;
		private final Set<UUID> hitTargets;

		private PendingDiamondPillar(ServerWorld world, BlockPos basePos, int delayTicks, int lifeTicks, int height, LivingEntity owner, IAbility ability, float damage, Set<UUID> hitTargets) 
		{
			this.world = world;
			this.basePos = basePos;
			this.delayTicks = delayTicks;
			this.lifeTicks = lifeTicks;
			this.height = height;
			this.owner = owner;
			this.ability = ability;
			this.damage = damage;
			this.hitTargets = hitTargets;
		}
	}

	/**
	 * age counts the ticks since scheduling and drives the particle, heal and late-heal timing.
	 */
	private static final class HealingTotem 
	{
		private final ServerWorld world;
		private final Vector3d pos;
		private final LivingEntity owner;
		private final IAbility ability;
		private final int lifeTicks;
		private final double range;
		private final float healAmount;
		private int age;

		private HealingTotem(ServerWorld world, Vector3d pos, LivingEntity owner, IAbility ability, int lifeTicks, double range, float healAmount) 
		{
			this.world = world;
			this.pos = pos;
			this.owner = owner;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.range = range;
			this.healAmount = healAmount;
		}
	}

	/**
	 * pos is the only moving field; it chases the follow point each tick.
	 */
	private static final class BeastManifestation 
	{
		private final ServerWorld world;
		private Vector3d pos;
		private final LivingEntity owner;
		private final int lifeTicks;
		private final PieceVisualEntity visual;
		private int age;

		private BeastManifestation(ServerWorld world, Vector3d pos, LivingEntity owner, int lifeTicks, PieceVisualEntity visual) 
		{
			this.world = world;
			this.pos = pos;
			this.owner = owner;
			this.lifeTicks = lifeTicks;
			this.visual = visual;
		}
	}

	/**
	 * Holds no world; the aura uses the owner's current world each tick.
	 */
	private static final class PrimalRage 
	{
		private final LivingEntity owner;
		private final int lifeTicks;
		private int age;

		private PrimalRage(LivingEntity owner, int lifeTicks) 
		{
			this.owner = owner;
			this.lifeTicks = lifeTicks;
		}
	}

	private static final class Singularity 
	{
		private final ServerWorld world;
		private final Vector3d pos;
		private final LivingEntity owner;
		private final IAbility ability;
		private final int lifeTicks;
		private final double range;
		private final float damage;
		private int age;

		private Singularity(ServerWorld world, Vector3d pos, LivingEntity owner, IAbility ability, int lifeTicks, double range, float damage) 
		{
			this.world = world;
			this.pos = pos;
			this.owner = owner;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.range = range;
			this.damage = damage;
		}
	}

	/**
	 * origin and direction are fixed at cast time; hitTargets starts empty for each fracture.
	 */
	private static final class WorldFracture 
	{
		private final ServerWorld world;
		private final Vector3d origin;
		private final Vector3d direction;
		private final LivingEntity owner;
		private final IAbility ability;
		private final int lifeTicks;
		private final double range;
		private final float damage;
		private final PieceVisualEntity visual;
		private final Set<UUID> hitTargets = new HashSet<>();
		private int age;

		private WorldFracture(ServerWorld world, Vector3d origin, Vector3d direction, LivingEntity owner, IAbility ability, int lifeTicks, double range, float damage, PieceVisualEntity visual) 
		{
			this.world = world;
			this.origin = origin;
			this.direction = direction;
			this.owner = owner;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.range = range;
			this.damage = damage;
			this.visual = visual;
		}
	}

	/**
	 * pos is the target's position at cast time, where it is held for the whole effect.
	 */
	private static final class IronMaiden 
	{
		private final ServerWorld world;
		private final Vector3d pos;
		private final LivingEntity target;
		private final LivingEntity owner;
		private final IAbility ability;
		private final int lifeTicks;
		private final float damagePerPulse;
		private final float burstDamage;
		private int age;

		private IronMaiden(ServerWorld world, Vector3d pos, LivingEntity target, LivingEntity owner, IAbility ability, int lifeTicks, float damagePerPulse, float burstDamage) 
		{
			this.world = world;
			this.pos = pos;
			this.target = target;
			this.owner = owner;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.damagePerPulse = damagePerPulse;
			this.burstDamage = burstDamage;
		}
	}

	/**
	 * pos and distance advance each tick after the delay; hitTargets starts empty for each spear.
	 */
	private static final class BarrierSpear 
	{
		private final ServerWorld world;
		private Vector3d pos;
		private final Vector3d direction;
		private final LivingEntity owner;
		private final IAbility ability;
		private final int delayTicks;
		private final float damage;
		private final double speed;
		private final PieceVisualEntity visual;
		private final Set<UUID> hitTargets = new HashSet<>();
		private int age;
		private double distance;

		private BarrierSpear(ServerWorld world, Vector3d pos, Vector3d direction, LivingEntity owner, IAbility ability, int delayTicks, float damage, double speed, PieceVisualEntity visual) 
		{
			this.world = world;
			this.pos = pos;
			this.direction = direction;
			this.owner = owner;
			this.ability = ability;
			this.delayTicks = delayTicks;
			this.damage = damage;
			this.speed = speed;
			this.visual = visual;
		}
	}

	/**
	 * age drives the charge scale and the particle timing.
	 */
	private static final class HeldBarrierSpear
	{
		private final ServerWorld world;
		private final LivingEntity owner;
		private final PieceVisualEntity visual;
		private int age;

		private HeldBarrierSpear(ServerWorld world, LivingEntity owner, PieceVisualEntity visual)
		{
			this.world = world;
			this.owner = owner;
			this.visual = visual;
		}
	}
}
