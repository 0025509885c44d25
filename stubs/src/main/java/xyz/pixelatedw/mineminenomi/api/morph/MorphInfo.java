// Stand-in for Mine Mine no Mi's MorphInfo (xyz.pixelatedw.mineminenomi.api.morph): a transformation.
package xyz.pixelatedw.mineminenomi.api.morph;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistryEntry;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public class MorphInfo extends ForgeRegistryEntry<MorphInfo> {
    private final String form;

    public MorphInfo(String form) {
        this.form = form;
    }

    /** The form's name, the value a zoan point holds while in it. */
    public String getForm() {
        return form;
    }

    /** Active when it is the entity's zoan point or one of its morphs. */
    public boolean isActive(LivingEntity entity) {
        IDevilFruit props = DevilFruitCapability.get(entity);
        return form.equals(props.getZoanPoint()) || props.hasMorph(this);
    }

    /** Makes the entity recompute its size after a morph change. */
    public void updateMorphSize(LivingEntity entity) {
        entity.func_213323_x_();
    }

    @Override
    public String toString() {
        return "MorphInfo[" + form + "]";
    }
}
