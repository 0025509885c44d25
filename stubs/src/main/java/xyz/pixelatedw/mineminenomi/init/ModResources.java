// Stand-in for Mine Mine no Mi's ModResources (xyz.pixelatedw.mineminenomi.init): texture locations the mod names.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.util.ResourceLocation;

public class ModResources {
    public static final ResourceLocation DOKU_COATING = new ResourceLocation("mineminenomi", "textures/models/overlays/doku_coating.png");
    public static final ResourceLocation DIAMOND_BODY = new ResourceLocation("mineminenomi", "textures/models/overlays/diamond_body.png");

    private ModResources() {
    }
}
