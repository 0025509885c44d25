// Stand-in for Minecraft's client entry point: the single-player game that hosts the mod.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class Main {
    public final Minecraft client;
    public final MinecraftServer server;
    public final ServerWorld world;
    public final ServerPlayerEntity player;

    private Main() {
        client = Minecraft.func_71410_x();
        server = new MinecraftServer();
        world = server.func_241755_D_();
        player = server.login("Player");
        // Unlike the real client, whose local player is a separate client-side entity, this stub
        // uses the server's own player object.
        client.field_71439_g = player;
    }

    /** Loads the mods (once per JVM), opens a fresh flat world and logs a player in. */
    public static Main start() {
        ModLoader.loadMods();
        return new Main();
    }

    /** One game tick: the server's, then the client's. */
    public void tick(int ticks) {
        // Server and client tick in turn on this one thread, rather than on separate threads as in
        // the game.
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    public ZombieEntity spawnZombie(double x, double y, double z) {
        ZombieEntity zombie = EntityType.field_200725_aD.func_200721_a(world);
        zombie.func_70107_b(x, y, z);
        world.func_217376_c(zombie);
        return zombie;
    }

    /** The player's inputs: eat a fruit found by name, equip one of its abilities and use it. */
    public void eat(ServerPlayerEntity who, String fruit) {
        ((AkumaNoMiItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("mineminenomi", fruit))).eat(who);
    }

    public IAbility equipAndUse(ServerPlayerEntity who, String ability) {
        AbilityCore<?> core = ModRegistries.ABILITIES.getValue(new ResourceLocation("piece_reforged", ability));
        IAbility equipped = AbilityDataCapability.get(who).equip(core);
        equipped.use(who);
        return equipped;
    }

    /**
     * Ignores its arguments, unlike the game's launcher, and plays a fixed scripted session.
     */
    public static void main(String[] args) {
        Main game = start();
        System.out.println("World open; " + game.player.func_200200_C_().getString() + " logged in.");
        game.eat(game.player, "mera_mera_no_mi");
        System.out.println("Ate mera_mera_no_mi; unlocked hono_no_ken: "
                + AbilityDataCapability.get(game.player).hasUnlockedAbility(ModRegistries.ABILITIES.getValue(new ResourceLocation("piece_reforged", "hono_no_ken"))));
        ZombieEntity zombie = game.spawnZombie(0.5, 64, 2.5);
        game.equipAndUse(game.player, "hono_no_ken");
        game.tick(20);
        float before = zombie.func_110143_aJ();
        game.player.func_71059_n(zombie);
        System.out.println("Hono no Ken hit: zombie health " + before + " -> " + zombie.func_110143_aJ()
                + ", on fire: " + zombie.func_70027_ad());
        game.tick(100);
        game.client.renderFrame(0.0F);
        System.out.println("Ran 120 ticks (6 s); the game ends.");
    }
}
