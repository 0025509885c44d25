// Stand-in for Minecraft's TieredItem (net.minecraft.item): a tool or weapon made of a tier (swords, axes, ...).
package net.minecraft.item;

public class TieredItem extends Item {
    public TieredItem(Item.Properties properties) {
        super(properties);
    }
}
