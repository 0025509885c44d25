/*
 * Implements a leopard-form dash on top of DashAbility. The base class drives the dash from the
 * getters here: speed, hold time, range, damage, cooldown and target check. This class adds a
 * required morph, a start hook that fixes the damage from the user's doriki, and a hit hook that
 * pushes each struck target along the user's facing and plays a sound. currentDamage is the state
 * shared between the start hook and getDamage, so a rush deals the value computed when it started.
 */
package com.belnovio.abilities;

import com.belnovio.BelnoVio;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.DashAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RequireMorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.TargetsPredicate;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class NekoRushAbility extends DashAbility {

    private static final float COOLDOWN = 140f;
    private static final float BASE_DAMAGE = 8f;
    /**
     * The doriki bonus is doriki / DORIKI_PER_DAMAGE capped at MAX_DORIKI_DAMAGE_BONUS. Damage
     * therefore ranges from 8 to 20 and hits the cap at 9600 doriki; the tooltip's 20f matches
     * that ceiling.
     */
    private static final float MAX_DORIKI_DAMAGE_BONUS = 12f;
    private static final float DORIKI_PER_DAMAGE = 800f;
    private static final float RANGE = 2.75f;
    private static final double SPEED = 2.35D;
    private static final int HOLD_TIME = 8;
    private static final double TARGET_LAUNCH = 0.55D;
    /**
     * Shared by all instances; only enemy-faction targets that also pass testAdvancedInView(80)
     * are hit.
     */
    private static final TargetsPredicate TARGET_CHECK = new TargetsPredicate().testEnemyFaction().testAdvancedInView(80);

    public static final AbilityCore<NekoRushAbility> INSTANCE = new AbilityCore.Builder<>(
            "Neko Rush", "neko_rush", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, NekoRushAbility::new)
            .addDescriptionLine(new StringTextComponent("Rushes forward and slashes enemies in the user's path."))
            .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, RequireMorphComponent.getTooltip())
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
            .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
            .addAdvancedDescriptionLine(ContinuousComponent.getTooltip(HOLD_TIME))
            .addAdvancedDescriptionLine(DealDamageComponent.getTooltip(BASE_DAMAGE, 20f))
            .addAdvancedDescriptionLine(RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/neko_rush.png"))
            .setUnlockCheck(NekoRushAbility::hasNekoLeopardFruit)
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.FIST, SourceType.SLASH)
            .build();

    /**
     * Holds BASE_DAMAGE until the first rush sets it, then keeps the last computed value between
     * rushes.
     */
    private float currentDamage = BASE_DAMAGE;

    public NekoRushAbility(AbilityCore<NekoRushAbility> core) {
        super(core);
        this.addComponents(new RequireMorphComponent(this, ModMorphs.LEOPARD_HEAVY.get(), ModMorphs.LEOPARD_WALK.get()));
        // Hooked onto the continuousComponent inherited from DashAbility, so the damage is
        // recomputed at the start of every rush rather than once per ability instance.
        this.continuousComponent.addStartEvent(100, this::onStartRush);
    }

    private void onStartRush(LivingEntity user, IAbility ability) {
        if (user.field_70170_p.field_72995_K)
            return;
        // Example: 4000 doriki gives 4000 / 800 = 5 bonus, so this rush deals 13.
        this.currentDamage = getDorikiScaledDamage(user);
        playRushSound(user, user);
        BelnoVio.LOGGER.debug("Neko Rush used by {} with {} damage", user.func_200200_C_().getString(), this.currentDamage);
    }

    @Override
    public void onTargetHit(LivingEntity user, LivingEntity target, float damage, DamageSource damageSource) {
        // Built from the user's func_70040_Z vector with TARGET_LAUNCH and a 0.12 y term, then
        // combined with the target's existing func_213322_ci motion rather than replacing it.
        Vector3d launch = user.func_70040_Z().func_72432_b().func_186678_a(TARGET_LAUNCH).func_72441_c(0.0D, 0.12D, 0.0D);
        AbilityHelper.setDeltaMovement(target, target.func_213322_ci().func_178787_e(launch));
        // The sound plays at the target's position, in the user's world.
        playRushSound(user, target);
    }

    @Override
    public TargetsPredicate getTargetCheck() {
        return TARGET_CHECK;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public float getDashCooldown() {
        return COOLDOWN;
    }

    @Override
    public float getDamage() {
        return this.currentDamage;
    }

    @Override
    public float getRange() {
        return RANGE;
    }

    @Override
    public double getSpeed() {
        return SPEED;
    }

    @Override
    public int getHoldTime() {
        return HOLD_TIME;
    }

    /**
     * Tries the item-based hasDevilFruit check first, then compares the fruit's registry name with
     * the fruit id the capability reports; a null registry name counts as no fruit. Same logic as
     * PieceAbilityHelper.hasFruit, fixed to this one fruit.
     */
    private static boolean hasNekoLeopardFruit(LivingEntity user) {
        IDevilFruit devilFruit = DevilFruitCapability.get(user);
        if (devilFruit.hasDevilFruit(ModAbilities.NEKO_NEKO_NO_MI_LEOPARD))
            return true;

        ResourceLocation fruitId = ModAbilities.NEKO_NEKO_NO_MI_LEOPARD.getRegistryName();
        return fruitId != null && devilFruit.getDevilFruit().map(fruitId::equals).orElse(false);
    }

    private static float getDorikiScaledDamage(LivingEntity user) {
        // Negative doriki is clamped to 0, so the damage never drops below BASE_DAMAGE.
        double doriki = Math.max(0.0D, EntityStatsCapability.get(user).getDoriki());
        float dorikiBonus = (float)Math.min(MAX_DORIKI_DAMAGE_BONUS, doriki / DORIKI_PER_DAMAGE);
        return BASE_DAMAGE + dorikiBonus;
    }

    private static void playRushSound(LivingEntity user, LivingEntity target) {
        SoundEvent sound = ModSounds.SHIGAN_SFX.get();
        user.field_70170_p.func_184133_a(null, target.func_233580_cy_(), sound, SoundCategory.PLAYERS, 1.35f, 1.2f);
    }
}
