/*
 * Implements a chained dash: on use it starts the cooldown, plays a spring sound and a particle
 * burst at the user, then takes up to five entities from PieceAbilityHelper.getTargetsInRange and
 * hits them in list order. Each hit deals blunt ability damage, applies two short effects and
 * knocks the target along the line from the previously hit entity, so the list order shapes the
 * chain. Afterwards, if any target was found, the user is pushed back from the last listed target.
 * Every helper is static and onUse keeps only local variables, so nothing carries over between
 * uses.
 */
package com.belnovio.abilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class SpringRicochetAbility extends Ability {
    private static final float COOLDOWN = 180.0F;
    private static final float RANGE = 12.0F;
    private static final float DAMAGE = 9.0F;
    /**
     * Applied after the range query, so which five are kept depends on the order getTargetsInRange
     * returns.
     */
    private static final int MAX_TARGETS = 5;
    /**
     * Serves as the duration of both effects applied in hitTarget.
     */
    private static final int STUN_TICKS = 10;

    public static final AbilityCore<SpringRicochetAbility> INSTANCE = new AbilityCore.Builder<>("Spring Ricochet", "spring_ricochet", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, SpringRicochetAbility::new)
            .addDescriptionLine(new StringTextComponent("Compresses the user's legs and ricochets between nearby enemies like an uncontrolled spring."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE), DealDamageComponent.getTooltip(DAMAGE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/spring_ricochet.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.BANE_BANE_NO_MI))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.PHYSICAL, SourceType.FIST)
            .build();

    public SpringRicochetAbility(AbilityCore<SpringRicochetAbility> core) {
        super(core);
        isNew = true;
        addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.BANE_BANE_NO_MI))
            return;

        if (user.field_70170_p.field_72995_K)
            return;

        // Cooldown, sound and burst all happen before targets are chosen, so a use with nobody in
        // range still spends the full 180 cooldown and plays its effects.
        cooldownComponent.startCooldown(user, COOLDOWN);
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), ModSounds.SPRING_SFX.get(), SoundCategory.PLAYERS, 1.5F, 0.75F);
        spawnCompressionBurst(user);

        List<LivingEntity> targets = selectTargets(user);
        // Guards against the same entity appearing twice in the list; a duplicate is skipped and
        // does not become previous, so the next knockback still starts from the last entity
        // actually hit.
        Set<UUID> hitTargets = new HashSet<>();
        // Starting from the user makes the first target's knockback run along the line from the
        // user.
        LivingEntity previous = user;

        // Chain through the targets, each hit knocking away from the previous one
        for (LivingEntity target : targets) {
            if (!hitTargets.add(target.func_110124_au()))
                continue;

            hitTarget(user, previous, target);
            previous = target;
        }

        // Bounce the user back away from the last target hit
        if (!targets.isEmpty()) {
            // The last list element was hit either in this pass or earlier under the same UUID, so
            // the rebound always refers to an entity that took a hit.
            LivingEntity lastTarget = targets.get(targets.size() - 1);
            Vector3d rebound = user.func_213303_ch().func_178788_d(lastTarget.func_213303_ch());
            // When func_189985_c of the difference is under 0.01, the user's func_70040_Z vector
            // is used instead.
            if (rebound.func_189985_c() < 0.01)
                rebound = user.func_70040_Z().func_216371_e();

            // The y part is set to 0.0 before func_72432_b, then 1.30 goes through func_186678_a
            // and 0.35 through func_72441_c on y, against 1.45 and 0.48 for targets.
            AbilityHelper.setDeltaMovement(user, new Vector3d(rebound.field_72450_a, 0.0, rebound.field_72449_c).func_72432_b().func_186678_a(1.30).func_72441_c(0.0, 0.35, 0.0), true);
        }
    }

    /**
     * Returns a new list, possibly empty, of at most MAX_TARGETS entries in the helper's order.
     */
    private static List<LivingEntity> selectTargets(LivingEntity user) {
        return PieceAbilityHelper.getTargetsInRange(user, RANGE).stream()
                .limit(MAX_TARGETS)
                .collect(Collectors.toList());
    }

    /**
     * Damage and effects come before knockback; previous supplies only the origin of the knockback
     * line.
     */
    private static void hitTarget(LivingEntity user, LivingEntity previous, LivingEntity target) {
        target.func_70097_a(ModDamageSource.causeAbilityDamage(user, INSTANCE).setBlunt(), DAMAGE);
        // Amplifiers are 10 here and 4 on the next effect, both over STUN_TICKS with the flags
        // false, false, true.
        target.func_195064_c(new EffectInstance(Effects.field_76421_d, STUN_TICKS, 10, false, false, true));
        target.func_195064_c(new EffectInstance(Effects.field_76437_t, STUN_TICKS, 4, false, false, true));

        // Fallback order: from previous, then from the user when previous sits on the target, then
        // the user's func_70040_Z when both differences fall under 0.01 on func_189985_c; for the
        // first target previous is the user, so the first two steps test the same pair.
        Vector3d direction = target.func_213303_ch().func_178788_d(previous.func_213303_ch());
        if (direction.func_189985_c() < 0.01)
            direction = target.func_213303_ch().func_178788_d(user.func_213303_ch());
        if (direction.func_189985_c() < 0.01)
            direction = user.func_70040_Z();

        // As with the rebound, y is zeroed before func_72432_b so only x and z set the heading,
        // then 1.45 and the 0.48 lift are applied.
        Vector3d knockback = new Vector3d(direction.field_72450_a, 0.0, direction.field_72449_c).func_72432_b().func_186678_a(1.45).func_72441_c(0.0, 0.48, 0.0);
        AbilityHelper.setDeltaMovement(target, knockback, true);
        target.field_70170_p.func_184133_a(null, target.func_233580_cy_(), ModSounds.SPRING_SFX.get(), SoundCategory.PLAYERS, 0.9F, 1.1F);
        spawnImpactParticles(target);
    }

    private static void spawnCompressionBurst(LivingEntity user) {
        // Both particle helpers return early outside a ServerWorld, because func_195598_a is
        // called on the cast world.
        if (!(user.field_70170_p instanceof ServerWorld))
            return;

        ServerWorld world = (ServerWorld) user.field_70170_p;
        world.func_195598_a(ParticleTypes.field_197614_g, user.func_226277_ct_(), user.func_226278_cu_() + 0.55, user.func_226281_cx_(), 24, 0.35, 0.25, 0.35, 0.18);
        world.func_195598_a(ParticleTypes.field_197613_f, user.func_226277_ct_(), user.func_226278_cu_() + 0.20, user.func_226281_cx_(), 18, 0.28, 0.12, 0.28, 0.05);
    }

    private static void spawnImpactParticles(LivingEntity target) {
        if (!(target.field_70170_p instanceof ServerWorld))
            return;

        ServerWorld world = (ServerWorld) target.field_70170_p;
        // The first layer's height offset is func_213302_cg times 0.55, so it follows each
        // target's own value, while the second layer uses a fixed 0.20.
        world.func_195598_a(ParticleTypes.field_197614_g, target.func_226277_ct_(), target.func_226278_cu_() + target.func_213302_cg() * 0.55, target.func_226281_cx_(), 18, 0.28, 0.28, 0.28, 0.16);
        world.func_195598_a(ParticleTypes.field_197613_f, target.func_226277_ct_(), target.func_226278_cu_() + 0.20, target.func_226281_cx_(), 10, 0.22, 0.08, 0.22, 0.06);
    }
}
