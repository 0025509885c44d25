/*
 * Runs a set of timed, server-side skill effects (flame flight, mini touch and its shrink, snow
 * coffins, smoke domains, venom pools, weapon devour, abyss pulls, soul harvest and minions,
 * despair ghosts and mochi traps) from static in-memory state. Start and schedule methods create a
 * record, usually spawn a PieceVisualEntity or particles, and add the record to a map keyed by
 * owner UUID (one per owner) or to a list (many per owner). On the END phase of each server tick,
 * onServerTick calls one ticker per effect; each ticker ages every record and removes it when the
 * owner dies or the lifetime passes. Forge event handlers feed hits into mini touch, weapon devour
 * and soul harvest, and shrink mini-morphed entities. None of this state is saved, so login and
 * logout sweep player inventories for devoured blades left behind.
 */
package com.belnovio.events;

import com.belnovio.abilities.MiniTouchAbility;
import com.belnovio.abilities.PieceAbilityHelper;
import com.belnovio.entities.PieceVisualEntity;
import com.belnovio.init.ModPieceParticles;
import com.belnovio.network.ModPieceNetwork;
import com.belnovio.network.SEntityVisualStatePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.ShootableItem;
import net.minecraft.item.TieredItem;
import net.minecraft.item.TridentItem;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.packets.server.ability.components.SChangeMorphPacket;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

public final class ModPieceAdvancedSkillEvents
{
	/**
	 * NBT boolean key written on the devoured blade and, every tick, on the owner's held weapon.
	 * hasWeaponDevourMark tests its value, clearWeaponDevourMark removes it, and
	 * restoreDevouredStack treats any stack that carries it as needing restoration.
	 */
	public static final String WEAPON_DEVOUR_TAG = "belnoVioWeaponDevour";

	/**
	 * NBT key under which createDevouredWeapon stores the replaced stack, serialised as a
	 * compound, inside the devoured blade.
	 */
	private static final String ORIGINAL_WEAPON_TAG = "belnoVioOriginalWeapon";
	/**
	 * Fixed modifier id, so the attack-damage bonus can be removed by id alone from any code path,
	 * including the login sweep after a restart.
	 */
	private static final UUID WEAPON_DEVOUR_DAMAGE_UUID = UUID.fromString("c0228c4b-c2cc-45cb-a426-15a9c69113f1");
	/**
	 * Shared generator used only to choose which extra despair effect is applied.
	 */
	private static final Random RANDOM = new Random();
	/**
	 * Map-backed effects keep at most one record per owner UUID, so a new put replaces the old
	 * record. Start methods remove and stop the old one first so that its cleanup still runs.
	 */
	private static final Map<UUID, FlameFlight> FLAME_FLIGHTS = new HashMap<>();
	private static final Map<UUID, MiniTouch> MINI_TOUCHES = new HashMap<>();
	private static final Map<UUID, WeaponDevour> WEAPON_DEVOURS = new HashMap<>();
	private static final Map<UUID, SoulHarvest> SOUL_HARVESTS = new HashMap<>();
	/**
	 * List-backed effects can hold several records per owner or target. Callers that need one per
	 * owner, such as smoke domain and venom crawlers, clear the old records themselves.
	 */
	private static final List<MiniMorph> MINI_MORPHS = new ArrayList<>();
	private static final List<SnowCoffin> SNOW_COFFINS = new ArrayList<>();
	private static final List<SmokeDomain> SMOKE_DOMAINS = new ArrayList<>();
	private static final List<VenomCrawler> VENOM_CRAWLERS = new ArrayList<>();
	private static final List<AbyssPull> ABYSS_PULLS = new ArrayList<>();
	private static final List<SoulMinion> SOUL_MINIONS = new ArrayList<>();
	private static final List<DespairGhost> DESPAIR_GHOSTS = new ArrayList<>();
	private static final List<MochiTrap> MOCHI_TRAPS = new ArrayList<>();

	private ModPieceAdvancedSkillEvents()
	{
	}

	/**
	 * Removes and stops any earlier flight before saving flags, so hadMayfly and wasFlying
	 * describe the player's own state and not flags that the earlier flight forced.
	 */
	public static void startFlameFlight(LivingEntity owner, IAbility ability, int lifeTicks)
	{
		FlameFlight existing = FLAME_FLIGHTS.remove(owner.func_110124_au());
		if (existing != null)
			stopFlameFlight(existing);
		boolean hadMayfly = false;
		boolean wasFlying = false;
		// For server players, the two flags are saved so stopFlameFlight can restore them later.
		// The first flag is then forced true and func_71016_p is called after the change. Other
		// living entities only get the visual state and particles.
		if (owner instanceof ServerPlayerEntity)
		{
			ServerPlayerEntity player = (ServerPlayerEntity) owner;
			hadMayfly = player.field_71075_bZ.field_75101_c;
			wasFlying = player.field_71075_bZ.field_75100_b;
			player.field_71075_bZ.field_75101_c = true;
			player.func_71016_p();
		}
		FlameFlight flight = new FlameFlight(owner, ability, lifeTicks, hadMayfly, wasFlying);
		FLAME_FLIGHTS.put(owner.func_110124_au(), flight);
		ModPieceNetwork.sendEntityVisualState(owner, SEntityVisualStatePacket.FLAME_LEGS, true);
		if (owner.field_70170_p instanceof ServerWorld)
			spawnFlameLegParticles((ServerWorld) owner.field_70170_p, owner);
	}
	
	public static boolean hasFlameFlight(LivingEntity owner)
	{
		return owner != null && FLAME_FLIGHTS.containsKey(owner.func_110124_au());
	}

	/**
	 * Sends the "flame legs off" visual state even when no flight is recorded, so a client that
	 * still shows the legs is corrected.
	 */
	public static void stopFlameFlight(LivingEntity owner)
	{
		FlameFlight flight = FLAME_FLIGHTS.remove(owner.func_110124_au());
		if (flight != null)
			stopFlameFlight(flight);
		else
			ModPieceNetwork.sendEntityVisualState(owner, SEntityVisualStatePacket.FLAME_LEGS, false);
	}

	/**
	 * Any earlier touch is replaced, not stacked. The record is created with no visual, so only
	 * particles mark the primed hand. One hit consumes the touch in tryApplyMiniTouch.
	 */
	public static void startMiniTouch(LivingEntity owner, IAbility ability, int lifeTicks)
	{
		MiniTouch existing = MINI_TOUCHES.remove(owner.func_110124_au());
		if (existing != null)
			stopMiniTouch(existing);
		if (owner.field_70170_p instanceof ServerWorld)
			spawnMiniTouchParticles((ServerWorld) owner.field_70170_p, owner);
		MINI_TOUCHES.put(owner.func_110124_au(), new MiniTouch(owner, ability, lifeTicks, null));
	}
	
	public static boolean hasMiniTouch(LivingEntity owner)
	{
		return owner != null && MINI_TOUCHES.containsKey(owner.func_110124_au());
	}

	public static void stopMiniTouch(LivingEntity owner)
	{
		MiniTouch touch = MINI_TOUCHES.remove(owner.func_110124_au());
		if (touch != null)
			stopMiniTouch(touch);
	}

	/**
	 * The coffin pins the target at its position at call time, not at any later position. Its
	 * visual is linked to the target's entity id and lives 18 ticks longer than the coffin.
	 * Nothing stops a second coffin from being added for the same target.
	 */
	public static void scheduleSnowCoffin(ServerWorld world, LivingEntity owner, LivingEntity target, IAbility ability, int lifeTicks, float damagePerPulse)
	{
		PieceVisualEntity visual = new PieceVisualEntity(world, target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(), PieceVisualEntity.SNOW_COFFIN, 1.08F, lifeTicks + 18, target.func_145782_y(), owner.field_70177_z);
		world.func_217376_c(visual);
		SNOW_COFFINS.add(new SnowCoffin(world, owner, target, target.func_213303_ch(), ability, lifeTicks, damagePerPulse, visual));
	}

	/**
	 * Only one domain per owner: an existing one is stopped (visual removed, closing burst
	 * spawned) and dropped from the list before the new one is added.
	 */
	public static void scheduleSmokeDomain(ServerWorld world, LivingEntity owner, IAbility ability, int lifeTicks, double range)
	{
		SmokeDomain existing = findSmokeDomain(owner);
		if (existing != null)
		{
			stopSmokeDomain(existing);
			SMOKE_DOMAINS.remove(existing);
		}
		// Visual scale is range / 4.5, floored at 1.5. For example, range 9 gives 2.0, and range 4
		// gives 4/4.5 ≈ 0.89, which is raised to 1.5.
		PieceVisualEntity visual = new PieceVisualEntity(world, owner.func_226277_ct_(), owner.func_226278_cu_(), owner.func_226281_cx_(), PieceVisualEntity.SMOKE_DOMAIN, (float) Math.max(1.5D, range / 4.5D), lifeTicks + 12, owner.func_145782_y(), owner.field_70177_z);
		world.func_217376_c(visual);
		SMOKE_DOMAINS.add(new SmokeDomain(world, owner, owner.func_213303_ch(), ability, lifeTicks, range, visual));
	}

	public static boolean hasSmokeDomain(LivingEntity owner)
	{
		return findSmokeDomain(owner) != null;
	}

	/**
	 * Matches the owner by identity or by UUID, so a record whose entity object has been replaced
	 * under the same UUID is still found. The iterator removes while scanning, so every match is
	 * stopped.
	 */
	public static void stopSmokeDomain(LivingEntity owner)
	{
		Iterator<SmokeDomain> iterator = SMOKE_DOMAINS.iterator();
		while (iterator.hasNext())
		{
			SmokeDomain domain = iterator.next();
			if (domain.owner == owner || domain.owner.func_110124_au().equals(owner.func_110124_au()))
			{
				stopSmokeDomain(domain);
				iterator.remove();
			}
		}
	}

