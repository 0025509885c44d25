// Stand-in for Minecraft's PlayerInventory (net.minecraft.entity.player): the main slots and the offhand slot.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;

public class PlayerInventory {
    /** The 36 main slots; the first 9 are the hotbar. */
    public final List<ItemStack> field_70462_a = slots(36);
    public final List<ItemStack> field_184439_c = slots(1);
    /** The selected hotbar slot. */
    public int field_70461_c;

    private static List<ItemStack> slots(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.field_190927_a);
        return Arrays.asList(stacks);
    }

    public ItemStack func_70448_g() {
        return field_70462_a.get(field_70461_c);
    }
}
