/*
 * Drives each ability through its whole life in a fresh game from Main.start(). Each test eats the
 * fruit, equips and uses the ability, then advances the server by exact tick counts. At the ticks
 * where the ability changes phase, it asserts on health, visual entities, world blocks, sent
 * packets and the cooldown. The helpers read an ability's cooldown, build named swords and check
 * the Weapon Devour marker. Tests that cover two scenarios start a second game so that no state
 * from the first carries over.
 */
package com.belnovio.abilities;

import static com.belnovio.abilities.Spawned.toughZombie;
import static com.belnovio.abilities.Spawned.visuals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import com.belnovio.client.ClientVisualStates;
import com.belnovio.entities.PieceVisualEntity;
import com.belnovio.events.ModPieceAdvancedSkillEvents;
import com.belnovio.network.SScreenShakePacket;

import io.netty.buffer.Unpooled;
import net.minecraft.block.Blocks;
import net.minecraft.client.main.Main;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.network.PacketBuffer;
import net.minecraft.potion.Effects;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/** Issue 5, second half: Barrier Spear, World Fracture, Mini Touch, Venom Crawlers, Weapon Devour. */
class OverTimeAbilities2Test {

    /** A zombie with 100 health, so exact damage above 20 shows. */
    private static float cooldown(IAbility ability) {
        // Casts to Ability because the cooldown component is reached through the concrete class,
        // so every IAbility passed here must be an Ability or the cast fails; the tests treat 0 as
        // "ready".
        return ((Ability) ability).getCooldownComponent().getCooldown();
    }

    private static ItemStack sword(String name) {
        // The Weapon Devour tests get all their swords here, so the display name alone tells the
        // original apart from the devoured blade after a swap.
        return new ItemStack(Items.field_234754_kI_).func_200302_a(new StringTextComponent(name));
    }

    private static boolean marked(ItemStack stack) {
        // The first check guards the second, so a stack without tag data counts as unmarked; true
        // means the Weapon Devour marker is still set.
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n(ModPieceAdvancedSkillEvents.WEAPON_DEVOUR_TAG);
    }

    // Barrier Spear

    @Test
    void barrierSpearGrowsInHandThenHitsOnlyTheFirstTargetAhead() {
        Main game = Main.start();
        game.eat(game.player, "bari_bari_no_mi");
        // Both zombies stand on the line ahead at z 8.5 and 12.5, so a spear that stops at its
        // first hit leaves the rear one at 100.
        ZombieEntity first = toughZombie(game, 0.5, 64, 8.5, 100.0F);
        ZombieEntity behind = toughZombie(game, 0.5, 64, 12.5, 100.0F);
        IAbility spear = game.equipAndUse(game.player, "barrier_spear");

        // After one tick the spear is a single visual held within 1.5 of the player-relative
        // point, and its scale is sampled here so later growth can be compared.
        game.tick(1);
        List<PieceVisualEntity> held = visuals(game, PieceVisualEntity.BARRIER_SPEAR);
        assertEquals(1, held.size());
        assertTrue(held.get(0).func_213303_ch().func_72438_d(game.player.func_174824_e(1.0F)) < 1.5D);
        float small = held.get(0).getVisualScale();
        // Ticks 2 to 23 of the charge: the spear must have grown while the zombie ahead is still
        // untouched.
        game.tick(22);
        assertTrue(held.get(0).getVisualScale() > small);
        assertEquals(100.0F, first.func_110143_aJ());

        game.tick(1); // the 24th charge tick releases it
        assertFalse(held.get(0).func_70089_S());
        // The cooldown is set at release, so it already reads 45 and a second use is refused.
        assertEquals(45.0F, cooldown(spear));
        assertFalse(spear.use(game.player));
        // Eight ticks of flight reach the zombie 8 ahead, which loses exactly 30 (100 to 70) and
        // is pushed on toward +z; the one behind keeps 100 and the spear is gone.
        game.tick(8);
        assertEquals(70.0F, first.func_110143_aJ());
        assertTrue(first.func_213322_ci().field_72449_c > 0.0D || first.func_226281_cx_() > 8.6D);
        assertEquals(100.0F, behind.func_110143_aJ());
        assertTrue(visuals(game, PieceVisualEntity.BARRIER_SPEAR).isEmpty());
        // 8 + 40 = 48 ticks since release pass the 45 cooldown, so use succeeds again.
        game.tick(40);
        assertTrue(spear.use(game.player));
    }

