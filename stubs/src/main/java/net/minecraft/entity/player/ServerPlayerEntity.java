// Stand-in for Minecraft's ServerPlayerEntity (net.minecraft.entity.player): a logged-in player on the server.
package net.minecraft.entity.player;

import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
    public ServerPlayerEntity(ServerWorld world, String name) {
        super(world, name);
    }

    public void func_71033_a(GameType type) {
        gameType = type;
        type.func_77147_a(field_71075_bZ);
        func_71016_p();
    }
}
