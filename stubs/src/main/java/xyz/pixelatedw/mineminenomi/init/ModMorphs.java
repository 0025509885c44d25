// Stand-in for Mine Mine no Mi's ModMorphs (xyz.pixelatedw.mineminenomi.init): the zoan forms the mod names.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class ModMorphs {
    public static final DeferredRegister<MorphInfo> MORPHS = DeferredRegister.create(ModRegistries.MORPHS, "mineminenomi");

    public static final RegistryObject<MorphInfo> LEOPARD_HEAVY = morph("leopard_heavy");
    public static final RegistryObject<MorphInfo> LEOPARD_WALK = morph("leopard_walk");
    public static final RegistryObject<MorphInfo> ALLOSAURUS_WALK = morph("allosaurus_walk");
    public static final RegistryObject<MorphInfo> MINI = morph("mini");

    private ModMorphs() {
    }

    private static RegistryObject<MorphInfo> morph(String form) {
        return MORPHS.register(form, () -> new MorphInfo(form));
    }
}
