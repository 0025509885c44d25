// Stand-in for Minecraft's HandSide (net.minecraft.util).
package net.minecraft.util;

public enum HandSide {
    LEFT, RIGHT;

}
