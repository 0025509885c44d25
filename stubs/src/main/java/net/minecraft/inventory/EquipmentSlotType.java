// Stand-in for Minecraft's EquipmentSlotType (net.minecraft.inventory): hands and armour slots.
package net.minecraft.inventory;

/**
 * Slots keep only a group here; the game's also carry indexes and names.
 */
public enum EquipmentSlotType {
    MAINHAND(Group.HAND),
    OFFHAND(Group.HAND),
    FEET(Group.ARMOR),
    LEGS(Group.ARMOR),
    CHEST(Group.ARMOR),
    HEAD(Group.ARMOR);

    private final Group group;

    EquipmentSlotType(Group group) {
        this.group = group;
    }

    public Group func_188453_a() {
        return group;
    }

    public enum Group {
        HAND, ARMOR
    }
}
