// Stand-in for Minecraft's ShootableItem (net.minecraft.item): bows and crossbows.
package net.minecraft.item;

public class ShootableItem extends Item {
    public ShootableItem(Item.Properties properties) {
        super(properties);
    }
}
