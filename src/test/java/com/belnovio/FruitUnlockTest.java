/*
 * Starts a game with Main.start, drives it by eating devil fruits, ticking and logging players in
 * and out, then checks which Piece abilities reach the ModifyDevilFruitEvent, the player's ability
 * data and the SSyncAbilityDataPacket messages. The static block subscribes EATEN to that event on
 * the Forge bus and attaches an appender that copies formatted BelnoVio.LOGGER messages into LOG.
 * Both lists are static and nothing here empties them, so the helpers read only the newest entry
 * or count lines by player name. Abilities come from ModRegistries.ABILITIES under piece_reforged,
 * and fruits come from the Forge item registry under mineminenomi. Every comparison is by
 * identity, so each lookup must return the registered instance.
 */
package com.belnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import com.belnovio.events.ModPieceAdvancedSkillEvents;

import net.minecraft.client.main.Main;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.events.ability.ModifyDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

/** Jobs 2 and 3 (fruit ability patch, unlock sync) and using an ability, played from the start. */
class FruitUnlockTest {
    /**
     * Filled in posting order by the listener in the static block and shared by every test in the
     * class, so readers index from the end rather than from zero.
     */
    private static final List<ModifyDevilFruitEvent> EATEN = new ArrayList<>();
    /**
     * Shared across tests like EATEN, so notUnlockedLines counts only stay exact for a player name
     * that a single test uses, here Drifter.
     */
    private static final List<String> LOG = new ArrayList<>();

