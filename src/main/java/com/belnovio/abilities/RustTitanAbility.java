/*
 * Defines a Sabi Sabi action ability that spawns a RustTitanEntity, tied to the user, a short
 * distance ahead of them. INSTANCE builds the core with its tooltip, icon and unlock check, and
 * the constructor registers onUse as the use handler. onUse checks the fruit and requires a
 * ServerWorld. It then derives a flattened forward direction from the look vector, starts the
 * cooldown, plays sound and particles at the spawn point, and finally adds the entity to the
 * world.
 */
package com.belnovio.abilities;

import com.belnovio.entities.RustTitanEntity;
import com.belnovio.init.ModPieceParticles;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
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
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;

public class RustTitanAbility extends Ability {
    private static final float COOLDOWN = 120.0F;
    /**
     * RANGE and DAMAGE are used only for the tooltip in this class, and the spawned entity
     * receives neither. The "60 seconds" in the description is plain text with no matching value
     * here.
     */
    private static final float RANGE = 6.0F;
    private static final float DAMAGE = 10.0F;

    public static final AbilityCore<RustTitanAbility> INSTANCE = new AbilityCore.Builder<>("Rust Titan", "rust_titan",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, RustTitanAbility::new)
            .addDescriptionLine(new StringTextComponent(
                    "Forms an allied rust titan for 60 seconds; it protects the user and corrodes armor."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                    DealDamageComponent.getTooltip(DAMAGE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/rust_titan.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.SABI_SABI_NO_MI))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.PHYSICAL, SourceType.FIST)
            .setSourceElement(SourceElement.METAL)
            .build();

    public RustTitanAbility(AbilityCore<RustTitanAbility> core) {
        super(core);
        this.isNew = true;
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.SABI_SABI_NO_MI))
            return;
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld))
            return;

        ServerWorld world = (ServerWorld) user.field_70170_p;
        // The Y component of the look vector is zeroed, so the titan spawns level with the user
        // even when they look up or down.
        Vector3d forward = new Vector3d(user.func_70040_Z().field_72450_a, 0.0D, user.func_70040_Z().field_72449_c);
        // Looking straight up or down leaves no horizontal direction, so fall back to +Z
        if (forward.func_189985_c() < 0.01D)
            forward = new Vector3d(0.0D, 0.0D, 1.0D);
        // The flattened direction is normalised and scaled to 3.0, then added to the user's
        // position. For a look vector of (0.6, -0.5, 0.8), forward becomes (0.6, 0, 0.8), which
        // already has length 1, so the spawn point is offset by (1.8, 0, 2.4).
        Vector3d pos = user.func_213303_ch().func_178787_e(forward.func_72432_b().func_186678_a(3.0D));

        this.cooldownComponent.startCooldown(user, COOLDOWN);
        world.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_226143_fP_, SoundCategory.PLAYERS, 1.4F,
                0.55F);
        // Seventy particles start 1.0 above the spawn point, with a taller vertical spread (1.2)
        // than horizontal spread (0.9).
        world.func_195598_a(ModPieceParticles.RUST_MOTE.get(), pos.field_72450_a, pos.field_72448_b + 1.0D,
                pos.field_72449_c, 70, 0.9D, 1.2D, 0.9D, 0.10D);
        // The entity receives the user and the same computed coordinates, so it appears where the
        // particles mark.
        world.func_217376_c(new RustTitanEntity(world, user, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c));
    }
}
