/*
 * Runs each of six one-use abilities in its own fresh game. Each test places zombies and other
 * entities at set offsets from the player, eats the fruit, equips and uses the ability through
 * use, and ticks exact counts to pin down timing. Results are read back from entity values, active
 * effects, motion, the world's recorded particle spawns and the PieceVisualEntity visuals returned
 * by Spawned.visuals. End times are probed in pairs: an entity that arrives just before the last
 * active tick must be affected, and one that arrives after it must not.
 */
package com.belnovio.abilities;

import static com.belnovio.abilities.Spawned.toughZombie;
import static com.belnovio.abilities.Spawned.visuals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.belnovio.entities.PieceVisualEntity;

import net.minecraft.block.Blocks;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Issue 4, second half: Snow Coffin, Smoke Domain, Abyss Pull, Soul Fragment, Despair Ghost, Mochi Trap. */
class OneUseAbilities2Test {
    /**
     * Eats the fruit, then equips and uses the ability. The cast to Ability exposes
     * getCooldownComponent.
     */
    private static Ability use(Main g, ServerPlayerEntity who, String fruit, String ability) {
        g.eat(who, fruit);
        return (Ability) g.equipAndUse(who, ability);
    }

    /** A zombie with 200 health, to outlive the ability. */
    private static boolean blind(LivingEntity e) {
        return e.func_70644_a(Effects.field_76440_q);
    }

    /** Spawns of soul minions: the 48-count soul burst. */
    private static long minions(Main g) {
        // Particle spawns accumulate over the whole game, so within a test this count can only
        // grow.
        return g.world.particles.stream().filter(p -> p.type == ParticleTypes.field_197623_p && p.count == 48).count();
    }

    /**
     * The expected motion is built from centre, the entity's func_213303_ch and strength. Only
     * field_72450_a and field_72449_c are compared, within 1e-9, so field_72448_b is left
     * unchecked.
     */
    private static void assertPulled(Entity e, Vector3d centre, double strength) {
        Vector3d pull = centre.func_178788_d(e.func_213303_ch()).func_72432_b().func_186678_a(strength);
        assertEquals(pull.field_72450_a, e.func_213322_ci().field_72450_a, 1.0E-9);
        assertEquals(pull.field_72449_c, e.func_213322_ci().field_72449_c, 1.0E-9);
    }

    /**
     * Math.hypot of two motion components. An exact 0.0 proves nothing changed the entity on
     * either of those axes.
     */
    private static double horizontal(Entity e) {
        Vector3d m = e.func_213322_ci();
        return Math.hypot(m.field_72450_a, m.field_72449_c);
    }

    @Test
    void snowCoffinPinsTheTargetDrainsItsAirAndHurtsIt() {
        Main g = Main.start();
        // Placed 5 ahead on the player's line of sight, inside 15, so it becomes the target.
        ZombieEntity zombie = g.spawnZombie(0.5, 64, 5.5);
        Ability coffin = use(g, g.player, "yuki_yuki_no_mi", "snow_coffin");
        // The cooldown starts only when a target was taken. The next test's miss leaves it off.
        assertTrue(coffin.getCooldownComponent().isOnCooldown());
        assertEquals(1, visuals(g, PieceVisualEntity.SNOW_COFFIN).size());

        // Motion is set before ticking. The exact position check below shows the pin overrides it.
        zombie.func_213293_j(1.0, 0.5, 0.0);
        // A plain spawnZombie zombie starts at 20, and three hits of 2 leave 20 − 6 = 14.
        g.tick(20);
        assertEquals(new Vector3d(0.5, 64, 5.5), zombie.func_213303_ch());
        assertTrue(zombie.func_70086_ai() <= 0);
        assertTrue(zombie.func_70644_a(Effects.field_76421_d));
        // drowning hits at ticks 10 and 20, the ice pulse at 20: 2 each
        assertEquals(14.0F, zombie.func_110143_aJ(), 1.0E-4);
    }

