// Stand-in for Minecraft's EquipmentSlotType (net.minecraft.inventory): hands and armour slots.
package net.minecraft.inventory;

public enum EquipmentSlotType {
    MAINHAND(Group.HAND, 0, 0),
    OFFHAND(Group.HAND, 1, 5),
    FEET(Group.ARMOR, 0, 1),
    LEGS(Group.ARMOR, 1, 2),
    CHEST(Group.ARMOR, 2, 3),
    HEAD(Group.ARMOR, 3, 4);

    private final Group group;
    private final int index;
    private final int slotIndex;

    EquipmentSlotType(Group group, int index, int slotIndex) {
        this.group = group;
        this.index = index;
        this.slotIndex = slotIndex;
    }

    public Group func_188453_a() {
        return group;
    }

    /** Index within its group: hands 0-1, armour feet 0 to head 3. */
    public int getIndex() {
        return index;
    }

    /** Index over all six slots. */
    public int getSlotIndex() {
        return slotIndex;
    }

    public enum Group {
        HAND, ARMOR
    }
}
