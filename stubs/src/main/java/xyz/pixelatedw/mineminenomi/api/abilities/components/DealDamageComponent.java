// Stand-in for Mine Mine no Mi's DealDamageComponent (xyz.pixelatedw.mineminenomi.api.abilities.components): its tooltips.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.util.text.StringTextComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;

public class DealDamageComponent {
    private DealDamageComponent() {
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float damage) {
        return (user, ability) -> new StringTextComponent("Damage: " + damage);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max) {
        return (user, ability) -> new StringTextComponent("Damage: " + min + " - " + max);
    }
}