    @Test
    void snowCoffinTakesOnlyATargetInSightWithin15AndEndsAfter100Ticks() {
        Main g = Main.start();
        // Behind the player at z −2.5, so it is out of sight. Its 200 lets it outlast 100 ticks of
        // hits.
        ZombieEntity behind = toughZombie(g, 0.5, 64, -2.5, 200.0F);
        // 17 ahead, beyond the reach of 15.
        ZombieEntity beyond = g.spawnZombie(0.5, 64, 17.5);
        Ability coffin = use(g, g.player, "yuki_yuki_no_mi", "snow_coffin");
        // Neither candidate qualifies, so the use costs no cooldown and leaves no visual.
        assertFalse(coffin.getCooldownComponent().isOnCooldown());
        assertEquals(0, visuals(g, PieceVisualEntity.SNOW_COFFIN).size());

        ZombieEntity front = toughZombie(g, 0.5, 64, 6.5, 200.0F);
        // With no cooldown from the miss, the ability can be used again at once and takes the new
        // front zombie.
        assertTrue(coffin.use(g.player));
        g.tick(100);
        // 5 ice pulses and 10 drowning hits, nothing for the others
        assertEquals(170.0F, front.func_110143_aJ(), 1.0E-4);
        assertEquals(200.0F, behind.func_110143_aJ());
        assertEquals(20.0F, beyond.func_110143_aJ());
        // The coffin has ended, so this motion moves front: after one tick its func_226277_ct_
        // goes from 0.5 past 1.0.
        front.func_213293_j(1.0, 0.0, 0.0);
        g.tick(1);
        assertTrue(front.func_226277_ct_() > 1.0);
        assertEquals(0, visuals(g, PieceVisualEntity.SNOW_COFFIN).size());
    }

    @Test
    void smokeDomainBlindsOthersHidesTheOwnerAndASecondUseEndsIt() {
        Main g = Main.start();
        // near sits 4 from the player and far 15 from it. Only near is expected to be affected.
        ZombieEntity near = g.spawnZombie(4.5, 64, 0.5);
        ZombieEntity far = g.spawnZombie(0.5, 64, 15.5);
        Ability smoke = use(g, g.player, "moku_moku_no_mi", "smoke_domain");
        // Smoke Domain toggles: it has no cooldown while active, and a second use ends it.
        assertFalse(smoke.getCooldownComponent().isOnCooldown());
        // The effects arrive on the first tick, not at use.
        g.tick(1);
        // The owner gets Effects.field_76441_p, but not the effect that blind checks on others.
        assertTrue(g.player.func_70644_a(Effects.field_76441_p));
        assertFalse(blind(g.player));
        assertTrue(blind(near) && near.func_70644_a(Effects.field_76421_d));
        assertFalse(blind(far));
        assertEquals(1, visuals(g, PieceVisualEntity.SMOKE_DOMAIN).size());

        assertTrue(smoke.use(g.player));
        // Ending the domain sets the cooldown to 110 × 0.35 = 38.5.
        assertEquals(110.0F * 0.35F, smoke.getCooldownComponent().getCooldown(), 1.0E-3);
        assertEquals(0, visuals(g, PieceVisualEntity.SMOKE_DOMAIN).size());
        // 50 ticks after the end, the effect on near has worn off.
        g.tick(50);
        assertFalse(blind(near));
    }

    @Test
    void smokeDomainStaysAtTheCastPointFor240Ticks() {
        Main g = Main.start();
        use(g, g.player, "moku_moku_no_mi", "smoke_domain");
        // The owner moves 40 away after casting, so the domain must stay at the cast point.
        g.player.func_70634_a(40.5, 64, 0.5);
        // atCast is 3 from the cast point, and byOwner is 2 from the moved owner.
        ZombieEntity atCast = g.spawnZombie(3.5, 64, 0.5);
        ZombieEntity byOwner = g.spawnZombie(42.5, 64, 0.5);
        g.tick(1);
        assertTrue(blind(atCast));
        assertFalse(blind(byOwner));
        // The owner keeps field_76441_p while far from the domain.
        assertTrue(g.player.func_70644_a(Effects.field_76441_p));

        // 1 + 238 + 1 = 240, so last arrives one tick before the final active tick and is caught
        // on it.
        g.tick(238);
        ZombieEntity last = g.spawnZombie(0.5, 64, 3.5);
        g.tick(1); // tick 240
        assertTrue(blind(last));
        // late arrives after tick 240 and stays clear. The visual is gone too.
        ZombieEntity late = g.spawnZombie(-2.5, 64, 0.5);
        g.tick(1);
        assertFalse(blind(late));
        assertEquals(0, visuals(g, PieceVisualEntity.SMOKE_DOMAIN).size());
    }

