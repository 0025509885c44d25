/*
 * Checks six over-time abilities, each in a fresh game from Main.start(): a test eats the fruit,
 * equips and uses the ability, advances ticks, and asserts on damage, effect durations, flight
 * flags, particles, client visual flags and spawned entities. Expected damage is written out as
 * arithmetic inside the assertions (for example 8 + 4000 / 800), so the formula under test stays
 * visible. The helpers read remaining effect ticks, the Hono no Ken mark, the count of flame
 * particles and the live diamond spikes.
 */
package com.belnovio.abilities;

import static com.belnovio.abilities.Spawned.toughZombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import com.belnovio.client.ClientVisualStates;
import com.belnovio.entities.DiamondSpikeEntity;

import net.minecraft.block.Blocks;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerAbilities;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Issue 5, first half: Neko Rush, Hono no Ken, Hono no Hisho, Heat Sense, Fukashi Ryoiki, Diamond Cataclysm. */
class OverTimeAbilitiesTest {
    private static int ticksLeft(LivingEntity entity, Effect effect) {
        EffectInstance instance = entity.func_70660_b(effect);
        // An absent effect reads as 0, so an expired effect and one never applied look the same to
        // the assertions.
        return instance == null ? 0 : instance.getDuration();
    }

    private static boolean marked(ItemStack stack) {
        // The first check guards the second, so a stack without tag data counts as unmarked.
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n(HonoNoKenAbility.WEAPON_FIRE_TAG);
    }

    private static long flames(Main game) {
        // Counts only the particles whose data is SimpleParticleData of the MERA type; other
        // particles are ignored.
        return game.world.particles.stream().filter(p -> p.type instanceof SimpleParticleData
                && ((SimpleParticleData) p.type).getType() == ModParticleTypes.MERA.get()).count();
    }

    private static List<Entity> spikes(Main game) {
        // The number and positions of these entities show how many pillars rose and where they
        // stand.
        return game.world.getEntities().stream().filter(e -> e instanceof DiamondSpikeEntity).collect(Collectors.toList());
    }

    // Job 4
    @Test
    void nekoRushDashesInLeopardFormAndHitsEachTargetAheadOnce() {
        Main game = Main.start();
        game.eat(game.player, "neko_neko_no_mi_leopard");
        // Doriki 4000 sets the damage: 8 + 4000 / 800 = 13, so the zombie ahead drops from 20 to
        // 7.
        EntityStatsCapability.get(game.player).setDoriki(4000);
        ZombieEntity ahead = game.spawnZombie(0.5, 64, 6.5);
        ZombieEntity behind = game.spawnZombie(0.5, 64, -1.5);

        IAbility rush = game.equipAndUse(game.player, "neko_rush"); // human form: refused
        // Ten ticks in human form leave the player where they started and the zombie untouched.
        game.tick(10);
        assertEquals(0.5, game.player.func_226281_cx_(), 1.0E-6);
        assertEquals(20.0F, ahead.func_110143_aJ());

        // Once the player is in the leopard form, the same ability instance can be used.
        DevilFruitCapability.get(game.player).setZoanPoint(ModMorphs.LEOPARD_WALK.get().getForm());
        assertTrue(rush.use(game.player));
        game.tick(8);
        assertTrue(game.player.func_226281_cx_() > 15.0);
        assertEquals(20.0F - (8 + 4000 / 800), ahead.func_110143_aJ());
        assertTrue(ahead.func_226281_cx_() > 6.6); // thrown along the look
        assertEquals(20.0F, behind.func_110143_aJ()); // out of view
        // 8 + 139 = 147 ticks after the use the rush is still refused; at 148 (8 dash ticks plus a
        // 140 cooldown) it is allowed.
        game.tick(139);
        assertFalse(rush.use(game.player));
        game.tick(1);
        assertTrue(rush.use(game.player));
    }

