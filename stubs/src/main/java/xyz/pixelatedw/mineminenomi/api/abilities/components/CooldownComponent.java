// Stand-in for Mine Mine no Mi's CooldownComponent (xyz.pixelatedw.mineminenomi.api.abilities.components).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class CooldownComponent extends AbilityComponent {
    private float cooldown;

    public CooldownComponent(IAbility ability) {
        super(ability);
    }

    /** Tooltip for a cooldown given in ticks. */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float ticks) {
        return (user, ability) -> new StringTextComponent("Cooldown: " + (ticks / 20f) + " seconds");
    }

    public void startCooldown(LivingEntity user, float ticks) {
        this.cooldown = ticks;
    }

    public boolean isOnCooldown() {
        return cooldown > 0;
    }

    /** Ticks left. */
    public float getCooldown() {
        return cooldown;
    }

    @Override
    public boolean canUse(LivingEntity user) {
        return !isOnCooldown();
    }

    @Override
    public void tick(LivingEntity user) {
        if (cooldown > 0)
            cooldown = Math.max(0, cooldown - 1);
    }
}
