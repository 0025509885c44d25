// Stand-in for Minecraft's Enchantment (net.minecraft.enchantment), a registry entry.
package net.minecraft.enchantment;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Enchantment extends ForgeRegistryEntry<Enchantment> {
    private final int maxLevel;

    public Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    /** Extra melee damage at this level; none unless the enchantment adds some. */
    public float getDamageBonus(int level) {
        return 0.0F;
    }

    @Override
    public String toString() {
        return "Enchantment[" + getRegistryName() + "]";
    }
}
