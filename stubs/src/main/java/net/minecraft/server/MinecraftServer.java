// Stand-in for Minecraft's MinecraftServer (net.minecraft.server): the integrated server of single player.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private static MinecraftServer current;

    private final ServerWorld overworld;
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    /** Opens a fresh flat world and becomes the current server. */
    public MinecraftServer() {
        overworld = new ServerWorld(this);
        current = this;
    }

    public static MinecraftServer get() {
        return current;
    }

    public ServerWorld func_241755_D_() {
        return overworld;
    }

    public List<ServerPlayerEntity> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    /** Spawns the player at 0.5, 64, 0.5 and posts PlayerLoggedInEvent. */
    public ServerPlayerEntity login(String name) {
        ServerPlayerEntity player = new ServerPlayerEntity(overworld, name);
        player.func_70012_b(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        players.add(player);
        overworld.func_217376_c(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Posts PlayerLoggedOutEvent, then takes the player out of the game. */
    public void logout(ServerPlayerEntity player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        ((ServerWorld) player.field_70170_p).removePlayer(player);
        player.func_70106_y();
    }

    /** ServerTickEvent START, the world's tick, ServerTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
