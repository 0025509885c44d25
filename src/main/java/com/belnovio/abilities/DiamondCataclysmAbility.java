/*
 * Runs a charged ground strike for holders of the KIRA_KIRA_NO_MI fruit, which sends a line of
 * crystal pillars ahead of the user. Using the ability checks eligibility and starts a 20-tick
 * charge. When the charge starts, the diamond arm overlay appears and a sound plays. Each charge
 * tick re-checks eligibility and sprays particles. When the charge ends, the overlay is hidden,
 * the cooldown starts and the pillars are released. Release walks along the horizontal look
 * direction, finds ground for each pillar and hands every pillar to
 * ModPieceWorldEvents.scheduleDiamondPillar with one hit-target set for the whole line.
 */
package com.belnovio.abilities;

import com.belnovio.events.ModPieceWorldEvents;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.BlockParticleData;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModResources;

public class DiamondCataclysmAbility extends Ability {

    /**
     * These constants feed both the tooltip lines in INSTANCE and the runtime calls, so the shown
     * and the applied values stay the same.
     */
    private static final float COOLDOWN = 240F;
    private static final float CHARGE_TIME = 20F;
    /**
     * Bounds the pillar loop: a pillar is tried every 2 blocks from 2 up to 28, which gives 14
     * candidate spots.
     */
    private static final float RANGE = 28F;
    private static final float DAMAGE = 22F;
    /**
     * Passed unchanged to every scheduled pillar.
     */
    private static final int PILLAR_LIFE = 42;

    /**
     * Shown on the user's limbs only between the start and the end of the charge.
     */
    private static final AbilityOverlay DIAMOND_ARMS_OVERLAY = new AbilityOverlay.Builder()
            .setTexture(ModResources.DIAMOND_BODY)
            .setOverlayPart(AbilityOverlay.OverlayPart.LIMB)
            .setColor(new Color(210, 255, 255, 210))
            .build();

