// Stand-in for Minecraft's ItemStack (net.minecraft.item): an item with count, damage and NBT tag.
package net.minecraft.item;

import java.util.Random;
import java.util.function.Consumer;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null, 0);
    private static final Random RANDOM = new Random();

    private final Item item;
    private int count;
    private CompoundNBT tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Reads a stack written by func_77955_b; empty when the id is unknown. */
    public static ItemStack func_199557_a(CompoundNBT nbt) {
        String id = nbt.getString("id");
        if (id.isEmpty()) {
            return field_190927_a;
        }
        ResourceLocation name = new ResourceLocation(id);
        Item item = Items.byName(name);
        if (item == null) {
            item = ForgeRegistries.ITEMS.getValue(name);
        }
        if (item == null || !name.equals(item.getRegistryName())) {
            return field_190927_a;
        }
        ItemStack stack = new ItemStack(item, nbt.getByte("Count"));
        if (nbt.contains("tag", CompoundNBT.COMPOUND)) {
            stack.tag = nbt.func_74775_l("tag").copy();
        }
        return stack;
    }

    /** Writes id, Count and tag into the compound and returns it. */
    public CompoundNBT func_77955_b(CompoundNBT nbt) {
        ResourceLocation id = func_77973_b().getRegistryName();
        nbt.putString("id", id == null ? "minecraft:air" : id.toString());
        nbt.putByte("Count", (byte) getCount());
        if (tag != null) {
            nbt.func_218657_a("tag", tag.copy());
        }
        return nbt;
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.AIR || count <= 0;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.AIR : item;
    }

    public int getCount() {
        return func_190926_b() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != field_190927_a) {
            this.count = count;
        }
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) {
            return field_190927_a;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.copy();
        }
        return copy;
    }

    // Tag.
    public boolean func_77942_o() {
        return !func_190926_b() && tag != null && !tag.isEmpty();
    }

    public CompoundNBT func_77978_p() {
        return tag;
    }

    public CompoundNBT func_196082_o() {
        if (tag == null) {
            tag = new CompoundNBT();
        }
        return tag;
    }

    // Custom name, kept in the tag as display.Name.
    public ItemStack func_200302_a(ITextComponent name) {
        CompoundNBT display = func_196082_o().func_74775_l("display");
        // Stored as a plain string here; the game keeps the custom name as a JSON text component.
        display.putString("Name", name.getString());
        tag.func_218657_a("display", display);
        return this;
    }

    public boolean func_82837_s() {
        return tag != null && tag.func_74775_l("display").contains("Name", CompoundNBT.STRING);
    }

    public ITextComponent func_200301_q() {
        return func_82837_s() ? new StringTextComponent(tag.func_74775_l("display").getString("Name")) : func_77973_b().getName();
    }

    // Enchantments, kept in the tag as Enchantments {id: level}.
    public void func_77966_a(Enchantment enchantment, int level) {
        // Kept as a compound of id to level here; the game stores a list of compounds with id and
        // lvl, so tags written by one do not read in the other.
        CompoundNBT enchantments = func_196082_o().func_74775_l("Enchantments");
        enchantments.func_74768_a(enchantment.getRegistryName().toString(), level);
        tag.func_218657_a("Enchantments", enchantments);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return tag == null ? 0 : tag.func_74775_l("Enchantments").func_74762_e(enchantment.getRegistryName().toString());
    }

    /** Melee damage the stack adds when held in the main hand: the item's own plus its enchantments'. */
    public float getAttackDamageBonus() {
        // The game's ItemStack has no such method: item damage there comes from attribute
        // modifiers, and enchantment damage from its enchantment helper, which also weighs the
        // target's creature type.
        if (func_190926_b()) {
            return 0.0F;
        }
        float bonus = item.getAttackDamage();
        for (Enchantment e : Enchantments.ALL) {
            bonus += e.getDamageBonus(getEnchantmentLevel(e));
        }
        return bonus;
    }

    // Damage (wear).
    public boolean func_77984_f() {
        return !func_190926_b() && item.getMaxDamage() > 0 && (tag == null || !tag.func_74767_n("Unbreakable"));
    }

    public int getMaxDamage() {
        return func_190926_b() ? 0 : item.getMaxDamage();
    }

    public int getDamage() {
        return tag == null ? 0 : tag.func_74762_e("Damage");
    }

    public void setDamage(int damage) {
        func_196082_o().func_74768_a("Damage", Math.max(0, damage));
    }

    /**
     * Wears the stack by amount on behalf of entity (not on the client, not for creative players);
     * unbreaking may spare each point. At full wear the stack loses one item and onBroken runs.
     */
    public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
        if (!func_77984_f() || entity.field_70170_p.field_72995_K
                || (entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184812_l_())) {
            return;
        }
        int unbreaking = getEnchantmentLevel(Enchantments.field_185307_s);
        int taken = 0;
        for (int i = 0; i < amount; i++) {
            // Unbreaking spares a point with the same odds for every item here; the game spares
            // armour less often.
            if (unbreaking <= 0 || RANDOM.nextInt(unbreaking + 1) == 0) {
                taken++;
            }
        }
        if (taken <= 0) {
            return;
        }
        int damage = getDamage() + taken;
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            setDamage(0);
        } else {
            setDamage(damage);
        }
    }

    @Override
    public String toString() {
        return getCount() + " " + func_77973_b();
    }
}