    @Test
    void barrierSpearStopsAtItsRange() {
        Main game = Main.start();
        game.eat(game.player, "bari_bari_no_mi");
        game.player.field_70177_z = -90.0F; // facing east
        // This zombie is 39 blocks east, directly in the spear's path, so only the spear's range
        // keeps it from being hit.
        ZombieEntity beyond = toughZombie(game, 39.5, 64, 0.5, 100.0F);
        game.equipAndUse(game.player, "barrier_spear");
        game.tick(23);
        // The yaw is read on tick 23, one tick before release, so the released spear can be shown
        // to keep its held orientation.
        float heldYaw = visuals(game, PieceVisualEntity.BARRIER_SPEAR).get(0).getVisualYaw();
        game.tick(1);
        assertEquals(1, visuals(game, PieceVisualEntity.BARRIER_SPEAR).size());
        assertEquals(heldYaw, visuals(game, PieceVisualEntity.BARRIER_SPEAR).get(0).getVisualYaw(), 1.0E-3F); // flies on as held
        // Within 60 more ticks the spear has expired without reaching the zombie at 39.5.
        game.tick(60);
        assertTrue(visuals(game, PieceVisualEntity.BARRIER_SPEAR).isEmpty());
        assertEquals(100.0F, beyond.func_110143_aJ());
    }

    // World Fracture

    @Test
    void worldFractureShakesNearbyScreensClearsTheSkyAndSendsAWave() {
        Main game = Main.start();
        // A second player 70 blocks away shows that the shake goes only to the user: exactly one
        // shake is sent.
        ServerPlayerEntity distant = game.server.login("Distant");
        distant.func_70634_a(70.5, 64, 0.5);
        // Starts weather so that the release can be seen clearing it; the weather is asserted on
        // before release and off after.
        game.world.func_241113_a_(0, 6000, true, true);
        game.eat(game.player, "gura_gura_no_mi");
        // One zombie on the path at z 10.5, one 12 to the side, and one at z 40.5 beyond the
        // wave's reach.
        ZombieEntity onPath = toughZombie(game, 0.5, 64, 10.5, 100.0F);
        ZombieEntity aside = toughZombie(game, 12.5, 64, 10.5, 100.0F);
        ZombieEntity pastRange = toughZombie(game, 0.5, 64, 40.5, 100.0F);
        // Records how many messages were already sent, so only those produced by this use are
        // inspected.
        int sentBefore = SimpleChannel.sent().size();
        IAbility fracture = game.equipAndUse(game.player, "world_fracture");

        // The first 27 charge ticks do nothing visible apart from the weather; the 28th tick
        // releases.
        game.tick(27);
        assertTrue(game.world.func_72896_J());
        assertEquals(100.0F, onPath.func_110143_aJ());
        game.tick(1); // release
        List<SimpleChannel.Delivery> shakes = SimpleChannel.sent().subList(sentBefore, SimpleChannel.sent().size()).stream()
                .filter(d -> d.message instanceof SScreenShakePacket).collect(Collectors.toList());
        assertEquals(1, shakes.size());
        assertEquals(game.player, shakes.get(0).player);
        // Re-encoding the packet checks its field order: the first value read back is 20 and the
        // next float is 1.35.
        PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
        SScreenShakePacket.encode((SScreenShakePacket) shakes.get(0).message, buf);
        assertEquals(20, buf.func_150792_a());
        assertEquals(1.35F, buf.readFloat());
        // Rendering one client frame checks that the shake reached the camera as a non-zero roll.
        game.client.renderFrame(0.0F);
        assertTrue(game.client.cameraRoll != 0.0F);
        assertFalse(game.world.func_72896_J());
        assertFalse(game.world.func_72911_I());
        // The 260 cooldown is already set at release.
        assertEquals(260.0F, cooldown(fracture));

        // 34 ticks after release the wave has passed: the path zombie loses 24 (100 to 76) and is
        // pushed beyond z 11, while the side and far zombies keep 100.
        game.tick(34);
        assertEquals(76.0F, onPath.func_110143_aJ());
        assertTrue(onPath.func_226281_cx_() > 11.0D);
        assertEquals(100.0F, aside.func_110143_aJ());
        assertEquals(100.0F, pastRange.func_110143_aJ());
        // Counts cleared blocks at y 63 in a 3-wide strip from z 0 to 25; more than 5 means a
        // trench was cut, and z 30 stays solid beyond its reach.
        int carved = 0;
        for (int z = 0; z <= 25; z++)
            for (int x = -1; x <= 1; x++)
                if (game.world.func_175623_d(new BlockPos(x, 63, z)))
                    carved++;
        assertTrue(carved > 5);
        assertFalse(game.world.func_175623_d(new BlockPos(0, 63, 30)));
    }