    public static final AbilityCore<DiamondCataclysmAbility> INSTANCE = new AbilityCore.Builder<>(
            "Diamond Cataclysm", "diamond_cataclysm", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, DiamondCataclysmAbility::new)
            .addDescriptionLine(new StringTextComponent("Transforms the user's arms into diamond and punches the ground, sending giant crystal pillars forward."))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    ChargeComponent.getTooltip(CHARGE_TIME),
                    DealDamageComponent.getTooltip(DAMAGE),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
            .setIcon(new ResourceLocation("piece_reforged", "textures/abilities/diamond_cataclysm.png"))
            .setUnlockCheck(user -> PieceAbilityHelper.hasFruit(user, ModAbilities.KIRA_KIRA_NO_MI))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.FIST, SourceType.PHYSICAL)
            .setSourceElement(SourceElement.METAL)
            .build();

    /**
     * The callbacks fire only after onUse calls startCharging.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onStartCharging)
            .addTickEvent(this::onCharging)
            .addEndEvent(this::onEndCharging);

    private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, DIAMOND_ARMS_OVERLAY);

    public DiamondCataclysmAbility(AbilityCore<DiamondCataclysmAbility> core) {
        super(core);
        this.isNew = true;
        this.addComponents(this.chargeComponent, this.skinOverlayComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity user, IAbility ability) {
        // Eligibility is checked before charging, so a user without the granted fruit never gets
        // the charge, the overlay or the start sound.
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.KIRA_KIRA_NO_MI)) return;

        this.chargeComponent.startCharging(user, CHARGE_TIME);
    }

    private void onStartCharging(LivingEntity user, IAbility ability) {
        this.skinOverlayComponent.showAll(user);
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187698_i, SoundCategory.PLAYERS, 1.0F, 0.65F);
    }

    private void onCharging(LivingEntity user, IAbility ability) {
        // Re-checked on every charge tick, so losing the fruit mid-charge cancels the charge.
        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.KIRA_KIRA_NO_MI)) {
            this.chargeComponent.forceStopCharging(user);
            return;
        }

        // Particles spawn only on the server and only when the user's age is a multiple of 3,
        // which gives six or seven bursts over a 20-tick charge.
        if (user.field_70170_p.field_72995_K || user.field_70173_aa % 3 != 0 || !(user.field_70170_p instanceof ServerWorld)) {
            return;
        }

        ServerWorld world = (ServerWorld) user.field_70170_p;
        // Two bursts at chest height, 0.9 above the feet: ten block particles using a block's
        // default state, then five of a second vanilla type.
        world.func_195598_a(new BlockParticleData(ParticleTypes.field_197611_d, Blocks.field_150484_ah.func_176223_P()), user.func_226277_ct_(), user.func_226278_cu_() + 0.9D, user.func_226281_cx_(), 10, 0.45D, 0.4D, 0.45D, 0.03D);
        world.func_195598_a(ParticleTypes.field_197624_q, user.func_226277_ct_(), user.func_226278_cu_() + 0.9D, user.func_226281_cx_(), 5, 0.38D, 0.35D, 0.38D, 0.02D);
    }

    private void onEndCharging(LivingEntity user, IAbility ability) {
        // The overlay is hidden before any check, so the diamond arms go away even when the
        // release is aborted below.
        this.skinOverlayComponent.hideAll(user);

        if (!PieceAbilityHelper.canUseGrantedAbility(user, INSTANCE, ModAbilities.KIRA_KIRA_NO_MI)) return;
        if (user.field_70170_p.field_72995_K || !(user.field_70170_p instanceof ServerWorld)) return;

        ServerWorld world = (ServerWorld) user.field_70170_p;
        user.field_70170_p.func_184133_a(null, user.func_233580_cy_(), SoundEvents.field_187689_f, SoundCategory.PLAYERS, 1.6F, 0.55F);
        // The cooldown starts only after both checks pass, so an aborted release costs no
        // cooldown.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
        this.releaseCataclysm(user, world);
    }

    private void releaseCataclysm(LivingEntity user, ServerWorld world) {
        Vector3d look = user.func_70040_Z();
        // The vertical component is dropped so the pillars run along the ground. If the user looks
        // almost straight up or down, the squared horizontal length falls below 0.01 and the line
        // defaults to +Z. Normalizing afterwards makes each unit of i exactly one block.
        Vector3d direction = new Vector3d(look.field_72450_a, 0.0D, look.field_72449_c);
        if (direction.func_189985_c() < 0.01D) direction = new Vector3d(0.0D, 0.0D, 1.0D);
        direction = direction.func_72432_b();

        // One set is made per release and the same instance goes to every pillar, so any targets
        // the scheduler records are shared across the whole line.
        Set<UUID> hitTargets = new HashSet<>();
        for (int i = 2; i <= RANGE; i += 2) {
            Vector3d point = user.func_213303_ch().func_178787_e(direction.func_186678_a(i));
            // Only the X and Z of the sample point matter, because the search band is anchored on
            // the user's block Y. Pillars therefore follow the terrain near the user's height, not
            // the slope of the look direction.
            BlockPos basePos = findPillarBase(world, new BlockPos(point.field_72450_a, user.func_226278_cu_(), point.field_72449_c), user.func_233580_cy_().func_177956_o());
            // When no ground is found in the band, this spot is skipped and the later spots are
            // still tried.
            if (basePos == null) continue;

            // Height grows with distance: i of 2–6 gives 2, 8–14 gives 3, 16–22 gives 4, and 24–28
            // gives 5, where the cap of 3 holds it.
            int height = 2 + Math.min(3, i / 8);
            // i / 2 runs from 1 for the first pillar to 14 for the last, so each pillar gets a
            // distinct value in step order.
            ModPieceWorldEvents.scheduleDiamondPillar(world, basePos, i / 2, PILLAR_LIFE, height, user, this, DAMAGE, hitTargets);
        }
    }

    // Scans downward from a few blocks above the user for solid ground with a free or replaceable block on top
    private static BlockPos findPillarBase(ServerWorld world, BlockPos center, int userY) {
        // Checks ten levels from the top down, from three above to six below the user's Y, so the
        // highest qualifying ground wins. With the user at Y 64, it checks 67 down to 58.
        for (int y = userY + 3; y >= userY - 6; y--) {
            BlockPos ground = new BlockPos(center.func_177958_n(), y, center.func_177952_p());
            BlockPos base = ground.func_177984_a();
            BlockState groundState = world.func_180495_p(ground);
            // The ground needs a non-empty collision shape, and the block above it must be air or
            // of a replaceable material. The position returned is that upper block.
            if (!groundState.func_196952_d(world, ground).func_197766_b()
                    && (world.func_175623_d(base) || world.func_180495_p(base).func_185904_a().func_76222_j())) {
                return base;
            }
        }
        // releaseCataclysm treats null as "skip this pillar".
        return null;
    }
}