    static {
        // Static initialisation runs before any test calls Main.start, so every fruit eaten in any
        // test is recorded.
        MinecraftForge.EVENT_BUS.addListener(ModifyDevilFruitEvent.class, EATEN::add);
        // The two nulls give the appender no filter and no layout, and true makes it ignore
        // exceptions. Only the formatted message text is kept.
        AbstractAppender appender = new AbstractAppender("unlock-test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                LOG.add(event.getMessage().getFormattedMessage());
            }
        };
        // Log4j hands events only to a started appender, so without this call LOG would stay empty
        // and every notUnlockedLines count would be 0.
        appender.start();
        ((Logger) BelnoVio.LOGGER).addAppender(appender);
    }

    /**
     * Results are compared with == in count and in the filters below, so this must be the
     * registry's own instance.
     */
    private static AbilityCore<?> core(String name) {
        return ModRegistries.ABILITIES.getValue(new ResourceLocation("piece_reforged", name));
    }

    /**
     * The cast fails with ClassCastException for an id whose item is not an AkumaNoMiItem.
     */
    private static AkumaNoMiItem fruit(String name) {
        return (AkumaNoMiItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("mineminenomi", name));
    }

    /**
     * Uses ==, not equals, so the same core listed twice counts 2. That is how the tests prove an
     * ability appears exactly once.
     */
    private static long count(Collection<?> list, Object o) {
        return list.stream().filter(x -> x == o).count();
    }

    /**
     * Reads only the newest event and throws IndexOutOfBoundsException when nothing has been eaten
     * yet.
     */
    private static List<AbilityCore<?>> lastEventAbilities() {
        return Arrays.asList(EATEN.get(EATEN.size() - 1).getAbilities());
    }

    /**
     * Drops every other packet type and keeps the order of WyNetwork.sentTo. Tests compare its
     * size before and after a step to count the new syncs.
     */
    private static List<SSyncAbilityDataPacket> syncs(PlayerEntity p) {
        return WyNetwork.sentTo(p).stream().filter(SSyncAbilityDataPacket.class::isInstance)
                .map(SSyncAbilityDataPacket.class::cast).collect(Collectors.toList());
    }

    /**
     * Gives the state the client was told last. It throws IndexOutOfBoundsException when no sync
     * has been sent.
     */
    private static SSyncAbilityDataPacket lastSync(PlayerEntity p) {
        List<SSyncAbilityDataPacket> s = syncs(p);
        return s.get(s.size() - 1);
    }

    /**
     * Because the period follows the name directly, Drifter cannot also match a longer name such
     * as Drifter2.
     */
    private static long notUnlockedLines(String name) {
        return LOG.stream().filter(l -> l.startsWith("Piece: Reforged abilities not unlocked for " + name + ".")).count();
    }

    /** Job 2: the event carries each of the fruit's Piece abilities once, whether or not its array has them. */
    @Test
    void eatingANamedFruitPutsItsPieceAbilitiesInTheEventOnce() {
        Main game = Main.start();
        game.eat(game.player, "mera_mera_no_mi");
        // Checking by identity ties the newest event to this eat call and not to one left over
        // from an earlier test.
        assertSame(fruit("mera_mera_no_mi"), EATEN.get(EATEN.size() - 1).getFruitItem());
        // Exactly 1, so the patch must neither miss hono_no_ken nor add a second copy when the
        // fruit's array already holds it.
        assertEquals(1, count(lastEventAbilities(), core("hono_no_ken")));
        assertEquals(1, count(lastEventAbilities(), core("hono_no_hisho")));

        // A fruit whose array lacks its Piece ability (by ModAbilities field, and by id) gets it from the event.
        String[][] cases = {{"kachi_kachi_no_mi", "heat_sense"}, {"soru_soru_no_mi", "soul_fragment"}};
        // Each case removes the Piece ability from the fruit's array before eating, so only the
        // event can supply it.
        for (String[] c : cases) {
            AkumaNoMiItem f = fruit(c[0]);
            AbilityCore<?>[] full = f.getAbilities();
            f.setAbilities(Arrays.stream(full).filter(a -> a != core(c[1])).toArray(AbilityCore<?>[]::new));
            // The item is a registry singleton that later tests share, so finally puts the full
            // array back even if eat throws.
            try {
                game.eat(game.player, c[0]);
            } finally {
                f.setAbilities(full);
            }
            // c[0] is the failure message, naming the fruit that failed.
            assertEquals(1, count(lastEventAbilities(), core(c[1])), c[0]);
        }

        // This fruit's event must carry no ability whose func_110624_b is piece_reforged, not even
        // smoke_domain, which the refresh in the next test strips from players.
        game.eat(game.player, "moku_moku_no_mi");
        assertTrue(lastEventAbilities().stream().noneMatch(a -> "piece_reforged".equals(a.getRegistryName().func_110624_b())));
    }

    /** Job 3: sync at login, unlock and smoke_domain removal after eating and at each 20-tick refresh. */
    @Test
    void unlocksAndSyncsFollowLoginEatingAndTheRefresh() {
        Main game = Main.start();
        ServerPlayerEntity p = game.player;
        IAbilityData data = AbilityDataCapability.get(p);
        // Login alone sends one sync.
        assertEquals(1, syncs(p).size());
        // 40 ticks contain two 20-tick refresh points. With nothing to change, neither sends a
        // sync.
        game.tick(40);
        assertEquals(1, syncs(p).size());

        // Equipping smoke_domain before eating lets the eat step show that it removes the equip
        // and that the sync it sends reflects the removal.
        data.equip(core("smoke_domain"));
        game.eat(p, "mera_mera_no_mi");
        assertEquals(1, count(data.getUnlockedAbilities(), core("hono_no_ken")));
        assertEquals(1, count(data.getUnlockedAbilities(), core("hono_no_hisho")));
        assertFalse(data.hasEquippedAbility(core("smoke_domain")));
        assertFalse(lastSync(p).getEquippedAbilities().contains(core("smoke_domain")));
        // Baseline for counting the syncs that the refreshes below send.
        int sent = syncs(p).size();
        game.tick(40);
        assertEquals(sent, syncs(p).size()); // already unlocked: no resync

        // The next refresh takes smoke_domain back, restores a lost unlock and tells the client once.
        data.addUnlockedAbility(core("smoke_domain"), AbilityUnlock.PROGRESSION);
        // Together with the add above, this leaves one unwanted unlock and one missing unlock for
        // a single refresh to correct.
        data.removeUnlockedAbility(core("hono_no_ken"));
        // So far 40 + 40 + 19 = 99 ticks have run, so no refresh has happened since tick 80. The
        // next tick is 100, where the refresh runs.
        game.tick(19);
        assertTrue(data.hasUnlockedAbility(core("smoke_domain")));
        game.tick(1);
        assertFalse(data.hasUnlockedAbility(core("smoke_domain")));
        assertEquals(1, count(data.getUnlockedAbilities(), core("hono_no_ken")));
        // Both corrections travel in one packet, so there is exactly one more sync than the
        // baseline.
        assertEquals(sent + 1, syncs(p).size());
        assertTrue(lastSync(p).getUnlockedAbilities().contains(core("hono_no_ken")));
        assertFalse(lastSync(p).getUnlockedAbilities().contains(core("smoke_domain")));

        game.server.logout(p);
        // The player object returned by the new login has its own packet list, which holds only
        // its login sync.
        assertEquals(1, syncs(game.server.login("Player")).size());
    }

    /** Job 3's branches: fruits matched by id, and a player whose fruit matches nothing. */
    @Test
    void idMatchedFruitsAndPlayersWithoutAMatch() {
        Main game = Main.start();
        // Fruits matched by id. Each case logs in its own player, named after the fruit.
        String[][] byId = {{"soru_soru_no_mi", "soul_fragment"}, {"mochi_mochi_no_mi", "mochi_trap"}};
        for (String[] c : byId) {
            ServerPlayerEntity p = game.server.login(c[0]);
            game.eat(p, c[0]);
            IAbilityData data = AbilityDataCapability.get(p);
            data.removeUnlockedAbility(core(c[1]));
            // Any 20 consecutive ticks contain one refresh point, whatever tick the game is at, so
            // the removed unlock must come back.
            game.tick(20);
            assertEquals(1, count(data.getUnlockedAbilities(), core(c[1])), c[0]);
        }

        // Drifter eats nothing, so no fruit matches. Login still sends one sync and logs the
        // not-unlocked line once.
        ServerPlayerEntity p = game.server.login("Drifter");
        assertEquals(1, syncs(p).size());
        assertEquals(1, notUnlockedLines("Drifter"));
        // Refreshes that find nothing to change neither sync nor log again.
        game.tick(40);
        assertEquals(1, syncs(p).size());
        assertEquals(1, notUnlockedLines("Drifter"));
        // smoke_domain is stripped even from a player without a match. That removal is what costs
        // the second sync.
        AbilityDataCapability.get(p).equip(core("smoke_domain"));
        game.tick(20);
        assertFalse(AbilityDataCapability.get(p).hasEquippedAbility(core("smoke_domain")));
        assertEquals(2, syncs(p).size());
        assertFalse(lastSync(p).getEquippedAbilities().contains(core("smoke_domain")));
        assertEquals(1, notUnlockedLines("Drifter"));

        game.server.logout(p);
        game.server.login("Drifter");
        // Only a new login logs the line again. LOG keeps the first line across the logout, so the
        // count reaches 2.
        assertEquals(2, notUnlockedLines("Drifter"));
    }

    /** Using an ability: use starts it, its components run over ticks, the cooldown refuses a reuse. */
    @Test
    void usingAnAbilityRunsItsComponentsOverTicks() {
        Main game = Main.start();
        ServerPlayerEntity p = game.player;
        // A continuity with a duration (Mini Touch) ends by itself; its end starts the cooldown.
        game.eat(p, "mini_mini_no_mi");
        // equipAndUse returns the ability instance, which is reused below to try a second use.
        IAbility touch = game.equipAndUse(p, "mini_touch");
        assertTrue(ModPieceAdvancedSkillEvents.hasMiniTouch(p));
        // Mini Touch lasts 200 ticks: it is still on after 199 and gone at 200.
        game.tick(199);
        assertTrue(ModPieceAdvancedSkillEvents.hasMiniTouch(p));
        game.tick(1);
        assertFalse(ModPieceAdvancedSkillEvents.hasMiniTouch(p));
        // The cooldown began when the continuity ended, so use returns false and the effect stays
        // off.
        assertFalse(touch.use(p));
        assertFalse(ModPieceAdvancedSkillEvents.hasMiniTouch(p));

        // A charge (Diamond Cataclysm): tick events make particles; the end comes after 20 ticks.
        game.eat(p, "kira_kira_no_mi");
        // The baseline is taken after eating, so only particles made during the charge can raise
        // the count.
        int particles = game.world.particles.size();
        IAbility cataclysm = game.equipAndUse(p, "diamond_cataclysm");
        game.tick(19);
        assertTrue(game.world.particles.size() > particles);
        // At tick 19 the charge is still running and use returns true. One tick later the charge
        // has ended, and its cooldown makes use return false.
        assertTrue(cataclysm.use(p));
        game.tick(1);
        assertFalse(cataclysm.use(p));
    }
}