    @Test
    void worldFractureNeverCarvesBedrock() {
        Main game = Main.start();
        // Paves a 5-wide strip at y 63 from z -1 to 26 with bedrock, so nothing at that level can
        // be carved along the wave's path.
        for (int z = -1; z <= 26; z++)
            for (int x = -2; x <= 2; x++)
                game.world.func_175656_a(new BlockPos(x, 63, z), Blocks.field_150357_h.func_176223_P());
        game.eat(game.player, "gura_gura_no_mi");
        game.equipAndUse(game.player, "world_fracture");
        // 70 ticks cover the 28-tick charge and the 34 ticks the wave needed in the previous test.
        game.tick(70);
        int underCarved = 0;
        for (int z = -1; z <= 26; z++)
            for (int x = -2; x <= 2; x++) {
                // Every paved block must remain, yet some block below at y 62 is cleared, so the
                // wave still carves beneath the bedrock layer.
                assertTrue(game.world.func_180495_p(new BlockPos(x, 63, z)).func_177230_c() == Blocks.field_150357_h);
                if (game.world.func_175623_d(new BlockPos(x, 62, z)))
                    underCarved++;
            }
        assertTrue(underCarved > 0);
    }

    // Mini Touch

    @Test
    void miniTouchShrinksTheNextTargetHitThenRestoresIt() {
        Main game = Main.start();
        game.eat(game.player, "mini_mini_no_mi");
        // Two zombies 1 apart in x: one takes the hit, and the other shows that the window is
        // spent afterwards.
        ZombieEntity touched = game.spawnZombie(0.5, 64, 2.0);
        ZombieEntity later = game.spawnZombie(1.5, 64, 2.0);
        IAbility touch = game.equipAndUse(game.player, "mini_touch");
        // Using the ability alone changes nothing: after 5 ticks the first value still reads 1.95.
        game.tick(5);
        assertEquals(1.95F, touched.func_213302_cg(), 1e-4F);

        game.player.func_71059_n(touched);
        game.tick(1);
        // The hit scales both dimensions by 0.46, so 1.95 × 0.46 = 0.897 and 0.6 × 0.46 = 0.276,
        // and it adds the MINI morph, an amplifier-3 effect and the client mini flag.
        assertEquals(1.95F * 0.46F, touched.func_213302_cg(), 1e-4F);
        assertEquals(0.6F * 0.46F, touched.func_213311_cf(), 1e-4F);
        assertTrue(ModMorphs.MINI.get().isActive(touched));
        assertEquals(3, touched.func_70660_b(Effects.field_76421_d).getAmplifier());
        assertTrue(ClientVisualStates.isMiniTarget(touched.func_145782_y()));
        // The cooldown starts on the hit; it is above 590 one tick later, so it started near 600.
        assertTrue(cooldown(touch) > 590.0F);
        game.player.func_71059_n(later); // the window is spent
        game.tick(1);
        assertEquals(1.95F, later.func_213302_cg(), 1e-4F);

        // 1 + 1 + 215 = 217 ticks after the hit, size, morph, client flag and effect are all back
        // to normal.
        game.tick(215);
        assertEquals(1.95F, touched.func_213302_cg(), 1e-4F);
        assertFalse(ModMorphs.MINI.get().isActive(touched));
        assertFalse(ClientVisualStates.isMiniTarget(touched.func_145782_y()));
        assertNull(touched.func_70660_b(Effects.field_76421_d));
    }

