// Stand-in for Mine Mine no Mi's IDevilFruit (xyz.pixelatedw.mineminenomi.data.entity.devilfruit): an entity's fruit data.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Optional;

import net.minecraft.util.ResourceLocation;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public interface IDevilFruit {
    /** The eaten fruit's id, if any. */
    Optional<ResourceLocation> getDevilFruit();

    /** Whether the eaten fruit is this fruit. */
    boolean hasDevilFruit(AkumaNoMiItem fruit);

    void setDevilFruit(AkumaNoMiItem fruit);

    /** The zoan form in use ("" for none). */
    String getZoanPoint();

    void setZoanPoint(String form);

    /** Answers whether the morphs changed. */
    boolean addMorph(MorphInfo morph);

    boolean removeMorph(MorphInfo morph);

    boolean hasMorph(MorphInfo morph);
}
