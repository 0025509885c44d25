// Stand-in for Minecraft's Hand (net.minecraft.util).
package net.minecraft.util;

public enum Hand {
    MAIN_HAND, OFF_HAND
}