    @Test
    void abyssPullDrawsLivingItemsAndProjectilesToAPoint5AheadOfTheEyes() {
        Main g = Main.start();
        // Centre is computed before the use, and nothing moves the player before the first tick.
        Vector3d centre = g.player.func_174824_e(1.0F).func_178787_e(g.player.func_70040_Z().func_186678_a(5.0));
        ZombieEntity zombie = g.spawnZombie(3.5, 64, 9.5);
        ItemEntity item = new ItemEntity(g.world, -2.5, 64, 8.5, new ItemStack(Items.field_234754_kI_));
        g.world.func_217376_c(item);
        // A bare EntityType and an anonymous ProjectileEntity subclass put a projectile into the
        // world without a dedicated arrow class.
        EntityType<ProjectileEntity> arrowType = new EntityType<>(null, EntityClassification.MISC, EntitySize.func_220314_b(0.5F, 0.5F), 4, 20, true, "arrow");
        ProjectileEntity arrow = new ProjectileEntity(arrowType, g.world) {
        };
        arrow.func_70107_b(0.5, 66, 11.5);
        g.world.func_217376_c(arrow);
        Ability abyss = use(g, g.player, "yami_yami_no_mi", "abyss_pull");
        // The cooldown starts at use, although the pull goes on over later ticks.
        assertTrue(abyss.getCooldownComponent().isOnCooldown());

        g.tick(1);
        // Living entities are pulled at 0.11 per tick, items and projectiles at 0.24.
        assertPulled(zombie, centre, 0.11);
        assertPulled(item, centre, 0.24);
        assertPulled(arrow, centre, 0.24);
    }

    @Test
    void abyssPullSparesTheOwnerAndFarEntitiesAndLasts140Ticks() {
        Main g = Main.start();
        Vector3d centre = g.player.func_174824_e(1.0F).func_178787_e(g.player.func_70040_Z().func_186678_a(5.0));
        ZombieEntity out = g.spawnZombie(0.5, 64, 15.5);
        use(g, g.player, "yami_yami_no_mi", "abyss_pull");
        g.tick(1);
        // Exactly 0.0: the owner is not pulled.
        assertEquals(0.0, horizontal(g.player));
        assertEquals(0.0, horizontal(out));

        // 1 + 138 + 1 = 140 ticks, so last is caught on the final tick.
        g.tick(138);
        ZombieEntity last = g.spawnZombie(2.5, 64, 5.5);
        g.tick(1); // tick 140
        assertPulled(last, centre, 0.11);
        // late arrives after tick 140 and gains no motion.
        ZombieEntity late = g.spawnZombie(-1.5, 64, 5.5);
        g.tick(1);
        assertEquals(0.0, horizontal(late));
    }

    @Test
    void soulFragmentMakesAMinionFromAWeakenedTargetThatHitsFor4() {
        Main g = Main.start();
        ZombieEntity zombie = g.spawnZombie(0.5, 64, 2.5);
        Ability soul = use(g, g.player, "soru_soru_no_mi", "soul_fragment");
        assertTrue(soul.getCooldownComponent().isOnCooldown());
        // The player's hit removes 1, leaving 5.5. 28% of 20 is 5.6, so 5.5 qualifies.
        zombie.func_70606_j(6.5F);
        g.player.func_71059_n(zombie); // 5.5 left, at most 28% of 20
        // The minion spawns on the hit itself, before any tick.
        assertEquals(1, minions(g));
        // The minion's first hit lands on tick 16: 5.5 − 4 = 1.5.
        g.tick(15);
        assertEquals(5.5F, zombie.func_110143_aJ());
        g.tick(1);
        assertEquals(1.5F, zombie.func_110143_aJ());
    }