    @Test
    void nekoRushReadsDorikiAtEachRushStartAndKeepsDamageWithinEightToTwenty() {
        Main game = Main.start();
        game.eat(game.player, "neko_neko_no_mi_leopard");
        DevilFruitCapability.get(game.player).addMorph(ModMorphs.LEOPARD_HEAVY.get());
        // 50 health lets the cap show: 20000 / 800 = 25 and 8 + 25 = 33, capped to 20, so 50 − 20
        // = 30.
        ZombieEntity first = toughZombie(game, 0.5, 64, 6.5, 50.0F);
        EntityStatsCapability.get(game.player).setDoriki(20000);
        IAbility rush = game.equipAndUse(game.player, "neko_rush");
        game.tick(8 + 140);
        assertEquals(50.0F - 20.0F, first.func_110143_aJ());

        game.player.func_70634_a(0.5, 64, 0.5);
        game.player.field_70177_z = 180.0F; // facing -z now
        ZombieEntity second = game.spawnZombie(0.5, 64, -5.5);
        // Doriki is read again when the new rush starts: -500 / 800 is 0 in integer division, so
        // the damage is the floor of 8 and 20 − 8 = 12.
        EntityStatsCapability.get(game.player).setDoriki(-500);
        assertTrue(rush.use(game.player));
        game.tick(8);
        assertEquals(20.0F - 8.0F, second.func_110143_aJ());
    }

    // Job 5
    @Test
    void honoNoKenMarksTheWeaponAndItsHitsBurnHarder() {
        Main game = Main.start();
        game.eat(game.player, "mera_mera_no_mi");
        // The stack instance is kept so that the mark written to it can be checked directly.
        ItemStack sword = new ItemStack(Items.field_234754_kI_);
        game.player.func_184611_a(Hand.MAIN_HAND, sword);
        ZombieEntity zombie = game.spawnZombie(0.5, 64, 2.5);

        IAbility ken = game.equipAndUse(game.player, "hono_no_ken");
        game.tick(1);
        assertTrue(marked(sword));
        game.player.func_71059_n(zombie);
        assertEquals(20.0F - (1 + 7) - 6, zombie.func_110143_aJ()); // attack 1, sword 7, coating 6
        assertTrue(zombie.func_70027_ad());

        // A second use clears the mark, but the fire already set keeps burning.
        ken.use(game.player);
        assertFalse(marked(sword));
        game.tick(200);
        assertFalse(zombie.func_70089_S()); // 7 s of fire take its last 6 health
    }