    @Test
    void miniTouchWindowEndsOnSecondUseOrAfter200TicksWithTheCooldown() {
        Main game = Main.start();
        game.eat(game.player, "mini_mini_no_mi");
        ZombieEntity zombie = game.spawnZombie(0.5, 64, 2.0);
        IAbility touch = game.equipAndUse(game.player, "mini_touch");
        // A second use inside the window ends it and sets the full 600 cooldown, so a later hit
        // shrinks nothing.
        game.tick(3);
        assertTrue(touch.use(game.player));
        assertEquals(600.0F, cooldown(touch));
        game.player.func_71059_n(zombie);
        game.tick(1);
        assertEquals(1.95F, zombie.func_213302_cg(), 1e-4F);

        Main again = Main.start();
        again.eat(again.player, "mini_mini_no_mi");
        ZombieEntity other = again.spawnZombie(0.5, 64, 2.0);
        IAbility second = again.equipAndUse(again.player, "mini_touch");
        // In a fresh game the window stays open through tick 199 with no cooldown; on tick 200 it
        // closes and the cooldown becomes 600.
        again.tick(199);
        assertEquals(0.0F, cooldown(second));
        again.tick(1);
        assertEquals(600.0F, cooldown(second));
        again.player.func_71059_n(other);
        again.tick(1);
        assertEquals(1.95F, other.func_213302_cg(), 1e-4F);
    }

    // Venom Crawlers

    @Test
    void venomCrawlersWaitAheadAndTheFirstSteppedOnBursts() {
        Main game = Main.start();
        game.eat(game.player, "doku_doku_no_mi");
        IAbility crawlers = game.equipAndUse(game.player, "venom_crawlers");
        // One tick after use there are four pools, all more than 1 ahead of the player in z, and
        // they remain after 40 idle ticks.
        game.tick(1);
        List<PieceVisualEntity> pools = visuals(game, PieceVisualEntity.VENOM_POOL);
        assertEquals(4, pools.size());
        pools.forEach(p -> assertTrue(p.func_226281_cx_() > game.player.func_226281_cx_() + 1.0D));
        game.tick(40);
        assertEquals(4, visuals(game, PieceVisualEntity.VENOM_POOL).size());

        // The outermost crawler sits near x 1.8, z 1.7: one zombie steps into it, one stands by.
        ZombieEntity stepper = game.spawnZombie(2.4, 64, 1.7);
        // Measured from the crawler near x 1.8, the zombie at 3.9 is 2.1 away and lies within the
        // burst, while the one at 5.5 is 3.7 away and lies outside it.
        ZombieEntity nearby = game.spawnZombie(3.9, 64, 1.7);
        ZombieEntity away = game.spawnZombie(5.5, 64, 1.7);
        game.tick(1);
        // One tick later only the crawler that was stepped on is gone; both zombies in reach drop
        // from 20 to 15 with both effects, and the owner keeps 20.
        assertEquals(3, visuals(game, PieceVisualEntity.VENOM_POOL).size());
        for (ZombieEntity hit : new ZombieEntity[] {stepper, nearby}) {
            assertEquals(15.0F, hit.func_110143_aJ());
            assertNotNull(hit.func_70660_b(ModEffects.DOKU_POISON.get()));
            assertNotNull(hit.func_70660_b(Effects.field_76431_k));
        }
        assertEquals(20.0F, away.func_110143_aJ());
        assertNull(away.func_70660_b(ModEffects.DOKU_POISON.get()));
        assertEquals(20.0F, game.player.func_110143_aJ());

        // The second use recalls the remaining crawlers, and the cooldown starts only then,
        // reading above 590 a tick later.
        assertTrue(crawlers.use(game.player));
        game.tick(1);
        assertTrue(visuals(game, PieceVisualEntity.VENOM_POOL).isEmpty());
        assertTrue(cooldown(crawlers) > 590.0F);
    }

