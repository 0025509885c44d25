// Stand-in for Minecraft's AbstractClientPlayerEntity (net.minecraft.client.entity.player): a player on the client.
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;

// Single player here shows the server's player itself, so this type only names the renderer's model.
public abstract class AbstractClientPlayerEntity extends PlayerEntity {
    protected AbstractClientPlayerEntity(ClientWorld world, String name) {
        super(world, name);
    }
}
