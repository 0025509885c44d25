// Stand-in for Minecraft's GameType (net.minecraft.world): a player's game mode.
package net.minecraft.world;

import net.minecraft.entity.player.PlayerAbilities;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    /** Sets the abilities this mode gives. */
    public void func_77147_a(PlayerAbilities abilities) {
        boolean free = this == CREATIVE || this == SPECTATOR;
        abilities.field_75101_c = free;
        abilities.field_75102_a = free;
        abilities.field_75100_b = this == SPECTATOR || (this == CREATIVE && abilities.field_75100_b);
    }
}
