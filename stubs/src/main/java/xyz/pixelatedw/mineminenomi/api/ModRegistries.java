// Stand-in for Mine Mine no Mi's ModRegistries (xyz.pixelatedw.mineminenomi.api): its own registries.
package xyz.pixelatedw.mineminenomi.api;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ModRegistries {
    public static final IForgeRegistry<AbilityCore<?>> ABILITIES = new ForgeRegistry<>(new ResourceLocation("mineminenomi", "abilities"), (Class) AbilityCore.class);
    public static final IForgeRegistry<MorphInfo> MORPHS = new ForgeRegistry<>(new ResourceLocation("mineminenomi", "morphs"), MorphInfo.class);

    private ModRegistries() {
    }
}
