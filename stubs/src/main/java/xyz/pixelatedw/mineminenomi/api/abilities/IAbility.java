// Stand-in for Mine Mine no Mi's IAbility (xyz.pixelatedw.mineminenomi.api.abilities): an ability instance.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.entity.LivingEntity;

public interface IAbility {
    AbilityCore<?> getCore();

    /** The key press: true when the use was accepted and its use events ran. */
    boolean use(LivingEntity user);

    /** One game tick of the user while the ability is equipped. */
    void tick(LivingEntity user);
}
