// Stand-in for Mine Mine no Mi's RangeComponent (xyz.pixelatedw.mineminenomi.api.abilities.components): its tooltip.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.util.text.StringTextComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;

public class RangeComponent {
    public enum RangeType { LINE, AOE }

    private RangeComponent() {
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float range, RangeType type) {
        return (user, ability) -> new StringTextComponent("Range: " + range + " blocks" + (type == RangeType.AOE ? " around" : " ahead"));
    }
}
