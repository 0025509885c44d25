// Stand-in for Minecraft's LivingEntity (net.minecraft.entity): health, attributes, effects, equipment.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, ModifiableAttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
    private float health;
    public float field_70761_aq;
    public float field_70759_as;
    public boolean field_82175_bq;
    public Hand field_184622_au;
    public int field_110158_av;
    public float field_70732_aI;
    public float field_70733_aJ;

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
        AttributeModifierMap defaults = GlobalEntityTypeAttributes.func_233835_a_(type);
        if (defaults == null)
            throw new IllegalStateException("No attributes registered for entity type " + type);
        for (Map.Entry<Attribute, Double> e : defaults.values().entrySet())
            attributes.put(e.getKey(), new ModifiableAttributeInstance(e.getKey(), e.getValue()));
        health = func_110138_aP();
    }

    /** Max health, knockback resistance, movement speed and armour at their defaults. */
    public static AttributeModifierMap.MutableAttribute func_233639_cI_() {
        return AttributeModifierMap.func_233803_a_().func_233814_a_(Attributes.field_233818_a_)
                .func_233814_a_(Attributes.field_233820_c_).func_233814_a_(Attributes.field_233821_d_)
                .func_233814_a_(Attributes.field_233826_i_);
    }

    @Override
    protected void func_70088_a() {
    }

    // Attributes and health.

    public ModifiableAttributeInstance func_110148_a(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double func_233637_b_(Attribute attribute) {
        ModifiableAttributeInstance instance = attributes.get(attribute);
        if (instance == null)
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.func_111126_e();
    }

    public float func_110138_aP() {
        return (float) func_233637_b_(Attributes.field_233818_a_);
    }

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float value) {
        health = Math.max(0.0F, Math.min(func_110138_aP(), value));
    }

    public void func_70691_i(float amount) {
        if (health > 0.0F)
            func_70606_j(health + amount);
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    /** LivingAttackEvent, then LivingHurtEvent (either may cancel; the hurt event may change the amount), then health. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // The game also lowers damage for armour and effects, keeps a hurt cooldown, posts
        // LivingDamageEvent and handles death, none of which this stub does.
        if (field_70170_p.field_72995_K || !func_70089_S())
            return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
            return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt))
            return false;
        if (hurt.getAmount() > 0.0F)
            func_70606_j(health - hurt.getAmount());
        return true;
    }

    public boolean func_70648_aU() {
        return false;
    }

    // Effects.

    /** Adds the effect, or merges it into the one already running; answers whether anything changed. */
    public boolean func_195064_c(EffectInstance instance) {
        // The game first checks whether the effect may apply and posts Forge's potion events; this
        // stub adds or merges with no check.
        EffectInstance current = effects.get(instance.getEffect());
        if (current == null) {
            effects.put(instance.getEffect(), instance);
            return true;
        }
        return current.combine(instance);
    }

    public boolean func_195063_d(Effect effect) {
        return effects.remove(effect) != null;
    }

    public boolean func_70644_a(Effect effect) {
        return effects.containsKey(effect);
    }

    public EffectInstance func_70660_b(Effect effect) {
        return effects.get(effect);
    }

    // Equipment.

    public ItemStack func_184582_a(EquipmentSlotType slot) {
        ItemStack stack = equipment.get(slot);
        return stack == null ? ItemStack.field_190927_a : stack;
    }

    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack func_184586_b(Hand hand) {
        return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND);
    }

    public void func_184611_a(Hand hand, ItemStack stack) {
        func_184201_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack);
    }

    public ItemStack func_184614_ca() {
        return func_184586_b(Hand.MAIN_HAND);
    }

    public ItemStack func_184592_cb() {
        return func_184586_b(Hand.OFF_HAND);
    }

    public HandSide func_184591_cq() {
        // Always the right hand here, while in the game mobs may be left-handed and players choose
        // theirs.
        return HandSide.RIGHT;
    }

    /** Plays the breaking of a worn item; only clients show it, so the server keeps nothing. */
    public void func_213361_c(EquipmentSlotType slot) {
    }

    /** Starts a swing of the hand (six ticks long). */
    public void func_184609_a(Hand hand) {
        // Here a swing is always six ticks and sends nothing, whereas in the game Haste and Mining
        // Fatigue change its length and the server sends an animation packet.
        if (!field_82175_bq || field_110158_av >= 3 || field_110158_av < 0) {
            field_110158_av = -1;
            field_82175_bq = true;
            field_184622_au = hand;
        }
    }

    /** How far the swing is (0 to 1) between the last tick and this one. */
    public float func_70678_g(float partialTicks) {
        float diff = field_70733_aJ - field_70732_aI;
        if (diff < 0.0F)
            diff++;
        return field_70732_aI + diff * partialTicks;
    }

    // Ticking.

    /** Posts LivingUpdateEvent (cancel skips the tick), then moves, breathes, ticks effects and the swing. */
    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this)))
            return;
        super.func_70071_h_();
        field_70761_aq = field_70177_z;
        // Air refills by four every tick here even under water, whereas the game refills only out
        // of water.
        if (func_70086_ai() < func_205010_bg())
            func_70050_g(Math.min(func_205010_bg(), func_70086_ai() + 4));
        if (!field_70170_p.field_72995_K) {
            Iterator<EffectInstance> it = effects.values().iterator();
            while (it.hasNext())
                if (!it.next().tick())
                    it.remove();
        }
        if (field_82175_bq && ++field_110158_av >= 6) {
            field_110158_av = 0;
            field_82175_bq = false;
        }
        field_70732_aI = field_70733_aJ;
        field_70733_aJ = field_82175_bq ? field_110158_av / 6.0F : 0.0F;
    }

    @Override
    protected double gravity() {
        return 0.08D;
    }

    @Override
    protected double friction(boolean onGround) {
        return onGround ? 0.546D : 0.91D;
    }

    @Override
    public void func_213281_b(CompoundNBT compound) {
        // Only health is saved here; the game also writes effects, attributes and other state.
        compound.func_74776_a("Health", health);
    }

    @Override
    public void func_70037_a(CompoundNBT compound) {
        // Only health is read back, so effects and attribute changes are lost on reload in this
        // stub.
        if (compound.func_74764_b("Health"))
            func_70606_j(compound.func_74760_g("Health"));
    }
}
