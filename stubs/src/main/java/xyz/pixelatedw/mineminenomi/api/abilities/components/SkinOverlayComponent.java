// Stand-in for Mine Mine no Mi's SkinOverlayComponent (xyz.pixelatedw.mineminenomi.api.abilities.components).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Overlays drawn on the user's skin while shown. */
public class SkinOverlayComponent extends AbilityComponent {
    private final List<AbilityOverlay> overlays = new ArrayList<>();
    private boolean shown;

    public SkinOverlayComponent(IAbility ability, AbilityOverlay overlay, AbilityOverlay... more) {
        super(ability);
        overlays.add(overlay);
        overlays.addAll(Arrays.asList(more));
    }

    /**
     * Only a flag changes here; in the mod, showing makes the overlays render.
     */
    public void showAll(LivingEntity user) {
        shown = true;
    }

    public void hideAll(LivingEntity user) {
        shown = false;
    }
}
