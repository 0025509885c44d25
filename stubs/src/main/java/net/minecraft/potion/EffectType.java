// Stand-in for Minecraft's EffectType (net.minecraft.potion): whether an effect helps or harms.
package net.minecraft.potion;

public enum EffectType {
    BENEFICIAL, HARMFUL, NEUTRAL
}