    @Test
    void honoNoKenBareHandsGiveFourAndFiveSecondsAndAbilityDamageTurnsToFire() {
        Main game = Main.start();
        ServerPlayerEntity p = game.player;
        game.eat(p, "mera_mera_no_mi");
        ZombieEntity punched = game.spawnZombie(0.5, 64, 2.5);
        ZombieEntity struck = game.spawnZombie(2.5, 64, 2.5);
        game.equipAndUse(p, "hono_no_ken");
        ItemStack fruit = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("mineminenomi", "mera_mera_no_mi")));
        p.func_184611_a(Hand.MAIN_HAND, fruit); // not a weapon
        game.tick(1);
        // The fruit item is not a weapon, so after a tick it still has no tag data and carries no
        // mark.
        assertFalse(fruit.func_77942_o());
        // A bare-hand punch deals 1 base plus 4 coating.
        p.func_71059_n(punched);
        assertEquals(20.0F - 1 - 4, punched.func_110143_aJ());

        // Ability damage with a null ability also gets the coating (2 + 4); its element becomes
        // FIRE, and its type is FIST with an empty hand and SLASH once a sword is held.
        ModDamageSource fist = ModDamageSource.causeAbilityDamage(p, (IAbility) null);
        struck.func_70097_a(fist, 2.0F);
        assertEquals(20.0F - 2 - 4, struck.func_110143_aJ());
        assertEquals(SourceElement.FIRE, fist.getSourceElement());
        assertEquals(Collections.singletonList(SourceType.FIST), fist.getSourceTypes());
        p.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_234754_kI_));
        ModDamageSource blade = ModDamageSource.causeAbilityDamage(p, (IAbility) null);
        struck.func_70097_a(blade, 2.0F);
        assertEquals(Collections.singletonList(SourceType.SLASH), blade.getSourceTypes());

        game.tick(200);
        // The punched zombie sits at 15 after the punch, and the burn takes 5 more.
        assertEquals(15.0F - 5, punched.func_110143_aJ()); // 5 s of fire
        assertFalse(punched.func_70027_ad());
    }

    @Test
    void honoNoKenEndsOnSecondUseOrLostFruitAndClearsMarksInEveryHand() {
        Main game = Main.start();
        ServerPlayerEntity p = game.player;
        game.eat(p, "mera_mera_no_mi");
        ZombieEntity zombie = game.spawnZombie(0.5, 64, 2.5);
        ItemStack first = new ItemStack(Items.field_234754_kI_);
        ItemStack second = new ItemStack(Items.field_234754_kI_);
        // Swords sit in slots 0 and 1, and the selection moves to slot 1 after the use, so the
        // mark follows whatever is held.
        p.field_71071_by.field_70462_a.set(0, first);
        p.field_71071_by.field_70462_a.set(1, second);
        IAbility ken = game.equipAndUse(p, "hono_no_ken");
        p.field_71071_by.field_70461_c = 1; // switches to the second sword
        game.tick(1);
        // The first sword moves to the off hand and a third is held for one tick before the second
        // returns; all three end up marked.
        p.field_71071_by.field_70462_a.set(0, ItemStack.field_190927_a);
        p.func_184611_a(Hand.OFF_HAND, first);
        ItemStack stored = new ItemStack(Items.field_234754_kI_);
        p.func_184611_a(Hand.MAIN_HAND, stored);
        game.tick(1);
        p.func_184611_a(Hand.MAIN_HAND, second);
        assertTrue(marked(first) && marked(second) && marked(stored));

        ken.use(p); // the stored sword is no longer on the player
        // The second use clears all three marks, including the one on the stored sword, which is
        // no longer on the player.
        assertFalse(marked(first) || marked(second) || marked(stored));
        p.func_71059_n(zombie);
        // Without the coating the hit deals 8 and sets no fire.
        assertEquals(20.0F - 8, zombie.func_110143_aJ());
        assertFalse(zombie.func_70027_ad());

        ken.use(p);
        assertTrue(marked(second));
        // Losing the fruit ends the coating on the next tick and clears the mark, so the next
        // plain hit leaves 12 − 8 = 4.
        DevilFruitCapability.get(p).setDevilFruit(null);
        game.tick(1);
        assertFalse(marked(second));
        p.func_71059_n(zombie);
        assertEquals(12.0F - 8, zombie.func_110143_aJ());
        assertFalse(zombie.func_70027_ad());
    }

    // Job 6
    @Test
    void honoNoHishoTogglesFlameFlight() {
        Main game = Main.start();
        ServerPlayerEntity p = game.player;
        int id = p.func_145782_y();
        game.eat(p, "mera_mera_no_mi");
        p.func_70634_a(0.5, 80, 0.5);
        IAbility hisho = game.equipAndUse(p, "hono_no_hisho");
        // Five ticks after use at height 80: flight is allowed, the player is falling, fall
        // distance stays at 0, the client shows flame legs and flame particles exist.
        game.tick(5);
        assertTrue(p.field_71075_bZ.field_75101_c);
        assertTrue(p.func_226278_cu_() < 80.0); // falling, yet no fall damage builds up
        assertEquals(0.0F, p.field_70143_R);
        assertTrue(ClientVisualStates.hasFlameLegs(id));
        assertTrue(flames(game) > 0);

        // The second use ends the flight on the next tick, and the flame count stays the same over
        // 68 more ticks.
        assertTrue(hisho.use(p));
        game.tick(1);
        assertFalse(p.field_71075_bZ.field_75101_c);
        assertFalse(ClientVisualStates.hasFlameLegs(id));
        long before = flames(game);
        game.tick(68);
        assertEquals(before, flames(game));
        // With a 70 cooldown, 1 + 68 ticks after the end are refused and the next tick allows use.
        assertFalse(hisho.use(p)); // 70 cooldown
        game.tick(1);
        assertTrue(hisho.use(p));
        game.server.logout(p); // mid-flight: the flight ends before the player is saved
        assertFalse(p.field_71075_bZ.field_75101_c);
    }

    @Test
    void honoNoHishoHoldsFlightOnAndGivesTheFlagsBackOnlyInCreative() {
        Main game = Main.start();
        ServerPlayerEntity p = game.player;
        PlayerAbilities flags = p.field_71075_bZ;
        game.eat(p, "mera_mera_no_mi");
        p.func_70050_g(100); // short of breath: fire refuses
        IAbility hisho = game.equipAndUse(p, "hono_no_hisho");
        assertFalse(flags.field_75101_c);
        p.func_70050_g(300);

        flags.field_75101_c = true; // a survival player allowed to fly by something else
        assertTrue(hisho.use(p));
        flags.field_75101_c = false;
        game.tick(1);
        assertTrue(flags.field_75101_c); // forced back on during the flight
        hisho.use(p);
        assertFalse(flags.field_75101_c);

        // In creative, ending the flight leaves both flags on; the 70 ticks also clear the
        // cooldown from the previous end.
        p.func_71033_a(GameType.CREATIVE);
        flags.field_75100_b = true;
        game.tick(70);
        assertTrue(hisho.use(p));
        game.tick(1);
        hisho.use(p);
        assertTrue(flags.field_75101_c);
        assertTrue(flags.field_75100_b);
    }

    // Job 7
    @Test
    void heatSenseMakesLifeInRangeGlowEveryTenTicks() {
        Main game = Main.start();
        game.eat(game.player, "kachi_kachi_no_mi");
        ZombieEntity near = game.spawnZombie(20.5, 64, 0.5);
        ZombieEntity far = game.spawnZombie(40.5, 64, 0.5);
        Effect glow = Effects.field_188423_x;
        IAbility sense = game.equipAndUse(game.player, "heat_sense");
        // Pulses land on ticks 1 and 11, each giving glowing that reads 29 after the tick that
        // applied it and 20 nine ticks later.
        game.tick(1);
        assertEquals(29, ticksLeft(near, glow));
        game.tick(9);
        assertEquals(20, ticksLeft(near, glow)); // not renewed between pulses
        game.tick(1);
        assertEquals(29, ticksLeft(near, glow));
        // The zombie 40 away and the user both get no glow.
        assertEquals(0, ticksLeft(far, glow));
        assertEquals(0, ticksLeft(game.player, glow));

        // After the ability is turned off, 30 ticks let the last pulse run out.
        sense.use(game.player);
        game.tick(30);
        assertEquals(0, ticksLeft(near, glow));
    }

    // Job 8
    @Test
    void fukashiRyoikiHidesEveryoneInRangeWhileOn() {
        Main game = Main.start();
        game.eat(game.player, "suke_suke_no_mi");
        ZombieEntity near = game.spawnZombie(6.5, 64, 0.5);
        ZombieEntity far = game.spawnZombie(12.5, 64, 0.5);
        Effect suke = ModEffects.SUKE_INVISIBILITY.get();
        IAbility field = game.equipAndUse(game.player, "fukashi_ryoiki");
        game.tick(5);
        assertEquals(34, ticksLeft(game.player, suke)); // 35, renewed every tick
        assertEquals(34, ticksLeft(near, suke));
        // The zombie at 12.5 lies outside the range that reaches the one at 6.5.
        assertEquals(0, ticksLeft(far, suke));

        // After turning off, 35 ticks let the last renewal run out on both.
        field.use(game.player);
        game.tick(35);
        assertEquals(0, ticksLeft(game.player, suke));
        assertEquals(0, ticksLeft(near, suke));
    }

    // Job 9
    @Test
    void diamondCataclysmChargesThenRaisesPillarsThatHitATargetOnce() {
        Main game = Main.start();
        game.eat(game.player, "kira_kira_no_mi");
        ZombieEntity zombie = toughZombie(game, 0.5, 64, 8.5, 100.0F);
        IAbility cataclysm = game.equipAndUse(game.player, "diamond_cataclysm");
        // 19 charge ticks spawn nothing, and the 20th releases.
        game.tick(19);
        assertEquals(0, spikes(game).size());
        game.tick(1);
        assertEquals(1, spikes(game).size()); // released: the first pillar 2 ahead
        // One more pillar rises each tick: 1 + 13 = 14.
        game.tick(13);
        assertEquals(14, spikes(game).size());
        assertEquals(100.0F - 22, zombie.func_110143_aJ()); // three pillars reach it, one hits
        assertTrue(zombie.func_70644_a(Effects.field_76421_d));
        // Right after release the ability is still on cooldown.
        assertFalse(cataclysm.use(game.player));
    }

    @Test
    void diamondCataclysmFollowsTheFlatLookAndSkipsPointsWithoutGround() {
        Main game = Main.start();
        game.eat(game.player, "kira_kira_no_mi");
        // Clears the column at x 0, z 10 from y 58 to 63, so that point has no ground.
        for (int y = 58; y <= 63; y++)
            game.world.func_175656_a(new BlockPos(0, y, 10), Blocks.AIR.func_176223_P());
        game.player.field_70177_z = 90.0F;
        game.player.field_70125_A = 90.0F; // straight down: no flat part, so +Z
        game.equipAndUse(game.player, "diamond_cataclysm");
        game.tick(34);
        List<Entity> spikes = spikes(game);
        // Pillars every 2 from z 2.5 to 28.5 would number 14; the one at 10.5 is skipped, leaving
        // 13, all at x 0.5 and y 64.
        assertEquals(Arrays.asList(2.5, 4.5, 6.5, 8.5, 12.5, 14.5, 16.5, 18.5, 20.5, 22.5, 24.5, 26.5, 28.5),
                spikes.stream().map(Entity::func_226281_cx_).sorted().collect(Collectors.toList()));
        assertTrue(spikes.stream().allMatch(s -> s.func_226277_ct_() == 0.5 && s.func_226278_cu_() == 64.0));
    }

    @Test
    void diamondCataclysmLosingTheFruitMidChargeReleasesNothingAndCostsNoCooldown() {
        Main game = Main.start();
        game.eat(game.player, "kira_kira_no_mi");
        IAbility cataclysm = game.equipAndUse(game.player, "diamond_cataclysm");
        // Ten ticks of the 20-tick charge have run.
        game.tick(10);
        // The fruit goes with the abilities it gave; the running charge still gets its ticks.
        DevilFruitCapability.get(game.player).setDevilFruit(null);
        // The ability is removed from both the unlocked and the equipped lists, so the remaining
        // 10 charge ticks are driven by hand.
        AbilityDataCapability.get(game.player).removeUnlockedAbility(cataclysm.getCore());
        AbilityDataCapability.get(game.player).removeEquippedAbility(cataclysm.getCore());
        for (int i = 0; i < 10; i++)
            cataclysm.tick(game.player);
        game.tick(20);
        // No spikes appear, and after re-eating the fruit the ability can be used at once, so no
        // cooldown was charged.
        assertEquals(0, spikes(game).size());
        game.eat(game.player, "kira_kira_no_mi");
        assertTrue(cataclysm.use(game.player));
    }
}
