// Stand-in for Mine Mine no Mi's MeraHelper (xyz.pixelatedw.mineminenomi.abilities.mera).
package xyz.pixelatedw.mineminenomi.abilities.mera;

import net.minecraft.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class MeraHelper {
    private MeraHelper() {
    }

    /** Fire needs air: refused while the user is short of breath (submerged or smothered). */
    public static boolean canUseMeraAbilities(LivingEntity user, IAbility ability) {
        return user.func_70086_ai() >= user.func_205010_bg();
    }
}
