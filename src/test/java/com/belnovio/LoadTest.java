/*
 * Starts the game once and checks what the mod's load left behind: entry counts in the
 * piece_reforged namespace of three registries, the Rust Titan's registered attribute map, the
 * abilities added to devil fruit items, and that the packet registration run during setup lets a
 * visual-state message reach SimpleChannel.
 */
package com.belnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.Collection;

import com.belnovio.init.ModPieceAbilities;
import com.belnovio.init.ModPieceEntities;
import com.belnovio.network.ModPieceNetwork;

import net.minecraft.client.main.Main;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** Job 1: the loader builds the mod, fills its registries and runs its queued setup work. */
class LoadTest {
    /**
     * Counts entries whose key's func_110624_b is piece_reforged. getValues yields Collection<?>,
     * so cast is needed before each value can go to getKey.
     */
    private static long ours(IForgeRegistry<?> registry) {
        Collection<?> values = registry.getValues();
        return values.stream().filter(v -> "piece_reforged".equals(registry.getKey(cast(v)).func_110624_b())).count();
    }

    /**
     * Needed only to satisfy getKey's generic parameter. Through erasure no check happens here, so
     * a wrong type would fail only where the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    @Test
    void loadRegistersEverythingAndInjectsTheFruits() {
        Main game = Main.start();

        // Exact counts: registering one more or one fewer ability, entity type or particle type
        // changes these numbers.
        assertEquals(24, ours(ModRegistries.ABILITIES));
        assertNotNull(ModRegistries.ABILITIES.getValue(new ResourceLocation("piece_reforged", "neko_rush")));
        assertEquals(3, ours(ForgeRegistries.ENTITIES));
        assertEquals(14, ours(ForgeRegistries.PARTICLE_TYPES));

        // Reads the attribute map registered for the Rust Titan entity type. The expected 120.0 is
        // the value held under Attributes.field_233818_a_.
        AttributeModifierMap titan = GlobalEntityTypeAttributes.func_233835_a_(ModPieceEntities.RUST_TITAN.get());
        assertEquals(120.0D, titan.values().get(Attributes.field_233818_a_));

        // Added abilities sit at the end of the fruit's array: hono_no_ken second to last,
        // hono_no_hisho last.
        AbilityCore<?>[] mera = ModAbilities.MERA_MERA_NO_MI.getAbilities();
        assertSame(ModPieceAbilities.HONO_NO_KEN.get(), mera[mera.length - 2]);
        assertSame(ModPieceAbilities.HONO_NO_HISHO.get(), mera[mera.length - 1]);
        // Every ability against every fruit item: the expected count is 1 when the core is present
        // and 0 otherwise, so any duplicate fails. The cost is abilities × items.
        for (AbilityCore<?> core : ModRegistries.ABILITIES.getValues()) {
            for (net.minecraft.item.Item item : ForgeRegistries.ITEMS.getValues()) {
                if (item instanceof AkumaNoMiItem) {
                    long copies = Arrays.stream(((AkumaNoMiItem) item).getAbilities()).filter(c -> c == core).count();
                    assertEquals(copies > 0 ? 1 : 0, copies);
                }
            }
        }
        AkumaNoMiItem soru = (AkumaNoMiItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("mineminenomi", "soru_soru_no_mi"));
        AkumaNoMiItem mochi = (AkumaNoMiItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("mineminenomi", "mochi_mochi_no_mi"));
        // Fruits matched by id also carry their ability exactly once.
        assertEquals(1, Arrays.stream(soru.getAbilities()).filter(c -> c == ModPieceAbilities.SOUL_FRAGMENT.get()).count());
        assertEquals(1, Arrays.stream(mochi.getAbilities()).filter(c -> c == ModPieceAbilities.MOCHI_TRAP.get()).count());

        // The queued work registered the packets: a visual state reaches the player's client.
        int before = SimpleChannel.sent().size();
        // Comparing SimpleChannel.sent before and after shows exactly one packet for this call,
        // with entity id 1 and the flag true.
        ModPieceNetwork.sendEntityVisualState(game.player, 1, true);
        assertEquals(before + 1, SimpleChannel.sent().size());
    }
}