	/**
	 * Clears the owner's earlier crawlers first, then places count pools fanned out sideways in
	 * front of the owner. Each pool stays where it was placed until it is triggered or expires.
	 */
	public static void spawnVenomCrawlers(ServerWorld world, LivingEntity owner, IAbility ability, int count, int lifeTicks, float damage)
	{
		stopVenomCrawlers(owner);
		Vector3d look = flatLook(owner);
		// Rotating the flat look vector by 90 degrees about Y gives a horizontal unit vector
		// perpendicular to it, used as the sideways axis.
		Vector3d side = new Vector3d(-look.field_72449_c, 0.0D, look.field_72450_a);
		// A non-positive lifeTicks never expires under isExpired, so the visual gets a large fixed
		// life of 72000 ticks instead of lifeTicks + 8.
		int visualLifeTicks = lifeTicks > 0 ? lifeTicks + 8 : 72000;
		for (int i = 0; i < count; i++)
		{
			// Centres the row on the look line with 0.85 spacing. For count 3, i = 0, 1, 2 give
			// offsets -0.85, 0 and 0.85, and the forward distances are 1.2, 1.38 and 1.56.
			double offset = (i - ((count - 1) * 0.5D)) * 0.85D;
			Vector3d pos = owner.func_213303_ch().func_178787_e(look.func_186678_a(1.2D + i * 0.18D)).func_178787_e(side.func_186678_a(offset)).func_72441_c(0.0D, 0.08D, 0.0D);
			PieceVisualEntity visual = new PieceVisualEntity(world, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, PieceVisualEntity.VENOM_POOL, 0.86F, visualLifeTicks, owner.func_145782_y(), owner.field_70177_z + i * 38.0F);
			world.func_217376_c(visual);
			VENOM_CRAWLERS.add(new VenomCrawler(world, owner, pos, ability, lifeTicks, damage, visual));
		}
	}

	public static void stopVenomCrawlers(LivingEntity owner)
	{
		Iterator<VenomCrawler> iterator = VENOM_CRAWLERS.iterator();
		while (iterator.hasNext())
		{
			VenomCrawler crawler = iterator.next();
			if (crawler.owner == owner || crawler.owner.func_110124_au().equals(owner.func_110124_au()))
			{
				removeVisual(crawler.visual);
				iterator.remove();
			}
		}
	}

	/**
	 * Replaces the main-hand stack with a new devoured blade and keeps a copy of the old stack
	 * both in the record and inside the blade's NBT. The blade's copy is what the login and logout
	 * sweeps use after a restart, when the record no longer exists. An empty hand gives an empty
	 * original.
	 */
	public static void startWeaponDevour(LivingEntity owner, IAbility ability, int lifeTicks, double bonusDamage)
	{
		WeaponDevour existing = WEAPON_DEVOURS.remove(owner.func_110124_au());
		if (existing != null)
			stopWeaponDevour(existing);

		ItemStack original = owner.func_184614_ca().func_77946_l();
		ItemStack devouredWeapon = createDevouredWeapon(original, bonusDamage);
		owner.func_184611_a(Hand.MAIN_HAND, devouredWeapon);

		if (owner.field_70170_p instanceof ServerWorld)
			spawnWeaponDevourParticles((ServerWorld) owner.field_70170_p, owner);

		WeaponDevour devour = new WeaponDevour(owner, ability, lifeTicks, bonusDamage, original, null);
		WEAPON_DEVOURS.put(owner.func_110124_au(), devour);
		// The attack-damage modifier is added on top of the extra damage that onLivingHurt adds
		// for direct hits.
		applyWeaponDevourAttribute(owner, bonusDamage);
	}

	public static boolean hasWeaponDevour(LivingEntity owner)
	{
		return WEAPON_DEVOURS.containsKey(owner.func_110124_au());
	}

	public static void stopWeaponDevour(LivingEntity owner)
	{
		WeaponDevour devour = WEAPON_DEVOURS.remove(owner.func_110124_au());
		if (devour != null)
			stopWeaponDevour(devour);
	}

	/**
	 * Each call adds an independent pull. Earlier pulls by the same owner are not replaced, so
	 * several can run at once.
	 */
	public static void scheduleAbyssPull(ServerWorld world, LivingEntity owner, IAbility ability, Vector3d pos, int lifeTicks, double range)
	{
		ABYSS_PULLS.add(new AbyssPull(world, owner, ability, pos, lifeTicks, range));
	}

	/**
	 * Replaces any pending harvest for this owner. The harvest waits for one qualifying hit in
	 * onLivingHurt, or until it expires.
	 */
	public static void startSoulHarvest(LivingEntity owner, IAbility ability, int lifeTicks)
	{
		SOUL_HARVESTS.put(owner.func_110124_au(), new SoulHarvest(owner, ability, lifeTicks));
	}

	/**
	 * With a target in sight, the target is hit once at once and the ghosts orbit its head as a
	 * visual with zero damage. Without one, they fly out as a flat fan that damages each entity
	 * they touch once.
	 */
	public static void spawnDespairGhosts(ServerWorld world, LivingEntity owner, IAbility ability, int count, int lifeTicks, float damage)
	{
		Vector3d base = owner.func_174824_e(1.0F).func_72441_c(0.0D, -0.05D, 0.0D);
		LivingEntity focusTarget = PieceAbilityHelper.getTargetInSight(owner, 40.0D, 24.0D);
		// The aim direction points at 52% of the target's height, or uses the owner's look vector.
		// It is then flattened to the horizontal plane. If nearly nothing horizontal is left
		// (squared length under 0.01, as when looking straight up), flatLook supplies a fallback.
		Vector3d direction = focusTarget != null
				? focusTarget.func_213303_ch().func_72441_c(0.0D, focusTarget.func_213302_cg() * 0.52D, 0.0D).func_178788_d(base)
				: owner.func_70040_Z();
		direction = new Vector3d(direction.field_72450_a, 0.0D, direction.field_72449_c);
		if (direction.func_189985_c() < 0.01D)
			direction = flatLook(owner);
		direction = direction.func_72432_b();
		if (focusTarget != null)
		{
			applyDespairHit(owner, ability, focusTarget, damage);
			Vector3d head = getDespairOrbitCenter(focusTarget);
			// Ghosts are spread evenly around the orbit, with radius alternating 0.48 and 0.56.
			// For count 4 they start at 0, 90, 180 and 270 degrees, and the orbit centre is 0.16
			// above the top of the target.
			for (int i = 0; i < count; i++)
			{
				double angle = Math.PI * 2.0D * i / Math.max(1, count);
				double radius = 0.48D + (i % 2) * 0.08D;
				Vector3d pos = head.func_72441_c(Math.cos(angle) * radius, Math.sin(angle * 2.0D) * 0.05D, Math.sin(angle) * radius);
				Vector3d tangent = new Vector3d(-Math.sin(angle), 0.0D, Math.cos(angle)).func_72432_b();
				float yaw = yawFromDirection(tangent);
				PieceVisualEntity visual = new PieceVisualEntity(world, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, PieceVisualEntity.DESPAIR_GHOST, 0.74F, lifeTicks + 8, i, yaw);
				world.func_217376_c(visual);
				DespairGhost ghost = new DespairGhost(world, owner, ability, pos, tangent, focusTarget, lifeTicks, 0.0F, visual, true, i, count);
				// The focus target is recorded as already hit, because it was damaged above and
				// each ghost hits any one entity only once.
				ghost.hitTargets.add(focusTarget.func_110124_au());
				DESPAIR_GHOSTS.add(ghost);
			}
			return;
		}
		Vector3d side = new Vector3d(-direction.field_72449_c, 0.0D, direction.field_72450_a);
		for (int i = 0; i < count; i++)
		{
			// Fan layout: for count 3 the sideways offsets are -0.22, 0 and 0.22, and each later
			// ghost starts 0.03 further forward, from 0.20 up to 0.26.
			double spread = (i - ((count - 1) * 0.5D)) * 0.22D;
			Vector3d pos = base.func_178787_e(side.func_186678_a(spread)).func_178787_e(direction.func_186678_a(0.20D + i * 0.03D));
			float yaw = yawFromDirection(direction);
			PieceVisualEntity visual = new PieceVisualEntity(world, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, PieceVisualEntity.DESPAIR_GHOST, 0.74F, lifeTicks + 8, i, yaw);
			world.func_217376_c(visual);
			DESPAIR_GHOSTS.add(new DespairGhost(world, owner, ability, pos, direction, null, lifeTicks, damage, visual, false, i, count));
		}
	}

	/**
	 * The trap is placed on a surface found near the requested point within a vertical band around
	 * the owner's height. Several traps per owner may exist at once.
	 */
	public static void placeMochiTrap(ServerWorld world, LivingEntity owner, IAbility ability, Vector3d pos, int lifeTicks, double range)
	{
		Vector3d trapPos = findTrapSurface(world, pos, owner.func_233580_cy_());
		MOCHI_TRAPS.add(new MochiTrap(world, owner, ability, trapPos, lifeTicks, range));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event)
	{
		// Ticking only on END runs the effects once per server tick, after the world has updated,
		// rather than twice.
		if (event.phase != TickEvent.Phase.END)
			return;
		// Each ticker works on its own collection. MINI_MORPHS is filled by tryApplyMiniTouch from
		// hit events, so a touch that lands this tick is first aged by tickMiniMorphs one tick
		// later.
		tickFlameFlights();
		tickMiniTouches();
		tickMiniMorphs();
		tickSnowCoffins();
		tickSmokeDomains();
		tickVenomCrawlers();
		tickWeaponDevours();
		tickAbyssPulls();
		tickSoulHarvests();
		tickSoulMinions();
		tickDespairGhosts();
		tickMochiTraps();
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
	{
		if (!(event.getPlayer() instanceof ServerPlayerEntity))
			return;
		// After a restart no devour record exists, so any marked blade saved with the player is
		// turned back into its original here, and any leftover modifier is removed.
		cleanPersistedDevouredWeapons(event.getPlayer());
	}

	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event)
	{
		if (!(event.getPlayer() instanceof ServerPlayerEntity))
			return;
		// Logout first ends any flame flight, so the forced flags are not saved with the player,
		// and stops any live devour, whose sweep turns the blade back wherever it lies, then
		// sweeps every slot again for marked stacks left elsewhere.
		stopFlameFlight(event.getPlayer());
		stopWeaponDevour(event.getPlayer());
		cleanPersistedDevouredWeapons(event.getPlayer());
	}