    @Test
    void venomCrawlersIgnoreTheirOwnerAndLastUntilRecalled() {
        Main game = Main.start();
        game.eat(game.player, "doku_doku_no_mi");
        IAbility crawlers = game.equipAndUse(game.player, "venom_crawlers");
        // Walks the owner across the crawlers at z 1.9 in half-block steps, one tick each, for x =
        // -1, -0.5, 0, 0.5, 1, 1.5, 2.
        for (double x = -1.0; x <= 2.0; x += 0.5) {
            game.player.func_70634_a(x, 64, 1.9);
            game.tick(1);
        }
        // 600 more ticks later all four crawlers remain and the owner is unharmed; the cooldown is
        // 0 because there was no recall.
        game.tick(600);
        assertEquals(4, visuals(game, PieceVisualEntity.VENOM_POOL).size());
        assertEquals(20.0F, game.player.func_110143_aJ());
        assertEquals(0.0F, cooldown(crawlers));
    }

    // Weapon Devour

    @Test
    void weaponDevourNeedsAWeaponThenEmpowersItForSixHundredTicks() {
        Main game = Main.start();
        game.eat(game.player, "baku_baku_no_mi");
        // Used empty-handed, the ability is refused with a status message, the hand stays empty
        // and no cooldown is set.
        IAbility devour = game.equipAndUse(game.player, "weapon_devour");
        assertEquals("Hold a weapon to use Weapon Devour.",
                game.player.statusMessages.get(game.player.statusMessages.size() - 1).getString());
        assertTrue(game.player.func_184614_ca().func_190926_b());
        assertEquals(0.0F, cooldown(devour));

        game.player.func_184611_a(Hand.MAIN_HAND, sword("Old Sword"));
        // With a sword held, the use succeeds at once and swaps in the devoured blade, with level
        // 5 of Enchantments.field_185302_k, the lowest HideFlags bit set and the attribute at 8.
        assertTrue(devour.use(game.player));
        ItemStack blade = game.player.func_184614_ca();
        assertEquals("Devoured Blade", blade.func_200301_q().getString());
        assertEquals(5, blade.getEnchantmentLevel(Enchantments.field_185302_k));
        assertEquals(1, blade.func_77978_p().func_74762_e("HideFlags") & 1);
        assertEquals(8.0D, game.player.func_233637_b_(Attributes.field_233823_f_));
        // The zombie has 100 so that all 25 damage shows: 100 − 25 = 75.
        ZombieEntity zombie = toughZombie(game, 0.5, 64, 2.0, 100.0F);
        game.player.func_71059_n(zombie); // 8 attribute + 10 blade + 7 devour
        assertEquals(75.0F, zombie.func_110143_aJ());

        // The blade lasts through tick 599; on tick 600 the old sword returns unmarked and without
        // the enchantment, the attribute is back at 1, and the cooldown reads 1200.
        game.tick(599);
        assertEquals("Devoured Blade", game.player.func_184614_ca().func_200301_q().getString());
        game.tick(1);
        ItemStack back = game.player.func_184614_ca();
        assertEquals("Old Sword", back.func_200301_q().getString());
        assertFalse(marked(back));
        assertEquals(0, back.getEnchantmentLevel(Enchantments.field_185302_k));
        assertEquals(1.0D, game.player.func_233637_b_(Attributes.field_233823_f_));
        assertEquals(1200.0F, cooldown(devour));
        game.player.func_71059_n(zombie); // 1 attribute + 7 sword
        assertEquals(67.0F, zombie.func_110143_aJ());
    }

    @Test
    void weaponDevourEndsEarlyOnSecondUseAndOnLogout() {
        Main game = Main.start();
        game.eat(game.player, "baku_baku_no_mi");
        game.player.func_184611_a(Hand.MAIN_HAND, sword("Old Sword"));
        IAbility devour = game.equipAndUse(game.player, "weapon_devour");
        // A second use 30 ticks in ends devour early, with the same restore and the full 1200
        // cooldown.
        game.tick(30);
        assertTrue(devour.use(game.player));
        assertEquals("Old Sword", game.player.func_184614_ca().func_200301_q().getString());
        assertEquals(1.0D, game.player.func_233637_b_(Attributes.field_233823_f_));
        assertEquals(1200.0F, cooldown(devour));

        Main again = Main.start();
        again.eat(again.player, "baku_baku_no_mi");
        again.player.func_184611_a(Hand.MAIN_HAND, sword("Old Sword"));
        again.equipAndUse(again.player, "weapon_devour");
        again.tick(30);
        // Logging out mid-devour returns the old sword unmarked, with the attribute back at 1.
        again.server.logout(again.player);
        ItemStack back = again.player.func_184614_ca();
        assertEquals("Old Sword", back.func_200301_q().getString());
        assertFalse(marked(back));
        assertEquals(1.0D, again.player.func_233637_b_(Attributes.field_233823_f_));
    }