    @Test
    void soulFragmentTakesOnlyTheOwnersFirstHitThatLeaves28Percent() {
        Main g = Main.start();
        ServerPlayerEntity other = g.server.login("Other");
        ZombieEntity a = g.spawnZombie(0.5, 64, 2.5);
        ZombieEntity b = g.spawnZombie(2.5, 64, 0.5);
        use(g, g.player, "soru_soru_no_mi", "soul_fragment");
        a.func_70606_j(8.0F);
        // 8 − 1 = 7, above 5.6, so no minion.
        g.player.func_71059_n(a); // 7 left: too healthy
        b.func_70606_j(6.0F);
        // 6 − 1 = 5 would qualify, but the hit comes from another player.
        other.func_71059_n(b); // low, but not the owner's hit
        assertEquals(0, minions(g));

        a.func_70606_j(6.0F);
        // 6 − 1 = 5 ≤ 5.6, from the owner: one minion.
        g.player.func_71059_n(a);
        assertEquals(1, minions(g));
        b.func_70606_j(6.0F);
        // b would qualify now, but only the first qualifying hit counts.
        g.player.func_71059_n(b); // the harvest is spent
        assertEquals(1, minions(g));
    }

    @Test
    void soulFragmentLapsesAfter600Ticks() {
        Main g = Main.start();
        use(g, g.player, "soru_soru_no_mi", "soul_fragment");
        // After 600 ticks and one more, the owner's hit on a low target finds the ability lapsed.
        g.tick(600);
        ZombieEntity last = g.spawnZombie(0.5, 64, 2.5);
        last.func_70606_j(6.0F);
        g.tick(1);
        g.player.func_71059_n(last);
        assertEquals(0, minions(g));
    }

    @Test
    void despairGhostHitsTheTargetInSightAndCirclesItsHead() {
        Main g = Main.start();
        // 8 ahead: in sight and within 40.
        ZombieEntity zombie = toughZombie(g, 0.5, 64, 8.5, 200.0F);
        Ability despair = use(g, g.player, "horo_horo_no_mi", "despair_ghost");
        assertTrue(despair.getCooldownComponent().isOnCooldown());
        // 200 − 20 = 180 from the single hit at use time.
        assertEquals(180.0F, zombie.func_110143_aJ());
        assertTrue(zombie.func_70644_a(Effects.field_76431_k));
        // The assert accepts any one of the three effects.
        assertTrue(zombie.func_70644_a(Effects.field_76437_t) || zombie.func_70644_a(Effects.field_76421_d) || blind(zombie));

        g.tick(10);
        List<PieceVisualEntity> ghosts = visuals(g, PieceVisualEntity.DESPAIR_GHOST);
        assertEquals(5, ghosts.size());
        for (PieceVisualEntity ghost : ghosts) {
            // Each ghost stays within 0.6 of the zombie on the two checked axes and about 1.95 +
            // 0.16 = 2.11 above its func_226278_cu_, within 0.1.
            assertTrue(Math.hypot(ghost.func_226277_ct_() - zombie.func_226277_ct_(), ghost.func_226281_cx_() - zombie.func_226281_cx_()) < 0.6);
            assertEquals(zombie.func_226278_cu_() + 1.95 + 0.16, ghost.func_226278_cu_(), 0.1);
        }
        // Circling ghosts deal nothing beyond the first hit.
        assertEquals(180.0F, zombie.func_110143_aJ());
    }

    @Test
    void despairGhostsWithoutATargetFlyAheadAndHitEachEntityOnce() {
        Main g = Main.start();
        ZombieEntity zombie = toughZombie(g, 0.5, 64, 45.5, 200.0F); // beyond 40: no target in sight
        use(g, g.player, "horo_horo_no_mi", "despair_ghost");
        // With no target, nothing is hit at use.
        assertEquals(200.0F, zombie.func_110143_aJ());
        assertEquals(5, visuals(g, PieceVisualEntity.DESPAIR_GHOST).size());
        g.tick(100);
        assertEquals(100.0F, zombie.func_110143_aJ()); // 5 ghosts, 20 each, once
        // The owner is not hit by its own ghosts.
        assertEquals(20.0F, g.player.func_110143_aJ());
        // 100 + 61 = 161 ticks, and by then all five ghosts are gone.
        g.tick(61);
        assertEquals(0, visuals(g, PieceVisualEntity.DESPAIR_GHOST).size());
    }

