// Stand-in for Minecraft's Item (net.minecraft.item): a kind of item, a registry entry.
package net.minecraft.item;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> {
    private final int maxDamage;
    private final int maxStackSize;
    private final float attackDamage;

    public Item(Item.Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.attackDamage = properties.attackDamage;
    }

    /** Durability; 0 for items that do not wear. */
    public int getMaxDamage() {
        return maxDamage;
    }

    /** Attack damage the item adds to its holder's attack-damage attribute while in the main hand. */
    public float getAttackDamage() {
        return attackDamage;
    }

    /** The name shown for a stack without a custom name: the registry path. */
    public ITextComponent getName() {
        return new StringTextComponent(getRegistryName() != null ? getRegistryName().getPath() : getClass().getSimpleName());
    }

    @Override
    public String toString() {
        return getName().getString();
    }

    public static class Properties {
        private int maxDamage;
        private int maxStackSize = 64;
        private float attackDamage;

        public Properties maxDamage(int value) {
            maxDamage = value;
            return this;
        }

        public Properties maxStackSize(int value) {
            maxStackSize = value;
            return this;
        }

        public Properties attackDamage(float value) {
            attackDamage = value;
            return this;
        }
    }
}
