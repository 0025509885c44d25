// Stand-in for Minecraft's PlayerAbilities (net.minecraft.entity.player): a player's flight and damage flags.
package net.minecraft.entity.player;

public class PlayerAbilities {
    /** Takes no damage (creative, spectator). */
    public boolean field_75102_a;
    /** Is flying now. */
    public boolean field_75100_b;
    /** May fly. */
    public boolean field_75101_c;
}