    @Test
    void mochiTrapSlowsHoldsAndBrakesWhoeverStandsOnIt() {
        Main g = Main.start();
        Ability mochi = use(g, g.player, "mochi_mochi_no_mi", "mochi_trap");
        assertTrue(mochi.getCooldownComponent().isOnCooldown());
        // in stands 5 ahead on the trap, and out 20 to the side.
        ZombieEntity in = g.spawnZombie(0.5, 64, 5.5);
        ZombieEntity out = g.spawnZombie(20.5, 64, 5.5);
        in.func_213293_j(0.5, 0.0, 0.0);
        out.func_213293_j(0.5, 0.0, 0.0);
        g.tick(1);
        // Given the same push, after one tick in keeps 0.22 of out's field_72450_a but the same
        // field_72448_b.
        assertEquals(0.22 * out.func_213322_ci().field_72450_a, in.func_213322_ci().field_72450_a, 1.0E-9);
        assertEquals(out.func_213322_ci().field_72448_b, in.func_213322_ci().field_72448_b, 1.0E-9);
        // Amplifier 7 on field_76421_d, together with MOVEMENT_BLOCKED from the mineminenomi
        // effects.
        assertEquals(7, in.func_70660_b(Effects.field_76421_d).getAmplifier());
        assertTrue(in.func_70644_a(ModEffects.MOVEMENT_BLOCKED.get()));
        assertFalse(out.func_70644_a(Effects.field_76421_d));
    }

    @Test
    void mochiTrapSitsOnTheGroundAheadSparesItsOwnerAndLasts400Ticks() {
        Main g = Main.start();
        // A stone block at (0, 64, 4) raises the ground where the trap lands by one.
        g.world.func_175656_a(new BlockPos(0, 64, 4), Blocks.STONE.func_176223_P());
        g.player.field_70125_A = 60.0F; // looking down: the trap still goes 4.2 ahead, onto the block
        Ability mochi = use(g, g.player, "mochi_mochi_no_mi", "mochi_trap");
        g.tick(3);
        // 0.5 + 4.2 = 4.7 lies in block z 4, whose centre is 4.5. The puff's y is 65.05, one above
        // the 64.05 on flat ground below.
        assertEquals(new Vector3d(0.5, 65.05, 4.5), lastTrapPuff(g.world), "trap on the raised block");

        // The owner stands inside its own trap and is not slowed.
        g.player.func_70634_a(0.5, 65, 4.5);
        g.tick(1);
        assertFalse(g.player.func_70644_a(Effects.field_76421_d));
        // 3 + 1 + 395 + 1 = 400, so last is caught on the final tick.
        g.tick(395);
        ZombieEntity last = g.spawnZombie(1.5, 65, 4.5);
        g.tick(1); // tick 400
        assertTrue(last.func_70644_a(Effects.field_76421_d));
        // late arrives after tick 400 and is not slowed.
        ZombieEntity late = g.spawnZombie(-0.5, 65, 4.5);
        g.tick(1);
        assertFalse(late.func_70644_a(Effects.field_76421_d));

        // looking straight down while facing -X: the trap falls back to +Z
        g.player.field_70177_z = 90.0F;
        g.player.field_70125_A = 90.0F;
        // The use succeeds, so the cooldown from the first cast has ended by now.
        assertTrue(mochi.use(g.player));
        g.tick(3);
        // From the player at z 4.5, 4.5 + 4.2 = 8.7 lies in block 8, whose centre is 8.5, on flat
        // ground.
        assertEquals(new Vector3d(0.5, 64.05, 8.5), lastTrapPuff(g.world));
    }

    /**
     * reduce keeps the later element, so this yields the newest spawn of field_197592_C, and get
     * throws if there is none. Rounding to two decimals makes exact Vector3d equality possible.
     */
    private static Vector3d lastTrapPuff(ServerWorld world) {
        ServerWorld.ParticleSpawn p = world.particles.stream().filter(s -> s.type == ParticleTypes.field_197592_C)
                .reduce((first, second) -> second).get();
        return new Vector3d(Math.round(p.x * 100) / 100.0, Math.round(p.y * 100) / 100.0, Math.round(p.z * 100) / 100.0);
    }
}