    @Test
    void weaponDevourEndingAfterASlotChangeTurnsTheBladeBackWhereItLies() {
        Main game = Main.start();
        game.eat(game.player, "baku_baku_no_mi");
        game.player.func_184611_a(Hand.MAIN_HAND, sword("Old Sword"));
        // Slot 1 holds a second sword so that the selection can move off the devoured blade.
        game.player.field_71071_by.field_70462_a.set(1, sword("Other Sword"));
        game.equipAndUse(game.player, "weapon_devour");
        // The selection moves to slot 1 during devour; at 600 ticks the blade left in slot 0 turns
        // back into the old sword, the other sword in hand is untouched, and no devoured blade
        // remains anywhere in the main inventory.
        game.player.field_71071_by.field_70461_c = 1;
        game.tick(600);

        assertEquals("Old Sword", game.player.field_71071_by.field_70462_a.get(0).func_200301_q().getString());
        ItemStack held = game.player.func_184614_ca();
        assertEquals("Other Sword", held.func_200301_q().getString());
        assertFalse(marked(held));
        assertTrue(game.player.field_71071_by.field_70462_a.stream().noneMatch(stack -> stack.func_82837_s() && "Devoured Blade".equals(stack.func_200301_q().getString())));

        // A mob that takes up another weapon mid-devour keeps it at the end.
        ZombieEntity zombie = game.spawnZombie(4.5, 64, 4.5);
        zombie.func_184611_a(Hand.MAIN_HAND, sword("Old Sword"));
        // The mob uses the ability through its capability directly, and the sword it takes up
        // mid-devour replaces the blade, so the end of devour must leave that sword as it is.
        AbilityDataCapability.get(zombie).equip(WeaponDevourAbility.INSTANCE).use(zombie);
        zombie.func_184611_a(Hand.MAIN_HAND, sword("Other Sword"));
        game.tick(600);
        assertEquals("Other Sword", zombie.func_184614_ca().func_200301_q().getString());
        assertFalse(marked(zombie.func_184614_ca()));
    }

    @Test
    void weaponDevourLoginTurnsLeftoverBladesBack() {
        Main game = Main.start();
        game.eat(game.player, "baku_baku_no_mi");
        game.player.func_184611_a(Hand.MAIN_HAND, sword("Old Sword"));
        IAbility devour = game.equipAndUse(game.player, "weapon_devour");
        // Copies the blade while it is held and then ends devour, so the copy stands for a saved
        // blade that still holds its original.
        ItemStack savedBlade = game.player.func_184614_ca().func_77946_l();
        devour.use(game.player);

        // What a save taken mid-devour holds: a blade with its original, and one without.
        ItemStack bare = sword("Devoured Blade");
        // This blade carries only the marker and no original to turn back into.
        bare.func_196082_o().func_74757_a(ModPieceAdvancedSkillEvents.WEAPON_DEVOUR_TAG, true);
        // The copy goes into main slot 20 and the bare blade into the other inventory list at
        // index 0 before the login event is posted.
        game.player.field_71071_by.field_70462_a.set(20, savedBlade);
        game.player.field_71071_by.field_184439_c.set(0, bare);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(game.player));

        // Login turns the copy back into the old sword, and the bare blade, having no original, is
        // removed, so func_184592_cb() is empty.
        ItemStack restored = game.player.field_71071_by.field_70462_a.get(20);
        assertEquals("Old Sword", restored.func_200301_q().getString());
        assertFalse(marked(restored));
        assertTrue(game.player.func_184592_cb().func_190926_b());
    }
}