	@SubscribeEvent
	public static void onLivingAttack(LivingAttackEvent event)
	{
		// The attack event fires before the hurt event. tryApplyMiniTouch removes the touch when
		// it applies, so the second call from onLivingHurt finds nothing for the same hit.
		if (!(event.getSource().func_76346_g() instanceof LivingEntity))
			return;
		LivingEntity attacker = (LivingEntity) event.getSource().func_76346_g();
		tryApplyMiniTouch(attacker, event.getEntityLiving());
	}

	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event)
	{
		Entity sourceEntity = event.getSource().func_76346_g();
		if (!(sourceEntity instanceof LivingEntity))
			return;
		LivingEntity attacker = (LivingEntity) sourceEntity;
		LivingEntity target = event.getEntityLiving();
		// Skips client-side events and self-damage, so bonuses and harvest triggers run only once,
		// on the server.
		if (attacker.field_70170_p.field_72995_K || target == attacker)
			return;

		tryApplyMiniTouch(attacker, target);

		WeaponDevour weaponDevour = WEAPON_DEVOURS.get(attacker.func_110124_au());
		if (weaponDevour != null)
		{
			// The bonus applies only when the source's func_76364_f is the attacker itself. For
			// example, an arrow entity as that value gets no extra damage.
			if (event.getSource().func_76364_f() == attacker)
			{
				event.setAmount(event.getAmount() + (float) weaponDevour.bonusDamage);
				if (attacker.field_70170_p instanceof ServerWorld)
				{
					((ServerWorld) attacker.field_70170_p).func_195598_a(ParticleTypes.field_197614_g, target.func_226277_ct_(), target.func_226278_cu_() + target.func_213302_cg() * 0.55D, target.func_226281_cx_(), 18, 0.28D, 0.28D, 0.28D,
							0.12D);
				}
			}
		}

		SoulHarvest soulHarvest = SOUL_HARVESTS.get(attacker.func_110124_au());
		// Triggers when the health left after this hit would be at most 28% of max health. For max
		// 20 the line is 5.6, so health 10 taking 5 triggers (5 ≤ 5.6) and taking 4 does not (6 >
		// 5.6). The harvest is used up, so one harvest spawns at most one minion.
		if (soulHarvest != null && (target.func_110143_aJ() - event.getAmount()) <= target.func_110138_aP() * 0.28F && attacker.field_70170_p instanceof ServerWorld)
		{
			spawnSoulMinion((ServerWorld) attacker.field_70170_p, attacker, target, soulHarvest.ability);
			SOUL_HARVESTS.remove(attacker.func_110124_au());
		}
	}

	@SubscribeEvent
	public static void onEntitySize(EntityEvent.Size event)
	{
		if (!(event.getEntity() instanceof LivingEntity))
			return;
		LivingEntity entity = (LivingEntity) event.getEntity();
		// The mini-morph list is server state, so the client thread of an integrated server never
		// reads it while the server thread changes it.
		if (entity.field_70170_p.field_72995_K || !isMiniMorphed(entity))
			return;
		// Both sides are scaled to 46%, with floors of 0.12 wide and 0.24 tall. A 0.6 by 1.8
		// entity becomes 0.276 by 0.828, while a 0.2 by 0.4 entity becomes 0.12 by 0.24 because of
		// the floors.
		EntitySize size = event.getNewSize();
		float scale = 0.46F;
		event.setNewSize(EntitySize.func_220314_b(Math.max(0.12F, size.field_220315_a * scale), Math.max(0.24F, size.field_220316_b * scale)), true);
	}

	private static void tickFlameFlights()
	{
		Iterator<Map.Entry<UUID, FlameFlight>> iterator = FLAME_FLIGHTS.entrySet().iterator();
		while (iterator.hasNext())
		{
			FlameFlight flight = iterator.next().getValue();
			// Age is raised before the expiry check, so a lifeTicks of 20 keeps the flight for 20
			// ticks and ends it on the 21st.
			flight.age++;
			if (!isActive(flight.owner) || isExpired(flight.age, flight.lifeTicks))
			{
				stopFlameFlight(flight);
				iterator.remove();
				continue;
			}
			// Zeroed every tick for as long as the flight lasts, and once more when it stops.
			flight.owner.field_70143_R = 0.0F;
			if (flight.owner instanceof ServerPlayerEntity)
			{
				ServerPlayerEntity player = (ServerPlayerEntity) flight.owner;
				// The flag is set again if anything cleared it during the flight, and func_71016_p
				// is called only when it really changed.
				if (!player.field_71075_bZ.field_75101_c)
				{
					player.field_71075_bZ.field_75101_c = true;
					player.func_71016_p();
				}
			}
			if (flight.owner.field_70170_p instanceof ServerWorld)
				spawnFlameLegParticles((ServerWorld) flight.owner.field_70170_p, flight.owner);
		}
	}

	private static void tickMiniTouches()
	{
		Iterator<Map.Entry<UUID, MiniTouch>> iterator = MINI_TOUCHES.entrySet().iterator();
		while (iterator.hasNext())
		{
			MiniTouch touch = iterator.next().getValue();
			touch.age++;
			if (!isActive(touch.owner) || isExpired(touch.age, touch.lifeTicks))
			{
				stopMiniTouch(touch);
				iterator.remove();
				continue;
			}
			// Only a touch created with a visual repositions one. startMiniTouch passes none, so
			// only the hand particles follow the owner.
			if (touch.visual != null)
			{
				Vector3d pos = handVisualPos(touch.owner);
				updateVisual(touch.visual, pos, touch.owner.field_70177_z, touch.owner.field_70125_A);
			}
			if (touch.owner.field_70170_p instanceof ServerWorld)
				spawnMiniTouchParticles((ServerWorld) touch.owner.field_70170_p, touch.owner);
		}
	}

	private static void tickMiniMorphs()
	{
		Iterator<MiniMorph> iterator = MINI_MORPHS.iterator();
		while (iterator.hasNext())
		{
			MiniMorph mini = iterator.next();
			mini.age++;
			// Uses a plain age > lifeTicks check rather than isExpired, so a shrink always ends,
			// and a lifeTicks of 0 ends it on the first tick.
			if (!isActive(mini.target) || mini.age > mini.lifeTicks)
			{
				// Removed before stopMiniMorph runs, so isMiniMorphed already reports false when
				// stopMiniMorph calls func_213323_x_, and onEntitySize no longer scales the
				// entity.
				iterator.remove();
				stopMiniMorph(mini);
				continue;
			}
			// A 12-tick effect renewed every tick keeps the slowdown for the whole shrink and lets
			// it lapse soon after the shrink ends.
			mini.target.func_195064_c(new EffectInstance(Effects.field_76421_d, 12, 1, false, true, true));
			if (mini.target.field_70170_p instanceof ServerWorld && (mini.age % 4) == 0)
			{
				ServerWorld world = (ServerWorld) mini.target.field_70170_p;
				world.func_195598_a(ModPieceParticles.MINI_TOUCH_MOTE.get(), mini.target.func_226277_ct_(), mini.target.func_226278_cu_() + mini.target.func_213302_cg() * 0.56D, mini.target.func_226281_cx_(), 7, mini.target.func_213311_cf() * 0.34D,
						mini.target.func_213302_cg() * 0.28D, mini.target.func_213311_cf() * 0.34D, 0.018D);
			}
		}
	}

	private static void tickSnowCoffins()
	{
		Iterator<SnowCoffin> iterator = SNOW_COFFINS.iterator();
		while (iterator.hasNext())
		{
			SnowCoffin coffin = iterator.next();
			coffin.age++;
			// Ends if either the owner or the target is gone, or after lifeTicks. The coffin's
			// lifeTicks is never treated as unlimited.
			if (!isActive(coffin.owner) || !isActive(coffin.target) || coffin.age > coffin.lifeTicks)
			{
				stopSnowCoffin(coffin);
				iterator.remove();
				continue;
			}
			// The target is moved back to the saved position and its motion zeroed every tick, so
			// it cannot walk or be knocked out of the coffin.
			coffin.target.func_70634_a(coffin.pos.field_72450_a, coffin.pos.field_72448_b, coffin.pos.field_72449_c);
			coffin.target.func_213293_j(0.0D, 0.0D, 0.0D);
			coffin.target.func_195064_c(new EffectInstance(Effects.field_76421_d, 16, 10, false, false, true));
			coffin.target.func_195064_c(new EffectInstance(Effects.field_76419_f, 16, 2, false, false, true));
			coffin.target.func_195064_c(new EffectInstance(Effects.field_76437_t, 16, 1, false, false, true));
			if (!coffin.target.func_70648_aU())
			{
				// Unless func_70648_aU holds, func_70086_ai falls by 35 per tick with a floor of
				// -20. Starting at 300 it reaches -15 on the ninth tick. From then on, every tenth
				// coffin tick deals damagePerPulse, but never less than 2.
				coffin.target.func_70050_g(Math.max(-20, coffin.target.func_70086_ai() - 35));
				if (coffin.target.func_70086_ai() <= 0 && (coffin.age % 10) == 0)
					coffin.target.func_70097_a(ModDamageSource.causeAbilityDamage(coffin.owner, coffin.ability, "drown").setInternal(), Math.max(2.0F, coffin.damagePerPulse));
			}
			// Ice damage comes every 20 ticks on top of any drowning pulses. A 60-tick coffin
			// pulses at ages 20, 40 and 60.
			if ((coffin.age % 20) == 0)
				coffin.target.func_70097_a(ModDamageSource.causeAbilityDamage(coffin.owner, coffin.ability).setSourceElement(SourceElement.ICE).setAreaOfEffect(), coffin.damagePerPulse);
			coffin.world.func_195598_a(ModPieceParticles.SNOW_MOTE.get(), coffin.pos.field_72450_a, coffin.pos.field_72448_b + coffin.target.func_213302_cg() * 0.55D, coffin.pos.field_72449_c, 18, 0.48D, 0.62D, 0.48D, 0.035D);
			if ((coffin.age % 8) == 0)
				coffin.world.func_184133_a(null, coffin.target.func_233580_cy_(), SoundEvents.field_187807_fF, SoundCategory.PLAYERS, 0.45F, 0.70F);
		}
	}

	private static void tickSmokeDomains()
	{
		Iterator<SmokeDomain> iterator = SMOKE_DOMAINS.iterator();
		while (iterator.hasNext())
		{
			SmokeDomain domain = iterator.next();
			domain.age++;
			// The domain is centred where the owner stood at cast time and does not follow the
			// owner afterwards.
			if (!isActive(domain.owner) || domain.age > domain.lifeTicks)
			{
				stopSmokeDomain(domain);
				iterator.remove();
				continue;
			}
			domain.owner.func_195064_c(new EffectInstance(Effects.field_76441_p, 24, 0, false, false, true));
			// The search box is a cube of half-size range, so corners reach further than range.
			// Every living entity except the owner gets the two effects every tick.
			for (LivingEntity target : domain.world.func_175647_a(LivingEntity.class, around(domain.pos, domain.range), LivingEntity::func_70089_S))
			{
				if (target == domain.owner)
					continue;
				target.func_195064_c(new EffectInstance(Effects.field_76440_q, 45, 0, false, false, true));
				target.func_195064_c(new EffectInstance(Effects.field_76421_d, 25, 1, false, true, true));
			}
			if ((domain.age % 2) == 0)
				domain.world.func_195598_a(ModPieceParticles.SMOKE_WISP.get(), domain.pos.field_72450_a, domain.pos.field_72448_b + 1.1D, domain.pos.field_72449_c, 48, domain.range * 0.38D, 0.95D, domain.range * 0.38D, 0.024D);
		}
	}

	private static void tickVenomCrawlers()
	{
		Iterator<VenomCrawler> iterator = VENOM_CRAWLERS.iterator();
		while (iterator.hasNext())
		{
			VenomCrawler crawler = iterator.next();
			crawler.age++;
			if (!isActive(crawler.owner) || isExpired(crawler.age, crawler.lifeTicks))
			{
				removeVisual(crawler.visual);
				iterator.remove();
				continue;
			}
			// The trigger box is 1.7 blocks wide, from 0.15 below the pool to 1.2 above it, so an
			// entity stepping on or standing in the pool sets it off.
			AxisAlignedBB trigger = new AxisAlignedBB(crawler.pos.field_72450_a - 0.85D, crawler.pos.field_72448_b - 0.15D, crawler.pos.field_72449_c - 0.85D, crawler.pos.field_72450_a + 0.85D, crawler.pos.field_72448_b + 1.20D, crawler.pos.field_72449_c + 0.85D);
			for (LivingEntity target : crawler.world.func_175647_a(LivingEntity.class, trigger, entity -> entity != crawler.owner && entity.func_70089_S()))
			{
				target.func_195064_c(new EffectInstance(ModEffects.DOKU_POISON.get(), 160, 1, false, true, true));
				explodeVenomCrawler(crawler);
				iterator.remove();
				break;
			}
			// A crawler that exploded this tick is gone from the list, so this skips moving its
			// visual, which explodeVenomCrawler has already removed.
			if (!VENOM_CRAWLERS.contains(crawler))
				continue;
			updateVisual(crawler.visual, crawler.pos, crawler.owner.field_70177_z, 0.0F);
			crawler.world.func_195598_a(ModPieceParticles.VENOM_BUBBLE.get(), crawler.pos.field_72450_a, crawler.pos.field_72448_b + 0.08D, crawler.pos.field_72449_c, 8, 0.42D, 0.05D, 0.42D, 0.012D);
		}
	}

	private static void tickWeaponDevours()
	{
		Iterator<Map.Entry<UUID, WeaponDevour>> iterator = WEAPON_DEVOURS.entrySet().iterator();
		while (iterator.hasNext())
		{
			WeaponDevour devour = iterator.next().getValue();
			devour.age++;
			if (!isActive(devour.owner) || isExpired(devour.age, devour.lifeTicks))
			{
				stopWeaponDevour(devour);
				iterator.remove();
				continue;
			}
			// Marks whatever weapon is held this tick, so a weapon swapped into the main hand is
			// also marked. stopWeaponDevour later unmarks or restores it.
			markWeaponDevour(devour.owner);
			if (devour.owner.field_70170_p instanceof ServerWorld)
				spawnWeaponDevourParticles((ServerWorld) devour.owner.field_70170_p, devour.owner);
		}
	}

	private static void tryApplyMiniTouch(LivingEntity attacker, LivingEntity target)
	{
		if (attacker == null || target == null || attacker == target || attacker.field_70170_p.field_72995_K || !target.func_70089_S())
			return;
		// Removing first makes the touch single-use, and an expired touch found here is cleaned up
		// without shrinking anything.
		MiniTouch touch = MINI_TOUCHES.remove(attacker.func_110124_au());
		if (touch == null)
			return;
		if (isExpired(touch.age, touch.lifeTicks))
		{
			stopMiniTouch(touch);
			return;
		}
		stopMiniTouch(touch);
		// A 200-tick shrink, with a 200-tick slowdown at amplifier 3 on top of the per-tick one
		// from tickMiniMorphs.
		applyMiniMorph(target, attacker, touch.ability, 200);
		target.func_195064_c(new EffectInstance(Effects.field_76421_d, 200, 3, false, true, true));
		if (target.field_70170_p instanceof ServerWorld)
		{
			ServerWorld world = (ServerWorld) target.field_70170_p;
			world.func_195598_a(ModPieceParticles.MINI_TOUCH_MOTE.get(), target.func_226277_ct_(), target.func_226278_cu_() + target.func_213302_cg() * 0.48D, target.func_226281_cx_(), 38, target.func_213311_cf() * 0.42D, target.func_213302_cg() * 0.34D, target.func_213311_cf() * 0.42D,
					0.045D);
			world.func_184133_a(null, target.func_233580_cy_(), SoundEvents.field_190021_aL, SoundCategory.PLAYERS, 0.80F, 1.65F);
		}
		// Ends the continuous ability on the attacker's side once the touch has landed.
		if (touch.ability instanceof MiniTouchAbility)
		{
			((MiniTouchAbility) touch.ability).stopContinuity(attacker);
		}
	}

	private static void tickAbyssPulls()
	{
		Iterator<AbyssPull> iterator = ABYSS_PULLS.iterator();
		while (iterator.hasNext())
		{
			AbyssPull abyss = iterator.next();
			abyss.age++;
			// Plain age > lifeTicks: the pull always ends. Its range sets both the pull area and
			// the particle spread.
			if (!isActive(abyss.owner) || abyss.age > abyss.lifeTicks)
			{
				iterator.remove();
				continue;
			}
			abyss.world.func_195598_a(ParticleTypes.field_197599_J, abyss.pos.field_72450_a, abyss.pos.field_72448_b, abyss.pos.field_72449_c, 28, abyss.range * 0.22D, abyss.range * 0.12D, abyss.range * 0.22D, 0.18D);
			// Pulls living entities, item entities and projectiles within the cube, but not the
			// owner.
			for (Entity entity : abyss.world.func_175647_a(Entity.class, around(abyss.pos, abyss.range), pulled -> pulled != abyss.owner && (pulled instanceof LivingEntity || pulled instanceof ItemEntity || pulled instanceof ProjectileEntity)))
			{
				Vector3d pull = abyss.pos.func_178788_d(entity.func_213303_ch());
				// Entities within about 0.1 blocks of the centre (squared distance 0.01) are
				// skipped, so normalising a near-zero vector is avoided.
				if (pull.func_189985_c() <= 0.01D)
					continue;
				// The pull is added to motion every tick rather than set, so it builds up. Items
				// and projectiles get 0.24 per tick, living entities 0.11.
				double strength = entity instanceof ItemEntity || entity instanceof ProjectileEntity ? 0.24D : 0.11D;
				entity.func_213317_d(entity.func_213322_ci().func_178787_e(pull.func_72432_b().func_186678_a(strength)));
				entity.field_70133_I = true;
			}
		}
	}

	private static void tickSoulHarvests()
	{
		Iterator<Map.Entry<UUID, SoulHarvest>> iterator = SOUL_HARVESTS.entrySet().iterator();
		while (iterator.hasNext())
		{
			SoulHarvest harvest = iterator.next().getValue();
			harvest.age++;
			// An expired harvest is simply dropped; no minion spawns without a qualifying hit in
			// onLivingHurt.
			if (!isActive(harvest.owner) || harvest.age > harvest.lifeTicks)
			{
				iterator.remove();
				continue;
			}
			if (harvest.owner.field_70170_p instanceof ServerWorld && (harvest.age % 6) == 0)
				((ServerWorld) harvest.owner.field_70170_p).func_195598_a(ParticleTypes.field_197623_p, harvest.owner.func_226277_ct_(), harvest.owner.func_226278_cu_() + harvest.owner.func_213302_cg() * 0.65D, harvest.owner.func_226281_cx_(), 8, 0.36D, 0.34D, 0.36D, 0.04D);
		}
	}

	private static void tickSoulMinions()
	{
		Iterator<SoulMinion> iterator = SOUL_MINIONS.iterator();
		while (iterator.hasNext())
		{
			SoulMinion minion = iterator.next();
			minion.age++;
			if (!isActive(minion.owner) || minion.age > minion.lifeTicks)
			{
				iterator.remove();
				continue;
			}
			// The minion chases the nearest living non-owner within a 10-block cube. With none, it
			// drifts toward a point 0.9 blocks behind the owner's func_174824_e position.
			LivingEntity target = nearestEnemy(minion.world, minion.pos, minion.owner, 10.0D);
			Vector3d desired = target != null
					? target.func_213303_ch().func_72441_c(0.0D, target.func_213302_cg() * 0.55D, 0.0D)
					: minion.owner.func_174824_e(1.0F).func_178787_e(flatLook(minion.owner).func_186678_a(-0.9D));
			Vector3d toDesired = desired.func_178788_d(minion.pos);
			// It moves a fixed step per tick toward the goal (0.34 when chasing, 0.22 when
			// returning) and stops moving once within about 0.14 blocks (squared 0.02).
			if (toDesired.func_189985_c() > 0.02D)
				minion.pos = minion.pos.func_178787_e(toDesired.func_72432_b().func_186678_a(target != null ? 0.34D : 0.22D));
			// It hits only when its squared distance to the target's base position is under 2.2
			// (about 1.48 blocks), and only on every sixteenth tick, so the most it can do is 4
			// damage per 16 ticks.
			if (target != null && target.func_213303_ch().func_72436_e(minion.pos) < 2.2D && (minion.age % 16) == 0)
				target.func_70097_a(ModDamageSource.causeAbilityDamage(minion.owner, minion.ability).setSourceElement(SourceElement.NONE).setFistDamage(), minion.damage);
			minion.world.func_195598_a(ParticleTypes.field_197623_p, minion.pos.field_72450_a, minion.pos.field_72448_b, minion.pos.field_72449_c, 5, 0.16D, 0.16D, 0.16D, 0.025D);
		}
	}

	private static void tickDespairGhosts()
	{
		Iterator<DespairGhost> iterator = DESPAIR_GHOSTS.iterator();
		while (iterator.hasNext())
		{
			DespairGhost ghost = iterator.next();
			ghost.age++;
			if (!isActive(ghost.owner) || ghost.age > ghost.lifeTicks)
			{
				removeVisual(ghost.visual);
				iterator.remove();
				continue;
			}
			if (ghost.orbiting)
			{
				// An orbiting ghost has no other use, so it disappears as soon as its focus target
				// is gone.
				if (!isActive(ghost.focusTarget))
				{
					removeVisual(ghost.visual);
					iterator.remove();
					continue;
				}
				// The angle advances 0.34 radians per tick, about 18.5 ticks per turn, plus each
				// ghost's fixed share of the circle. The vertical bob uses its own rate so the
				// ghosts do not rise and fall together.
				double angle = ghost.age * 0.34D + Math.PI * 2.0D * ghost.orbitIndex / Math.max(1, ghost.orbitCount);
				double radius = 0.48D + (ghost.orbitIndex % 2) * 0.08D;
				Vector3d center = getDespairOrbitCenter(ghost.focusTarget);
				Vector3d nextPos = center.func_72441_c(Math.cos(angle) * radius, Math.sin(ghost.age * 0.23D + ghost.orbitIndex) * 0.07D, Math.sin(angle) * radius);
				Vector3d tangent = new Vector3d(-Math.sin(angle), 0.0D, Math.cos(angle));
				if (tangent.func_189985_c() > 0.01D)
					ghost.direction = tangent.func_72432_b();
				ghost.pos = nextPos;
				// Orbiting ghosts add a 100-tick effect to the focus target every 20 ticks, in
				// place of damage.
				if ((ghost.age % 20) == 0)
					ghost.focusTarget.func_195064_c(new EffectInstance(Effects.field_76431_k, 100, 0, false, true, true));
			}
			else if (isActive(ghost.focusTarget) && !ghost.hitTargets.contains(ghost.focusTarget.func_110124_au()))
			{
				Vector3d targetCenter = ghost.focusTarget.func_213303_ch().func_72441_c(0.0D, ghost.focusTarget.func_213302_cg() * 0.52D, 0.0D);
				Vector3d toTarget = targetCenter.func_178788_d(ghost.pos);
				Vector3d flatTarget = new Vector3d(toTarget.field_72450_a, 0.0D, toTarget.field_72449_c);
				if (flatTarget.func_189985_c() > 0.04D)
				{
					// Blends 78% of the current heading with 22% toward the target, so the ghost
					// curves gradually rather than snapping. The result is flattened and
					// normalised.
					Vector3d guided = ghost.direction.func_186678_a(0.78D).func_178787_e(flatTarget.func_72432_b().func_186678_a(0.22D));
					if (guided.func_189985_c() > 0.01D)
						ghost.direction = new Vector3d(guided.field_72450_a, 0.0D, guided.field_72449_c).func_72432_b();
				}
				// Free-flying ghosts move 0.72 blocks per tick along their heading.
				ghost.pos = ghost.pos.func_178787_e(ghost.direction.func_186678_a(0.72D));
			}
			else
			{
				ghost.pos = ghost.pos.func_178787_e(ghost.direction.func_186678_a(0.72D));
			}
			updateVisual(ghost.visual, ghost.pos, yawFromDirection(ghost.direction), 0.0F);
			Vector3d trail = ghost.pos.func_178788_d(ghost.direction.func_186678_a(0.32D));
			ghost.world.func_195598_a(ModPieceParticles.DESPAIR_MOTE.get(), ghost.pos.field_72450_a, ghost.pos.field_72448_b + 0.08D, ghost.pos.field_72449_c, 5, 0.16D, 0.12D, 0.16D, 0.012D);
			ghost.world.func_195598_a(ModPieceParticles.DESPAIR_MOTE.get(), trail.field_72450_a, trail.field_72448_b - 0.03D, trail.field_72449_c, 3, 0.12D, 0.10D, 0.12D, 0.006D);
			if ((ghost.age % 3) == 0)
				ghost.world.func_195598_a(ModPieceParticles.DESPAIR_MOTE.get(), ghost.pos.field_72450_a, ghost.pos.field_72448_b + 0.36D, ghost.pos.field_72449_c, 2, 0.08D, 0.06D, 0.08D, 0.004D);
			// Orbiting ghosts never check for hits; their damage was already dealt in
			// spawnDespairGhosts.
			if (ghost.orbiting)
				continue;
			AxisAlignedBB hitBox = new AxisAlignedBB(ghost.pos.field_72450_a - 0.7D, ghost.pos.field_72448_b - 0.7D, ghost.pos.field_72449_c - 0.7D, ghost.pos.field_72450_a + 0.7D, ghost.pos.field_72448_b + 0.7D, ghost.pos.field_72449_c + 0.7D);
			// The 1.4-block cube around the ghost hits every new entity it touches, and hitTargets
			// makes sure each entity is hit by this ghost only once.
			for (LivingEntity target : ghost.world.func_175647_a(LivingEntity.class, hitBox, entity -> entity != ghost.owner && entity.func_70089_S() && !ghost.hitTargets.contains(entity.func_110124_au())))
			{
				ghost.hitTargets.add(target.func_110124_au());
				applyDespairHit(ghost.owner, ghost.ability, target, ghost.damage);
			}
		}
	}

	private static void tickMochiTraps()
	{
		Iterator<MochiTrap> iterator = MOCHI_TRAPS.iterator();
		while (iterator.hasNext())
		{
			MochiTrap trap = iterator.next();
			trap.age++;
			if (!isActive(trap.owner) || trap.age > trap.lifeTicks)
			{
				iterator.remove();
				continue;
			}
			if ((trap.age % 3) == 0)
				trap.world.func_195598_a(ParticleTypes.field_197592_C, trap.pos.field_72450_a, trap.pos.field_72448_b + 0.05D, trap.pos.field_72449_c, 10, trap.range * 0.35D, 0.03D, trap.range * 0.35D, 0.02D);
			// Unlike around, the box is flat: range outward horizontally, but only 0.1 below to
			// 0.9 above the surface, so only entities standing on the trap are caught.
			AxisAlignedBB area = new AxisAlignedBB(trap.pos.field_72450_a - trap.range, trap.pos.field_72448_b - 0.1D, trap.pos.field_72449_c - trap.range, trap.pos.field_72450_a + trap.range, trap.pos.field_72448_b + 0.9D, trap.pos.field_72449_c + trap.range);
			for (LivingEntity target : trap.world.func_175647_a(LivingEntity.class, area, entity -> entity != trap.owner && entity.func_70089_S()))
			{
				target.func_195064_c(new EffectInstance(Effects.field_76421_d, 42, 7, false, true, true));
				target.func_195064_c(new EffectInstance(Effects.field_76419_f, 42, 2, false, true, true));
				target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 18, 0, false, false, true));
				// Horizontal motion is cut to 22% every tick while vertical motion is kept, so
				// caught entities stick in place but still fall.
				target.func_213317_d(target.func_213322_ci().func_216372_d(0.22D, 1.0D, 0.22D));
				target.field_70133_I = true;
			}
		}
	}

	private static void applyMiniMorph(LivingEntity target, LivingEntity owner, IAbility ability, int lifeTicks)
	{
		// A target that is already shrunk only has its timer reset to the new lifetime. The visual
		// state is sent again and func_213323_x_ called, with no second morph added.
		for (MiniMorph mini : MINI_MORPHS)
		{
			if (mini.target == target || mini.target.func_110124_au().equals(target.func_110124_au()))
			{
				mini.age = 0;
				mini.lifeTicks = lifeTicks;
				ModPieceNetwork.sendEntityVisualState(target, SEntityVisualStatePacket.MINI_TARGET, true);
				target.func_213323_x_();
				return;
			}
		}

		MorphInfo morph = null;
		// If adding the morph throws, the error is swallowed and the record keeps a null morph.
		// The target is still listed, so onEntitySize scaling and the visual state still apply.
		try
		{
			morph = ModMorphs.MINI.get();
			DevilFruitCapability.get(target).addMorph(morph);
			morph.updateMorphSize(target);
			WyNetwork.sendToAllTrackingAndSelf(new SChangeMorphPacket(target, ability, morph, morph.getForm()), target);
		}
		catch (RuntimeException ignored)
		{
			morph = null;
		}

		MINI_MORPHS.add(new MiniMorph(target, owner, ability, lifeTicks, morph));
		ModPieceNetwork.sendEntityVisualState(target, SEntityVisualStatePacket.MINI_TARGET, true);
		target.func_213323_x_();
	}

	private static void stopMiniMorph(MiniMorph mini)
	{
		// Morph removal and resync run only on the server. When the morph was never added, only
		// the visual state and size are reset.
		if (mini.target != null && !mini.target.field_70170_p.field_72995_K)
		{
			if (mini.morph != null)
			{
				try
				{
					DevilFruitCapability.get(mini.target).removeMorph(mini.morph);
					mini.morph.updateMorphSize(mini.target);
					WyNetwork.sendToAllTrackingAndSelf(new SChangeMorphPacket(mini.target, mini.ability, mini.morph, ""), mini.target);
				}
				catch (RuntimeException ignored)
				{
				}
			}
			ModPieceNetwork.sendEntityVisualState(mini.target, SEntityVisualStatePacket.MINI_TARGET, false);
			mini.target.func_213323_x_();
		}
	}

	private static void explodeVenomCrawler(VenomCrawler crawler)
	{
		removeVisual(crawler.visual);
		// The burst covers a 2.5-block cube around the pool and hits every living non-owner in it,
		// including the entity that set it off, which thus gets the poison a second time.
		crawler.world.func_195598_a(ModPieceParticles.VENOM_BUBBLE.get(), crawler.pos.field_72450_a, crawler.pos.field_72448_b + 0.35D, crawler.pos.field_72449_c, 58, 1.20D, 0.55D, 1.20D, 0.08D);
		crawler.world.func_184133_a(null, new BlockPos(crawler.pos), SoundEvents.field_187872_fl, SoundCategory.PLAYERS, 1.1F, 0.65F);
		for (LivingEntity target : crawler.world.func_175647_a(LivingEntity.class, around(crawler.pos, 2.5D), entity -> entity != crawler.owner && entity.func_70089_S()))
		{
			target.func_70097_a(ModDamageSource.causeAbilityDamage(crawler.owner, crawler.ability).setSourceElement(SourceElement.POISON).setAreaOfEffect(), crawler.damage);
			target.func_195064_c(new EffectInstance(ModEffects.DOKU_POISON.get(), 160, 1, false, true, true));
			target.func_195064_c(new EffectInstance(Effects.field_76431_k, 80, 0, false, true, true));
		}
	}

	private static void spawnSoulMinion(ServerWorld world, LivingEntity owner, LivingEntity target, IAbility ability)
	{
		Vector3d pos = target.func_213303_ch().func_72441_c(0.0D, target.func_213302_cg() * 0.60D, 0.0D);
		// A minion lives 600 ticks and deals 4 damage per hit. It starts at 60% of the dying
		// target's height.
		SOUL_MINIONS.add(new SoulMinion(world, owner, ability, pos, 600, 4.0F));
		world.func_195598_a(ParticleTypes.field_197623_p, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 48, 0.35D, 0.35D, 0.35D, 0.12D);
		world.func_184133_a(null, target.func_233580_cy_(), SoundEvents.field_232831_nS_, SoundCategory.PLAYERS, 1.0F, 0.8F);
	}

	private static Vector3d getDespairOrbitCenter(LivingEntity target)
	{
		return target.func_213303_ch().func_72441_c(0.0D, target.func_213302_cg() + 0.16D, 0.0D);
	}

	private static void applyDespairHit(LivingEntity owner, IAbility ability, LivingEntity target, float damage)
	{
		target.func_70097_a(ModDamageSource.causeAbilityDamage(owner, ability).setSourceElement(SourceElement.NONE), damage);
		applyRandomDespair(target);
	}

	private static void applyRandomDespair(LivingEntity target)
	{
		// Every hit gives the 120-tick base effect plus one of three extra effects, each with a
		// one-in-three chance.
		target.func_195064_c(new EffectInstance(Effects.field_76431_k, 120, 0, false, true, true));
		int roll = RANDOM.nextInt(3);
		if (roll == 0)
			target.func_195064_c(new EffectInstance(Effects.field_76437_t, 140, 1, false, true, true));
		else if (roll == 1)
			target.func_195064_c(new EffectInstance(Effects.field_76421_d, 140, 2, false, true, true));
		else
			target.func_195064_c(new EffectInstance(Effects.field_76440_q, 80, 0, false, true, true));
	}

	/**
	 * Only held stacks that isWeapon accepts are marked. Other held items are left alone.
	 */
	private static void markWeaponDevour(LivingEntity owner)
	{
		ItemStack stack = owner.func_184614_ca();
		if (isWeapon(stack))
			stack.func_196082_o().func_74757_a(WEAPON_DEVOUR_TAG, true);
	}

	/**
	 * MiniTouch owns only an optional visual; removing it is all the cleanup it needs.
	 */
	private static void stopMiniTouch(MiniTouch touch)
	{
		removeVisual(touch.visual);
	}

	private static void stopWeaponDevour(WeaponDevour devour)
	{
		// A player's hands and slots are swept, so the blade turns back from its own NBT wherever
		// it lies and other marked weapons only lose the mark. For any other owner the saved copy
		// is handed back only while the held stack is still the blade, which carries the original.
		// If it swapped to another marked stack, that stack is rebuilt from its own NBT instead. An
		// unmarked held item is left untouched.
		ItemStack current = devour.owner.func_184614_ca();
		if (devour.owner instanceof PlayerEntity)
			cleanPersistedDevouredWeapons((PlayerEntity) devour.owner);
		else if (!devour.originalWeapon.func_190926_b() && hasWeaponDevourMark(current) && current.func_77978_p().func_74764_b(ORIGINAL_WEAPON_TAG))
			devour.owner.func_184611_a(Hand.MAIN_HAND, devour.originalWeapon.func_77946_l());
		else if (hasWeaponDevourMark(current))
			devour.owner.func_184611_a(Hand.MAIN_HAND, restoreDevouredStack(current));
		// Clearing marks after the restore catches weapons that were only marked, not swapped. The
		// modifier is then removed by its fixed id.
		clearWeaponDevourMarks(devour.owner);
		removeWeaponDevourAttribute(devour.owner);
		removeVisual(devour.visual);
	}

	private static void stopFlameFlight(FlameFlight flight)
	{
		if (flight.owner instanceof ServerPlayerEntity)
		{
			ServerPlayerEntity player = (ServerPlayerEntity) flight.owner;
			// The saved flags are kept only when func_184812_l_ or func_175149_v holds. In every
			// other case both flags end up false, whatever they were before the flight.
			boolean keepVanillaFlight = player.func_184812_l_() || player.func_175149_v();
			player.field_71075_bZ.field_75101_c = keepVanillaFlight && flight.hadMayfly;
			player.field_71075_bZ.field_75100_b = keepVanillaFlight && flight.hadMayfly && flight.wasFlying;
			player.field_70143_R = 0.0F;
			player.func_71016_p();
		}

		ModPieceNetwork.sendEntityVisualState(flight.owner, SEntityVisualStatePacket.FLAME_LEGS, false);
	}

	private static void stopSnowCoffin(SnowCoffin coffin)
	{
		removeVisual(coffin.visual);
		coffin.world.func_195598_a(ModPieceParticles.SNOW_MOTE.get(), coffin.pos.field_72450_a, coffin.pos.field_72448_b + coffin.target.func_213302_cg() * 0.55D, coffin.pos.field_72449_c, 44, 0.62D, 0.72D, 0.62D, 0.08D);
	}

	private static void stopSmokeDomain(SmokeDomain domain)
	{
		removeVisual(domain.visual);
		domain.world.func_195598_a(ModPieceParticles.SMOKE_WISP.get(), domain.pos.field_72450_a, domain.pos.field_72448_b + 0.90D, domain.pos.field_72449_c, 72, domain.range * 0.34D, 0.90D, domain.range * 0.34D, 0.035D);
	}

	private static void clearWeaponDevourMarks(LivingEntity owner)
	{
		// Non-players lose the mark only on their two hands. Players also have both inventory
		// lists swept.
		clearWeaponDevourMark(owner.func_184614_ca());
		clearWeaponDevourMark(owner.func_184592_cb());
		if (owner instanceof PlayerEntity)
		{
			PlayerEntity player = (PlayerEntity) owner;
			player.field_71071_by.field_70462_a.forEach(ModPieceAdvancedSkillEvents::clearWeaponDevourMark);
			player.field_71071_by.field_184439_c.forEach(ModPieceAdvancedSkillEvents::clearWeaponDevourMark);
		}
	}

	private static void clearWeaponDevourMark(ItemStack stack)
	{
		// Removes the key when present, whether it is true or false. The stack is changed in
		// place.
		if (!stack.func_190926_b() && stack.func_77942_o() && stack.func_77978_p().func_74764_b(WEAPON_DEVOUR_TAG))
			stack.func_77978_p().func_82580_o(WEAPON_DEVOUR_TAG);
	}

	private static boolean hasWeaponDevourMark(ItemStack stack)
	{
		// Needs the key to be present and true; a stack without a tag or with a false value is
		// unmarked.
		return !stack.func_190926_b() && stack.func_77942_o() && stack.func_77978_p().func_74767_n(WEAPON_DEVOUR_TAG);
	}

	// The original stack is saved inside the devoured blade so it can be restored later
	private static ItemStack createDevouredWeapon(ItemStack original, double bonusDamage)
	{
		ItemStack devoured = new ItemStack(Items.field_234754_kI_);
		devoured.func_196082_o().func_74757_a(WEAPON_DEVOUR_TAG, true);
		devoured.func_196082_o().func_218657_a(ORIGINAL_WEAPON_TAG, original.func_77955_b(new CompoundNBT()));
		// Sets HideFlags to 1 and adds two enchantments at levels 5 and 3. The fixed custom name
		// is what restoreDevouredStack matches to recognise a blade with no saved original.
		devoured.func_196082_o().func_74768_a("HideFlags", 1);
		devoured.func_77966_a(Enchantments.field_185302_k, 5);
		devoured.func_77966_a(Enchantments.field_185307_s, 3);
		devoured.func_200302_a(new StringTextComponent("Devoured Blade"));
		return devoured;
	}

	// Returns the saved original, an empty stack for a bare devoured blade, or the stack without the mark
	private static ItemStack restoreDevouredStack(ItemStack stack)
	{
		if (!hasWeaponDevourMark(stack))
			return stack;
		if (stack.func_77942_o() && stack.func_77978_p().func_74764_b(ORIGINAL_WEAPON_TAG))
		{
			// The saved original is rebuilt from NBT and loses any mark it had when it was saved,
			// so restoring cannot bring back a marked weapon.
			ItemStack original = ItemStack.func_199557_a(stack.func_77978_p().func_74775_l(ORIGINAL_WEAPON_TAG));
			if (!original.func_190926_b())
			{
				clearWeaponDevourMark(original);
				return original;
			}
		}
		// A blade whose saved original is empty or missing is recognised by its item and exact
		// custom name and turns into an empty slot. Any other marked stack just loses the mark.
		if (stack.func_77973_b() == Items.field_234754_kI_ && stack.func_82837_s() && "Devoured Blade".equals(stack.func_200301_q().getString()))
			return ItemStack.field_190927_a;
		clearWeaponDevourMark(stack);
		return stack;
	}

	private static void cleanPersistedDevouredWeapons(PlayerEntity player)
	{
		// Every stack goes through restoreDevouredStack, which returns unmarked stacks unchanged,
		// so running the sweep more than once is harmless.
		player.func_184611_a(Hand.MAIN_HAND, restoreDevouredStack(player.func_184614_ca()));
		player.func_184611_a(Hand.OFF_HAND, restoreDevouredStack(player.func_184592_cb()));
		for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++)
			player.field_71071_by.field_70462_a.set(i, restoreDevouredStack(player.field_71071_by.field_70462_a.get(i)));
		for (int i = 0; i < player.field_71071_by.field_184439_c.size(); i++)
			player.field_71071_by.field_184439_c.set(i, restoreDevouredStack(player.field_71071_by.field_184439_c.get(i)));
		removeWeaponDevourAttribute(player);
	}

	private static Vector3d weaponVisualPos(LivingEntity owner)
	{
		Vector3d look = flatLook(owner);
		Vector3d side = new Vector3d(-look.field_72449_c, 0.0D, look.field_72450_a).func_72432_b();
		// Offsets toward the owner's main-hand side by width × 0.42, but at least 0.42. A 0.6-wide
		// owner gives 0.252, which is raised to 0.42. The point sits at 54% of height and 0.2
		// ahead.
		double handSide = owner.func_184591_cq() == HandSide.RIGHT ? 1.0D : -1.0D;
		return owner.func_213303_ch().func_72441_c(0.0D, owner.func_213302_cg() * 0.54D, 0.0D).func_178787_e(look.func_186678_a(0.20D)).func_178787_e(side.func_186678_a(handSide * Math.max(0.42D, owner.func_213311_cf() * 0.42D)));
	}

	private static Vector3d handVisualPos(LivingEntity owner)
	{
		// Uses the full look vector, including pitch, so the point follows where the owner aims,
		// 0.42 ahead, 0.32 to the side and 0.34 below func_174824_e.
		Vector3d look = owner.func_70040_Z().func_72432_b();
		Vector3d side = new Vector3d(-look.field_72449_c, 0.0D, look.field_72450_a).func_72432_b();
		return owner.func_174824_e(1.0F).func_178787_e(look.func_186678_a(0.42D)).func_178787_e(side.func_186678_a(0.32D)).func_72441_c(0.0D, -0.34D, 0.0D);
	}

	private static float yawFromDirection(Vector3d direction)
	{
		// Turns a horizontal direction into a yaw in degrees for the visuals: the angle from
		// func_181159_b of z and x, converted from radians, minus 90.
		return (float) (MathHelper.func_181159_b(direction.field_72449_c, direction.field_72450_a) * (180.0D / Math.PI)) - 90.0F;
	}

	private static SmokeDomain findSmokeDomain(LivingEntity owner)
	{
		// Returns the first domain whose owner matches by identity or UUID. scheduleSmokeDomain
		// keeps at most one per owner, so the first is the only one.
		for (SmokeDomain domain : SMOKE_DOMAINS)
			if (domain.owner == owner || domain.owner.func_110124_au().equals(owner.func_110124_au()))
				return domain;
		return null;
	}

	private static void removeVisual(PieceVisualEntity visual)
	{
		// Both visual helpers ignore null or dead visuals, so records without a visual, or whose
		// visual already expired, can call them freely.
		if (visual != null && visual.func_70089_S())
			visual.func_70106_y();
	}

	private static void updateVisual(PieceVisualEntity visual, Vector3d pos, float yaw, float pitch)
	{
		if (visual != null && visual.func_70089_S())
		{
			visual.func_70634_a(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
			visual.setVisualRotation(yaw, pitch);
		}
	}

	private static void spawnWeaponDevourParticles(ServerWorld world, LivingEntity owner)
	{
		Vector3d base = weaponVisualPos(owner);
		Vector3d look = owner.func_70040_Z().func_72432_b();
		Vector3d flat = flatLook(owner);
		Vector3d side = new Vector3d(-flat.field_72449_c, 0.0D, flat.field_72450_a).func_72432_b();
		double handSide = owner.func_184591_cq() == HandSide.RIGHT ? 1.0D : -1.0D;
		// The tip is 0.82 along the full look vector, 0.1 further toward the hand side and 0.34
		// lower than the base point.
		Vector3d tip = base.func_178787_e(look.func_186678_a(0.82D)).func_178787_e(side.func_186678_a(handSide * 0.10D)).func_72441_c(0.0D, -0.34D, 0.0D);
		for (int i = 0; i < 8; i++)
		{
			// Eight evenly spaced points from base (t = 0) to tip (t = 1), t = i / 7, with three
			// motes at each.
			double t = i / 7.0D;
			Vector3d pos = base.func_186678_a(1.0D - t).func_178787_e(tip.func_186678_a(t));
			world.func_195598_a(ModPieceParticles.WEAPON_DEVOUR_MOTE.get(), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 3, 0.035D, 0.035D, 0.035D, 0.006D);
		}
	}

	private static void spawnMiniTouchParticles(ServerWorld world, LivingEntity owner)
	{
		Vector3d pos = handVisualPos(owner);
		world.func_195598_a(ModPieceParticles.MINI_TOUCH_MOTE.get(), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 10, 0.09D, 0.08D, 0.09D, 0.018D);
	}

	private static void spawnFlameLegParticles(ServerWorld world, LivingEntity owner)
	{
		Vector3d look = flatLook(owner);
		Vector3d side = new Vector3d(-look.field_72449_c, 0.0D, look.field_72450_a);
		// Two legs at ± spacing from the centre. For a 0.6 by 1.8 owner, spacing is max(0.19,
		// 0.204) = 0.204 and height is max(0.88, 1.044) = 1.044.
		double spacing = Math.max(0.19D, owner.func_213311_cf() * 0.34D);
		double height = Math.max(0.88D, owner.func_213302_cg() * 0.58D);
		for (int leg = -1; leg <= 1; leg += 2)
		{
			Vector3d legBase = owner.func_213303_ch().func_178787_e(side.func_186678_a(leg * spacing)).func_178787_e(look.func_186678_a(-0.025D)).func_72441_c(0.0D, 0.05D, 0.0D);
			for (int i = 0; i < 10; i++)
			{
				double t = i / 9.0D;
				double y = 0.04D + t * height;
				// Ten samples per leg from bottom to top. The spread narrows from 0.124 at the
				// foot to 0.072 at the top, and particle sizes shrink from 0.82 to 0.70 and from
				// 0.54 to 0.49.
				double radius = 0.072D + (1.0D - t) * 0.052D;
				Vector3d pos = legBase.func_72441_c(0.0D, y, 0.0D);
				world.func_195598_a(meraParticle(0.82F - (float) t * 0.12F, 16), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, 7, radius, 0.078D, radius, 0.026D);
				world.func_195598_a(mera2Particle(0.54F - (float) t * 0.05F, 13), pos.field_72450_a, pos.field_72448_b + 0.035D, pos.field_72449_c, 4, radius * 0.76D, 0.052D, radius * 0.76D, 0.016D);
			}
			Vector3d foot = legBase.func_72441_c(0.0D, 0.02D, 0.0D);
			world.func_195598_a(meraParticle(0.78F, 14), foot.field_72450_a, foot.field_72448_b, foot.field_72449_c, 10, 0.12D, 0.07D, 0.12D, 0.032D);
		}
	}

	private static SimpleParticleData meraParticle(float size, int life)
	{
		return new SimpleParticleData(ModParticleTypes.MERA.get()).setSize(size).setLife(life).setHasScaleDecay(true);
	}

	private static SimpleParticleData mera2Particle(float size, int life)
	{
		return new SimpleParticleData(ModParticleTypes.MERA2.get()).setSize(size).setLife(life).setHasScaleDecay(true);
	}

	private static boolean isWeapon(ItemStack stack)
	{
		// Counts tiered items, tridents, shootable items, and any stack for which func_77984_f
		// holds.
		return !stack.func_190926_b() && (stack.func_77973_b() instanceof TieredItem || stack.func_77973_b() instanceof TridentItem || stack.func_77973_b() instanceof ShootableItem || stack.func_77984_f());
	}

	private static boolean isMiniMorphed(LivingEntity entity)
	{
		// A linear scan over MINI_MORPHS, run for every size event of a living entity on the
		// server.
		for (MiniMorph mini : MINI_MORPHS)
			if (mini.target == entity || mini.target.func_110124_au().equals(entity.func_110124_au()))
				return true;
		return false;
	}

	private static void applyWeaponDevourAttribute(LivingEntity owner, double bonusDamage)
	{
		ModifiableAttributeInstance attackDamage = owner.func_110148_a(Attributes.field_233823_f_);
		if (attackDamage != null)
		{
			// The old modifier is removed before the add, so a second devour, or one after a
			// missed cleanup, never adds a second modifier with the same id.
			attackDamage.func_188479_b(WEAPON_DEVOUR_DAMAGE_UUID);
			attackDamage.func_233767_b_(new AttributeModifier(WEAPON_DEVOUR_DAMAGE_UUID, "Weapon Devour damage", bonusDamage, AttributeModifier.Operation.ADDITION));
		}
	}

	private static void removeWeaponDevourAttribute(LivingEntity owner)
	{
		if (owner == null)
			return;
		ModifiableAttributeInstance attackDamage = owner.func_110148_a(Attributes.field_233823_f_);
		if (attackDamage != null)
			attackDamage.func_188479_b(WEAPON_DEVOUR_DAMAGE_UUID);
	}

	private static LivingEntity nearestEnemy(ServerWorld world, Vector3d pos, LivingEntity owner, double range)
	{
		// Searches a cube of half-size range and picks the entity with the smallest squared
		// distance to pos. It returns null when none is found, and any living entity other than
		// the owner counts.
		return world.func_175647_a(LivingEntity.class, around(pos, range), entity -> entity != owner && entity.func_70089_S()).stream().min((left, right) -> Double.compare(left.func_213303_ch().func_72436_e(pos), right.func_213303_ch().func_72436_e(pos))).orElse(null);
	}

	private static Vector3d findTrapSurface(ServerWorld world, Vector3d pos, BlockPos ownerPos)
	{
		BlockPos center = new BlockPos(pos.field_72450_a, ownerPos.func_177956_o(), pos.field_72449_c);
		// Scans ten levels at the requested x and z, from three above the owner's block to six
		// below. It takes the first block with a non-empty collision shape and air above it, and
		// places the trap on the block above.
		for (int y = ownerPos.func_177956_o() + 3; y >= ownerPos.func_177956_o() - 6; y--)
		{
			BlockPos ground = new BlockPos(center.func_177958_n(), y, center.func_177952_p());
			if (!world.func_180495_p(ground).func_196952_d(world, ground).func_197766_b() && world.func_175623_d(ground.func_177984_a()))
				return Vector3d.func_237492_c_(ground.func_177984_a());
		}
		// If no surface is found in the band, the trap sits 0.05 above the owner's block height at
		// the requested x and z.
		return new Vector3d(pos.field_72450_a, ownerPos.func_177956_o() + 0.05D, pos.field_72449_c);
	}

	private static Vector3d flatLook(LivingEntity owner)
	{
		Vector3d look = owner.func_70040_Z();
		Vector3d flat = new Vector3d(look.field_72450_a, 0.0D, look.field_72449_c);
		// When looking almost straight up or down (horizontal length under 0.1), the method falls
		// back to +Z so callers always get a usable unit vector.
		if (flat.func_189985_c() < 0.01D)
			flat = new Vector3d(0.0D, 0.0D, 1.0D);
		return flat.func_72432_b();
	}

	private static AxisAlignedBB around(Vector3d pos, double range)
	{
		// An axis-aligned cube of half-size range around pos. It is not a sphere, so corners reach
		// about 1.73 × range.
		return new AxisAlignedBB(pos.field_72450_a - range, pos.field_72448_b - range, pos.field_72449_c - range, pos.field_72450_a + range, pos.field_72448_b + range, pos.field_72449_c + range);
	}

	private static boolean isActive(LivingEntity entity)
	{
		return entity != null && entity.func_70089_S();
	}

	// A non-positive lifetime never expires
	private static boolean isExpired(int age, int lifeTicks)
	{
		// With a lifetime of 40, age 40 is still active and age 41 expires.
		return lifeTicks > 0 && age > lifeTicks;
	}

	/**
	 * hadMayfly and wasFlying hold the player's flags from before the flight, for stopFlameFlight
	 * to restore.
	 */
	private static final class FlameFlight
	{
		private final LivingEntity owner;
		private final IAbility ability;
		private final int lifeTicks;
		private final boolean hadMayfly;
		private final boolean wasFlying;
		private int age;

		private FlameFlight(LivingEntity owner, IAbility ability, int lifeTicks, boolean hadMayfly, boolean wasFlying)
		{
			this.owner = owner;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.hadMayfly = hadMayfly;
			this.wasFlying = wasFlying;
		}
	}

	private static final class MiniTouch
	{
		private final LivingEntity owner;
		private final IAbility ability;
		private final int lifeTicks;
		private final PieceVisualEntity visual;
		private int age;

		private MiniTouch(LivingEntity owner, IAbility ability, int lifeTicks, PieceVisualEntity visual)
		{
			this.owner = owner;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.visual = visual;
		}
	}

	/**
	 * lifeTicks is not final because a repeat touch on the same target resets it. A null morph
	 * means the morph could not be added.
	 */
	private static final class MiniMorph
	{
		private final LivingEntity target;
		private final LivingEntity owner;
		private final IAbility ability;
		private final MorphInfo morph;
		private int lifeTicks;
		private int age;

		private MiniMorph(LivingEntity target, LivingEntity owner, IAbility ability, int lifeTicks, MorphInfo morph)
		{
			this.target = target;
			this.owner = owner;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.morph = morph;
		}
	}

	/**
	 * pos is the target's position when the coffin was made and is the point the target is held
	 * at. The visual is owned and removed by the coffin.
	 */
	private static final class SnowCoffin
	{
		private final ServerWorld world;
		private final LivingEntity owner;
		private final LivingEntity target;
		private final Vector3d pos;
		private final IAbility ability;
		private final int lifeTicks;
		private final float damagePerPulse;
		private final PieceVisualEntity visual;
		private int age;

		private SnowCoffin(ServerWorld world, LivingEntity owner, LivingEntity target, Vector3d pos, IAbility ability, int lifeTicks, float damagePerPulse, PieceVisualEntity visual)
		{
			this.world = world;
			this.owner = owner;
			this.target = target;
			this.pos = pos;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.damagePerPulse = damagePerPulse;
			this.visual = visual;
		}
	}

	private static final class SmokeDomain
	{
		private final ServerWorld world;
		private final LivingEntity owner;
		private final Vector3d pos;
		private final IAbility ability;
		private final int lifeTicks;
		private final double range;
		private final PieceVisualEntity visual;
		private int age;

		private SmokeDomain(ServerWorld world, LivingEntity owner, Vector3d pos, IAbility ability, int lifeTicks, double range, PieceVisualEntity visual)
		{
			this.world = world;
			this.owner = owner;
			this.pos = pos;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.range = range;
			this.visual = visual;
		}
	}

	private static final class VenomCrawler
	{
		private final ServerWorld world;
		private final LivingEntity owner;
		private Vector3d pos;
		private final IAbility ability;
		private final int lifeTicks;
		private final float damage;
		private final PieceVisualEntity visual;
		private int age;

		private VenomCrawler(ServerWorld world, LivingEntity owner, Vector3d pos, IAbility ability, int lifeTicks, float damage, PieceVisualEntity visual)
		{
			this.world = world;
			this.owner = owner;
			this.pos = pos;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.damage = damage;
			this.visual = visual;
		}
	}

	/**
	 * originalWeapon is a copy made at start and is used only for non-player owners. Players are
	 * restored from the blade's own NBT.
	 */
	private static final class WeaponDevour
	{
		private final LivingEntity owner;
		private final IAbility ability;
		private final int lifeTicks;
		private final double bonusDamage;
		private final ItemStack originalWeapon;
		private final PieceVisualEntity visual;
		private int age;

		private WeaponDevour(LivingEntity owner, IAbility ability, int lifeTicks, double bonusDamage, ItemStack originalWeapon, PieceVisualEntity visual)
		{
			this.owner = owner;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
			this.bonusDamage = bonusDamage;
			this.originalWeapon = originalWeapon;
			this.visual = visual;
		}
	}

	private static final class AbyssPull
	{
		private final ServerWorld world;
		private final LivingEntity owner;
		private final IAbility ability;
		private final Vector3d pos;
		private final int lifeTicks;
		private final double range;
		private int age;

		private AbyssPull(ServerWorld world, LivingEntity owner, IAbility ability, Vector3d pos, int lifeTicks, double range)
		{
			this.world = world;
			this.owner = owner;
			this.ability = ability;
			this.pos = pos;
			this.lifeTicks = lifeTicks;
			this.range = range;
		}
	}

	private static final class SoulHarvest
	{
		private final LivingEntity owner;
		private final IAbility ability;
		private final int lifeTicks;
		private int age;

		private SoulHarvest(LivingEntity owner, IAbility ability, int lifeTicks)
		{
			this.owner = owner;
			this.ability = ability;
			this.lifeTicks = lifeTicks;
		}
	}

	private static final class SoulMinion
	{
		private final ServerWorld world;
		private final LivingEntity owner;
		private final IAbility ability;
		private Vector3d pos;
		private final int lifeTicks;
		private final float damage;
		private int age;

		private SoulMinion(ServerWorld world, LivingEntity owner, IAbility ability, Vector3d pos, int lifeTicks, float damage)
		{
			this.world = world;
			this.owner = owner;
			this.ability = ability;
			this.pos = pos;
			this.lifeTicks = lifeTicks;
			this.damage = damage;
		}
	}

	/**
	 * orbiting ghosts circle focusTarget using orbitIndex out of orbitCount. Free ghosts fly along
	 * direction. hitTargets holds the UUIDs this ghost has already damaged.
	 */
	private static final class DespairGhost
	{
		private final ServerWorld world;
		private final LivingEntity owner;
		private final IAbility ability;
		private Vector3d pos;
		private Vector3d direction;
		private final LivingEntity focusTarget;
		private final int lifeTicks;
		private final float damage;
		private final PieceVisualEntity visual;
		private final boolean orbiting;
		private final int orbitIndex;
		private final int orbitCount;
		private final List<UUID> hitTargets = new ArrayList<>();
		private int age;

		private DespairGhost(ServerWorld world, LivingEntity owner, IAbility ability, Vector3d pos, Vector3d direction, LivingEntity focusTarget, int lifeTicks, float damage, PieceVisualEntity visual, boolean orbiting, int orbitIndex, int orbitCount)
		{
			this.world = world;
			this.owner = owner;
			this.ability = ability;
			this.pos = pos;
			this.direction = direction;
			this.focusTarget = focusTarget;
			this.lifeTicks = lifeTicks;
			this.damage = damage;
			this.visual = visual;
			this.orbiting = orbiting;
			this.orbitIndex = orbitIndex;
			this.orbitCount = orbitCount;
		}
	}

	/**
	 * range is the horizontal half-size of the catch area, and pos is the surface point from
	 * findTrapSurface.
	 */
	private static final class MochiTrap
	{
		private final ServerWorld world;
		private final LivingEntity owner;
		private final IAbility ability;
		private final Vector3d pos;
		private final int lifeTicks;
		private final double range;
		private int age;

		private MochiTrap(ServerWorld world, LivingEntity owner, IAbility ability, Vector3d pos, int lifeTicks, double range)
		{
			this.world = world;
			this.owner = owner;
			this.ability = ability;
			this.pos = pos;
			this.lifeTicks = lifeTicks;
			this.range = range;
		}
	}
}
