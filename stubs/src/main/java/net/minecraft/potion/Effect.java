// Stand-in for Minecraft's Effect (net.minecraft.potion): a kind of status effect, a registry entry.
package net.minecraft.potion;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect> {
    private final EffectType type;
    private final int color;

    public Effect(EffectType type, int color) {
        this.type = type;
        this.color = color;
    }

    /** An effect without a potion colour. */
    public Effect(EffectType type) {
        this(type, 0);
    }

    public EffectType getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "Effect[" + getRegistryName() + "]";
    }
}
