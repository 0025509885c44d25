// Stand-in for Minecraft's TridentItem (net.minecraft.item): the trident.
package net.minecraft.item;

public class TridentItem extends Item {
    public TridentItem(Item.Properties properties) {
        super(properties);
    }
}
