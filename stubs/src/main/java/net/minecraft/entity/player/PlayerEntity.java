// Stand-in for Minecraft's PlayerEntity (net.minecraft.entity.player): a player in the world.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    public final PlayerInventory field_71071_by = new PlayerInventory();
    /** Every status message sent to the player (chat or action bar), oldest first. */
    public final List<ITextComponent> statusMessages = new ArrayList<>();
    private final String name;
    protected GameType gameType = GameType.SURVIVAL;

    protected PlayerEntity(World world, String name) {
        super(EntityType.field_200729_aH, world);
        this.name = name;
        this.field_96093_i = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The living defaults with attack damage 1 and movement speed 0.1. */
    public static AttributeModifierMap.MutableAttribute func_234570_el_() {
        return LivingEntity.func_233639_cI_().func_233815_a_(Attributes.field_233823_f_, 1.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.1D);
    }

    @Override
    public ITextComponent func_200200_C_() {
        return new StringTextComponent(name);
    }

    public boolean func_184812_l_() {
        return gameType == GameType.CREATIVE;
    }

    public boolean func_175149_v() {
        return gameType == GameType.SPECTATOR;
    }

    /** How many times the abilities were sent to the client. */
    public int abilitySyncs;

    /** Sends the abilities to the client (the client's player is this same object); counted. */
    public void func_71016_p() {
        abilitySyncs++;
    }

    public void func_146105_b(ITextComponent message, boolean actionBar) {
        statusMessages.add(message);
    }

    /** Players whose abilities say so take no damage (creative, spectator), except from the void. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_71075_bZ.field_75102_a && source != DamageSource.OUT_OF_WORLD)
            return false;
        return super.func_70097_a(source, amount);
    }

    /** A hit with the held item: the attack-damage attribute plus the held stack's bonus. */
    public void func_71059_n(Entity target) {
        float amount = (float) func_233637_b_(Attributes.field_233823_f_) + func_184614_ca().getAttackDamageBonus();
        target.func_70097_a(DamageSource.func_76365_a(this), amount);
    }

    /** PlayerTickEvent START, the living tick, PlayerTickEvent END. */
    @Override
    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    protected double gravity() {
        return field_71075_bZ.field_75100_b ? 0.0D : super.gravity();
    }

    @Override
    protected float func_213316_a(Pose pose, EntitySize size) {
        return pose == Pose.CROUCHING ? 1.27F : 1.62F;
    }

    // Hands and armour: the hands are the selected hotbar slot and the offhand slot.

    @Override
    public ItemStack func_184582_a(EquipmentSlotType slot) {
        if (slot == EquipmentSlotType.MAINHAND)
            return field_71071_by.func_70448_g();
        if (slot == EquipmentSlotType.OFFHAND)
            return field_71071_by.field_184439_c.get(0);
        return super.func_184582_a(slot);
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        if (slot == EquipmentSlotType.MAINHAND)
            field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else if (slot == EquipmentSlotType.OFFHAND)
            field_71071_by.field_184439_c.set(0, stack);
        else
            super.func_184201_a(slot, stack);
    }
}
