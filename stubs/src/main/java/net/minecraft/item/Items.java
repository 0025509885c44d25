// Stand-in for Minecraft's Items (net.minecraft.item): the vanilla items the mod and host use.
package net.minecraft.item;

import java.util.Arrays;
import java.util.List;
import net.minecraft.util.ResourceLocation;

public class Items {
    public static final Item AIR = make("air", new Item(new Item.Properties()));
    /** The sword the mod turns into its devoured blade. */
    public static final Item field_234754_kI_ = make("netherite_sword",
            new TieredItem(new Item.Properties().maxDamage(2031).attackDamage(7.0F)));

    private static final List<Item> ALL = Arrays.asList(AIR, field_234754_kI_);

    private static Item make(String name, Item item) {
        item.setRegistryName(new ResourceLocation("minecraft", name));
        return item;
    }

    /** The vanilla item with that id, or null. */
    public static Item byName(ResourceLocation id) {
        for (Item item : ALL) {
            if (id.equals(item.getRegistryName())) {
                return item;
            }
        }
        return null;
    }
}
