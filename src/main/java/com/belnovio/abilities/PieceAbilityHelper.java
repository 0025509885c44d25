/*
 * Static checks shared by the ability classes. They test whether a user holds a fruit (by item or
 * by registry id) and whether they may use an ability through the fruit or because it was unlocked
 * or equipped. Others test whether a zoan form applies or look up nearby living entities. The
 * range queries build on each other: getTargetInSight filters getTargetsInRange, which is
 * getLivingInRange without the user.
 */
package com.belnovio.abilities;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public final class PieceAbilityHelper {

    private PieceAbilityHelper() {}

    /**
     * Two-step match: hasDevilFruit on the item first, then the item's registry name against the
     * capability's stored fruit id; a null registry name only fails the second step.
     */
    public static boolean hasFruit(LivingEntity user, AkumaNoMiItem fruit) {
        IDevilFruit devilFruit = DevilFruitCapability.get(user);
        if (devilFruit.hasDevilFruit(fruit))
            return true;

        ResourceLocation fruitId = fruit.getRegistryName();
        return fruitId != null && devilFruit.getDevilFruit().map(fruitId::equals).orElse(false);
    }

    /**
     * Either path is enough: holding the fruit, or having the ability unlocked or equipped without
     * it.
     */
    public static boolean canUseGrantedAbility(LivingEntity user, AbilityCore<?> core, AkumaNoMiItem fruit) {
        return hasFruit(user, fruit) || hasGrantedAbility(user, core);
    }

    public static boolean canUseGrantedAbilityId(LivingEntity user, AbilityCore<?> core, ResourceLocation fruitId) {
        return hasFruitId(user, fruitId) || hasGrantedAbility(user, core);
    }

    public static boolean hasGrantedAbility(LivingEntity user, AbilityCore<?> core) {
        // A null core and any RuntimeException from the capability lookup both count as not
        // granted, so callers get false instead of an exception.
        if (core == null)
            return false;
        try {
            return AbilityDataCapability.get(user).hasUnlockedAbility(core)
                    || AbilityDataCapability.get(user).hasEquippedAbility(core);
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    public static boolean hasFruitId(LivingEntity user, ResourceLocation fruitId) {
        IDevilFruit devilFruit = DevilFruitCapability.get(user);
        // A null id yields false; otherwise the capability's stored fruit id must equal it.
        return fruitId != null && devilFruit.getDevilFruit().map(fruitId::equals).orElse(false);
    }

    public static Optional<AkumaNoMiItem> getFruitById(ResourceLocation fruitId) {
        Item item = ForgeRegistries.ITEMS.getValue(fruitId);
        return item instanceof AkumaNoMiItem ? Optional.of((AkumaNoMiItem)item) : Optional.empty();
    }

    public static boolean isZoanForm(LivingEntity user, MorphInfo morph) {
        if (morph == null)
            return false;
        IDevilFruit devilFruit = DevilFruitCapability.get(user);
        String zoanPoint = devilFruit.getZoanPoint();
        // True when the morph reports itself active, or when the stored zoan point string equals
        // the morph's form; a null zoan point leaves only the first test.
        return morph.isActive(user) || (zoanPoint != null && zoanPoint.equals(morph.getForm()));
    }

    public static List<LivingEntity> getLivingInRange(LivingEntity user, double range, boolean includeUser) {
        // Searches the user's func_174813_aQ box grown by range and keeps entities passing
        // func_70089_S, excluding the user unless includeUser is set. Results are sorted ascending
        // by func_70068_e against the user.
        return user.field_70170_p.func_175647_a(LivingEntity.class, user.func_174813_aQ().func_186662_g(range),
                target -> target.func_70089_S() && (includeUser || target != user)).stream()
                .sorted(Comparator.comparingDouble(user::func_70068_e))
                .collect(Collectors.toList());
    }

    public static List<LivingEntity> getTargetsInRange(LivingEntity user, double range) {
        return getLivingInRange(user, range, false);
    }

    public static LivingEntity getTargetInSight(LivingEntity user, double range, double maxAngleDegrees) {
        Vector3d look = user.func_70040_Z().func_72432_b();
        // Example: maxAngleDegrees 60 gives minDot 0.5; a target passes when its normalized
        // direction dotted with look is at least that.
        double minDot = Math.cos(Math.toRadians(maxAngleDegrees));
        return getTargetsInRange(user, range).stream()
                .filter(target -> {
                    // Aims at the target's mid-height, half of func_213302_cg above its position,
                    // measured from func_174824_e(1.0F); a near-zero vector is rejected before
                    // normalizing.
                    Vector3d toTarget = target.func_213303_ch().func_72441_c(0.0D, target.func_213302_cg() * 0.5D, 0.0D)
                            .func_178788_d(user.func_174824_e(1.0F));
                    return toTarget.func_189985_c() > 0.01D && toTarget.func_72432_b().func_72430_b(look) >= minDot;
                })
                .min(Comparator.comparingDouble(user::func_70068_e))
                .orElse(null);
    }
}
