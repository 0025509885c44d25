// Stand-in for Mine Mine no Mi's RequireMorphComponent (xyz.pixelatedw.mineminenomi.api.abilities.components).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.StringTextComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Refuses use unless one of its morphs is active on the user. */
public class RequireMorphComponent extends AbilityComponent {
    private final List<MorphInfo> morphs;

    public RequireMorphComponent(IAbility ability, MorphInfo... morphs) {
        super(ability);
        this.morphs = Arrays.asList(morphs);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip() {
        return (user, ability) -> new StringTextComponent("Requires a transformation");
    }

    @Override
    public boolean canUse(LivingEntity user) {
        for (MorphInfo morph : morphs)
            if (morph.isActive(user))
                return true;
        return false;
    }
}
