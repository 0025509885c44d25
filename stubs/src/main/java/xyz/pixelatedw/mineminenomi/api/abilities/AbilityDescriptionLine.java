// Stand-in for Mine Mine no Mi's AbilityDescriptionLine (xyz.pixelatedw.mineminenomi.api.abilities): tooltip lines.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class AbilityDescriptionLine {
    public static final IDescriptionLine NEW_LINE = (user, ability) -> new StringTextComponent("\n");

    /** One line of an ability's description, made for a user (may be null) and ability. */
    public interface IDescriptionLine {
        ITextComponent create(LivingEntity user, IAbility ability);
    }
}
