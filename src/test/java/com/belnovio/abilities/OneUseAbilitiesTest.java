/*
 * Checks seven one-use abilities, each in a fresh game where start has the player eat the matching
 * fruit. Each test spawns zombies at set offsets from the player at (0.5, 64, 0.5), uses the
 * ability and ticks exact counts. Results are read from entity values, active effects, motion,
 * blocks, the RustTitanEntity instances found by all, and the visuals from Spawned.visuals, which
 * is called here with plain numbers. End times are probed one tick apart: still active on the last
 * tick, gone on the next.
 */
package com.belnovio.abilities;

import static com.belnovio.abilities.Spawned.visuals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import com.belnovio.entities.PieceVisualEntity;
import com.belnovio.entities.RustTitanEntity;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** Issue 4, first half: Spring Ricochet, Healing Totem, Rust Titan, Beast Wisp, Singularity, Iron Maiden, Primal Rage. */
class OneUseAbilitiesTest {
    private static Main start(String fruit) {
        Main game = Main.start();
        game.eat(game.player, fruit);
        return game;
    }

    /**
     * Filters with isInstance, so subclasses of type are included.
     */
    private static <T> List<T> all(Main game, Class<T> type) {
        return game.world.getEntities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /**
     * Compares three coordinates within 1e-3. A null entity, as the orElse(null) calls give when
     * no visual exists, throws NullPointerException.
     */
    private static void assertAt(double x, double y, double z, Entity e) {
        assertEquals(x, e.func_226277_ct_(), 1e-3);
        assertEquals(y, e.func_226278_cu_(), 1e-3);
        assertEquals(z, e.func_226281_cx_(), 1e-3);
    }

    @Test
    void springRicochetHitsTheFiveNearestAndRebounds() {
        Main game = start("bane_bane_no_mi");
        // Distances are listed out of order. The five nearest are 2 to 6, which leaves the zombie
        // 7 ahead unhit.
        double[] ahead = { 6, 2, 7, 4, 3, 5 };
        ZombieEntity[] zombies = new ZombieEntity[ahead.length];
        for (int i = 0; i < ahead.length; i++)
            zombies[i] = game.spawnZombie(0.5, 64, 0.5 + ahead[i]);

        IAbility ricochet = game.equipAndUse(game.player, "spring_ricochet");

        for (int i = 0; i < ahead.length; i++) {
            ZombieEntity z = zombies[i];
            // Hit exactly when 6 or nearer, which covers the five nearest.
            boolean hit = ahead[i] <= 6;
            // 20 − 9 = 11 for each zombie hit.
            assertEquals(hit ? 11.0F : 20.0F, z.func_110143_aJ(), 1e-4, "zombie " + ahead[i] + " ahead");
            assertEquals(hit, z.func_70644_a(Effects.field_76421_d));
            assertEquals(hit, z.func_70644_a(Effects.field_76437_t));
            // Knocked on along the chain (+z here), lifted 0.48.
            assertEquals(hit ? 1.45 : 0.0, z.func_213322_ci().field_72449_c, 1e-6);
            assertEquals(hit ? 0.48 : 0.0, z.func_213322_ci().field_72448_b, 1e-6);
        }
        // zombies[0], 6 ahead, is the last link in the chain, and its amplifier is checked at 10.
        assertEquals(10, zombies[0].func_70660_b(Effects.field_76421_d).getAmplifier());
        // The user rebounds off the last target, back toward -z.
        assertEquals(-1.30, game.player.func_213322_ci().field_72449_c, 1e-6);
        assertEquals(0.35, game.player.func_213322_ci().field_72448_b, 1e-6);
        // The hit use started the cooldown.
        assertFalse(ricochet.use(game.player));
    }

    @Test
    void springRicochetCostsItsCooldownWithNobodyAndSparesTheUserAndFarMobs() {
        Main game = start("bane_bane_no_mi");
        IAbility ricochet = game.equipAndUse(game.player, "spring_ricochet");
        // The cooldown is 180 ticks even for a use that hit nobody: refused at 179, free at 180.
        game.tick(179);
        assertFalse(ricochet.use(game.player), "the cooldown started though nobody was in range");
        game.tick(1);

        // 11.5 ahead is hit, and 14 ahead is not.
        ZombieEntity inRange = game.spawnZombie(0.5, 64, 12.0);
        ZombieEntity outOfRange = game.spawnZombie(0.5, 64, 14.5);
        assertTrue(ricochet.use(game.player));
        assertEquals(11.0F, inRange.func_110143_aJ(), 1e-4);
        assertEquals(20.0F, outOfRange.func_110143_aJ(), 1e-4);
        // The user is spared, both in value and in effects.
        assertEquals(20.0F, game.player.func_110143_aJ(), 1e-4);
        assertFalse(game.player.func_70644_a(Effects.field_76421_d));
    }

    @Test
    void healingTotemHealsAndCleansesEveryoneNearIncludingTheUser() {
        Main game = start("chiyu_chiyu_no_mi");
        ZombieEntity near = game.spawnZombie(4.5, 64, 4.5);
        ZombieEntity far = game.spawnZombie(12.5, 64, 0.5);
        // All three start from 10.
        game.player.func_70606_j(10);
        near.func_70606_j(10);
        far.func_70606_j(10);
        near.func_195064_c(new EffectInstance(Effects.field_76436_u, 400, 0, false, true, true));

        game.equipAndUse(game.player, "healing_totem");
        // The totem visual, kind 0, stands at the player's position.
        assertAt(0.5, 64, 0.5, visuals(game, 0).stream().findFirst().orElse(null));

        // The first pulse comes at tick 20: near goes 10 → 13 and loses field_76436_u, while far,
        // 12 away, stays at 10.
        game.tick(19);
        assertEquals(10.0F, near.func_110143_aJ(), 1e-4);
        game.tick(1);
        assertEquals(13.0F, game.player.func_110143_aJ(), 1e-4);
        assertEquals(13.0F, near.func_110143_aJ(), 1e-4);
        assertFalse(near.func_70644_a(Effects.field_76436_u));
        assertEquals(10.0F, far.func_110143_aJ(), 1e-4);
    }

    @Test
    void healingTotemBoostsTheGravelyHurtFromTheThirdPulseAndEndsAfter180Ticks() {
        Main game = start("chiyu_chiyu_no_mi");
        ZombieEntity z = game.spawnZombie(2.5, 64, 0.5);
        game.equipAndUse(game.player, "healing_totem");

        // Pulses 1 and 2 raise 1 to 4 without field_76428_l.
        for (int pulse = 1; pulse <= 2; pulse++) {
            z.func_70606_j(1);
            game.tick(20);
            assertEquals(4.0F, z.func_110143_aJ(), 1e-4, "pulse " + pulse);
            assertFalse(z.func_70644_a(Effects.field_76428_l));
        }
        // On the third pulse, 1 rises to 10, with amplifier 1 on field_76428_l and field_76429_m.
        z.func_70606_j(1);
        game.tick(20);
        assertEquals(10.0F, z.func_110143_aJ(), 1e-4);
        assertEquals(1, z.func_70660_b(Effects.field_76428_l).getAmplifier());
        assertEquals(1, z.func_70660_b(Effects.field_76429_m).getAmplifier());

        // 60 + 120 = 180 ticks, then 40 more with no pulse, so 5 stays 5.
        game.tick(120);
        z.func_70606_j(5);
        game.tick(40);
        assertEquals(5.0F, z.func_110143_aJ(), 1e-4, "no pulse after 180 ticks");
        assertNull(visuals(game, 0).stream().findFirst().orElse(null));
    }

    @Test
    void rustTitanStandsThreeAheadOwnedByTheUser() {
        Main game = start("sabi_sabi_no_mi");
        game.player.field_70177_z = -90.0F; // facing +x
        game.player.field_70125_A = -30.0F; // looking up: the titan still stands level

        game.equipAndUse(game.player, "rust_titan");
        // The titan appears after one tick.
        game.tick(1);

        List<RustTitanEntity> titans = all(game, RustTitanEntity.class);
        assertEquals(1, titans.size());
        // 0.5 + 3 = 3.5 along +x, at y 64 despite the upward pitch.
        assertAt(3.5, 64, 0.5, titans.get(0));
        assertTrue(titans.get(0).isOwnedBy(game.player));
        assertSame(game.player, titans.get(0).getOwner());
    }

    @Test
    void beastWispFollowsBehindTheHeadAndGivesStrengthFor600Ticks() {
        Main game = start("hiso_hiso_no_mi");
        game.equipAndUse(game.player, "beast_manifestation");
        // The wisp, kind 2, is captured before any tick.
        PieceVisualEntity wisp = visuals(game, 2).stream().findFirst().orElse(null);

        game.tick(1);
        // field_76420_g has amplifier 1 after the first tick.
        assertEquals(1, game.player.func_70660_b(Effects.field_76420_g).getAmplifier());
        game.player.func_70634_a(10.5, 64, 10.5);
        // After the move, the wisp sits at x 10.5 − 0.38 = 10.12, y 64 + 1.62 + 0.18 = 65.8, z
        // 10.5 − 0.52 = 9.98.
        game.tick(19);
        // Facing +z: 0.52 behind the eyes, 0.38 to the side, 0.18 up.
        assertAt(10.5 - 0.38, 64 + 1.62 + 0.18, 10.5 - 0.52, wisp);

        // 1 + 19 + 579 + 1 = 600 ticks.
        game.tick(579);
        assertTrue(wisp.func_70089_S());
        game.tick(1);
        assertTrue(game.player.func_70644_a(Effects.field_76420_g), "renewed up to 600 ticks");
        // 40 ticks past 600, both the effect and the wisp are gone.
        game.tick(40);
        assertFalse(game.player.func_70644_a(Effects.field_76420_g));
        assertFalse(wisp.func_70089_S());
    }

    @Test
    void singularityPullsStripsLightBlocksAndCollapses() {
        Main game = start("zushi_zushi_no_mi");
        ZombieEntity pulled = game.spawnZombie(0.5, 64, 12.5);
        ZombieEntity outside = game.spawnZombie(0.5, 64, 17.5);
        // Glass at (1, 65, 6) is expected to go. Bedrock, field_150357_h, at (0, 65, 7) and the
        // stone below are expected to stay.
        BlockPos glass = new BlockPos(1, 65, 6);
        BlockPos bedrock = new BlockPos(0, 65, 7);
        BlockPos ground = new BlockPos(0, 63, 6);
        game.world.func_175656_a(glass, new Block("minecraft:glass", Material.STONE, 0.3F).func_176223_P());
        game.world.func_175656_a(bedrock, Blocks.field_150357_h.func_176223_P());

        EntityType<ProjectileEntity> arrowType = new EntityType<>(null, EntityClassification.MISC, EntitySize.func_220314_b(0.5F, 0.5F), 4, 20, true, "arrow");
        ProjectileEntity arrow = new ProjectileEntity(arrowType, game.world) { };
        arrow.func_70107_b(0.5, 66, 12.5);
        game.world.func_217376_c(arrow);

        game.equipAndUse(game.player, "singularity");
        // The sphere, kind 3, is 6 ahead and 2 up at (0.5, 66, 6.5).
        assertAt(0.5, 66, 6.5, visuals(game, 3).stream().findFirst().orElse(null));

        game.tick(1);
        // After one tick, the arrow at z 12.5 moves −0.22 toward the sphere.
        assertEquals(-0.22, arrow.func_213322_ci().field_72449_c, 1e-6);
        // At 1 + 6 = 7 ticks the glass is still there. It is stripped at tick 8.
        game.tick(6);
        assertFalse(game.world.func_175623_d(glass));
        game.tick(1);
        assertTrue(game.world.func_175623_d(glass));
        assertSame(Blocks.field_150357_h, game.world.func_180495_p(bedrock).func_177230_c());
        assertSame(Blocks.STONE, game.world.func_180495_p(ground).func_177230_c());

        // 1 + 6 + 1 + 82 = 90 ticks of pull with no damage, while outside, 11 from the sphere,
        // never moves.
        game.tick(82);
        assertTrue(pulled.func_226281_cx_() < 10.0, "pulled toward the sphere");
        assertAt(0.5, 64, 17.5, outside);
        assertEquals(20.0F, pulled.func_110143_aJ(), 1e-4);

        // The collapse comes on tick 91.
        game.tick(1);
        assertTrue(pulled.func_110143_aJ() <= 14.0F, "collapse hit for at least 6");
        Vector3d away = pulled.func_213303_ch().func_178788_d(new Vector3d(0.5, 66, 6.5));
        assertTrue(pulled.func_213322_ci().func_72430_b(away) > 0, "thrown away");
        assertEquals(20.0F, outside.func_110143_aJ(), 1e-4);
        assertEquals(20.0F, game.player.func_110143_aJ(), 1e-4);
        // The owner is neither hurt nor moved.
        assertAt(0.5, 64, 0.5, game.player);
    }

    @Test
    void singularityCollapseFallsWithDistanceToAFloorOfSix() {
        Main game = start("zushi_zushi_no_mi");
        game.equipAndUse(game.player, "singularity");
        // The collapse comes on the next tick, 91, as in the previous test.
        game.tick(90);
        // Arrive just before the collapse, so no pull moves them.
        ZombieEntity near = game.spawnZombie(0.5, 66, 4.5);
        ZombieEntity corner = game.spawnZombie(9.0, 64, 15.0);
        game.tick(1);
        // near is 6.5 − 4.5 = 2 from the centre: 20 − 18 × (1 − 2/11) ≈ 20 − 14.73 = 5.27.
        assertEquals(20.0F - 18.0F * (1.0F - 2.0F / 11.0F), near.func_110143_aJ(), 1e-3);
        // corner is about 12.2 from the centre, where the formula drops below 6, so the floor
        // gives 20 − 6 = 14.
        assertEquals(14.0F, corner.func_110143_aJ(), 1e-4);
    }

    @Test
    void ironMaidenPinsTheNearestPulsesThenBurstsAndLaunches() {
        Main game = start("ori_ori_no_mi");
        ZombieEntity far = game.spawnZombie(0.5, 64, 8.5);
        ZombieEntity nearest = game.spawnZombie(0.5, 64, 3.5);

        game.equipAndUse(game.player, "iron_maiden");
        // The maiden, kind 4, appears on the nearest zombie, 3 ahead, not on far.
        assertAt(0.5, 64, 3.5, visuals(game, 4).stream().findFirst().orElse(null));

        // Motion set after 5 ticks is cancelled, so at tick 20 the zombie is still at 3.5.
        game.tick(5);
        nearest.func_213293_j(1.0, 0.5, 0.0);
        game.tick(15);
        assertAt(0.5, 64, 3.5, nearest);
        // 20 − 3 = 17 by tick 20, then 17 − 2 × 3 = 11 by tick 79.
        assertEquals(17.0F, nearest.func_110143_aJ(), 1e-4);
        game.tick(59);
        assertEquals(11.0F, nearest.func_110143_aJ(), 1e-4);
        game.tick(1);
        // At tick 80, 11 − 3 − 11 drops below 0.
        assertFalse(nearest.func_70089_S(), "3 more and the 11 burst");
        assertEquals(0.72, nearest.func_213322_ci().field_72448_b, 1e-6);
        assertEquals(0.55, nearest.func_213322_ci().field_72449_c, 1e-6);
        assertEquals(20.0F, far.func_110143_aJ(), 1e-4);
    }

    @Test
    void ironMaidenWithoutATargetCostsNothingAndEndsWhenItsOwnerLeaves() {
        Main game = start("ori_ori_no_mi");
        IAbility maiden = game.equipAndUse(game.player, "iron_maiden");
        // With no zombie there is no visual, and the next use shows no cooldown either.
        assertNull(visuals(game, 4).stream().findFirst().orElse(null));

        ZombieEntity z = game.spawnZombie(0.5, 64, 3.5);
        assertTrue(maiden.use(game.player), "no cooldown after the empty use");
        // With z 3 ahead, 20 − 3 = 17 after 20 ticks.
        game.tick(20);
        assertEquals(17.0F, z.func_110143_aJ(), 1e-4);

        // After the owner logs out, 70 ticks bring no further pulse.
        game.server.logout(game.player);
        game.tick(70);
        assertEquals(17.0F, z.func_110143_aJ(), 1e-4);
        // Then motion moves it freely.
        z.func_213293_j(0.0, 0.0, 1.0);
        game.tick(1);
        assertTrue(z.func_226281_cx_() > 4.0, "no longer pinned");
    }

    @Test
    void primalRageNeedsTheAllosaurusFormThenRaisesDamageFor600Ticks() {
        Main game = start("ryu_ryu_no_mi_allosaurus");
        IAbility rage = game.equipAndUse(game.player, "primal_rage");
        // Without the zoan point set, use only sends this status message, and
        // Attributes.field_233823_f_ stays at 1.0.
        List<ITextComponent> told = game.player.statusMessages;
        assertEquals("Use Allosaurus Walk Point to activate Primal Rage.", told.get(told.size() - 1).getString());
        assertEquals(1.0, game.player.func_233637_b_(Attributes.field_233823_f_), 1e-9);

        // Setting the zoan point to allosaurus_walk meets the condition, so use now returns true.
        DevilFruitCapability.get(game.player).setZoanPoint("allosaurus_walk");
        assertTrue(rage.use(game.player));
        ZombieEntity z = game.spawnZombie(0.5, 64, 2.5);
        game.player.func_71059_n(z);
        // One hit takes 1.2 from 20.
        assertEquals(20.0F - 1.2F, z.func_110143_aJ(), 1e-4);

        // The boost is still on at tick 600 and gone at 601.
        game.tick(600);
        assertEquals(1.2, game.player.func_233637_b_(Attributes.field_233823_f_), 1e-9);
        game.tick(1);
        assertEquals(1.0, game.player.func_233637_b_(Attributes.field_233823_f_), 1e-9);
    }

    @Test
    void primalRageRecastReplacesTheBoostAndRestartsIt() {
        Main game = start("ryu_ryu_no_mi_allosaurus");
        DevilFruitCapability.get(game.player).setZoanPoint("allosaurus_walk");
        IAbility rage = game.equipAndUse(game.player, "primal_rage");
        game.tick(120);
        // Recast after 120 ticks: the value stays 1.2, replaced rather than stacked.
        assertTrue(rage.use(game.player));
        assertEquals(1.2, game.player.func_233637_b_(Attributes.field_233823_f_), 1e-9);

        // The timer restarts at the recast: still 1.2 after 600 more ticks, 1.0 one tick later.
        game.tick(600);
        assertEquals(1.2, game.player.func_233637_b_(Attributes.field_233823_f_), 1e-9);
        game.tick(1);
        assertEquals(1.0, game.player.func_233637_b_(Attributes.field_233823_f_), 1e-9);
    }
}
