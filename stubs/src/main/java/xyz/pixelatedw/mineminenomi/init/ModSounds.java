// Stand-in for Mine Mine no Mi's ModSounds (xyz.pixelatedw.mineminenomi.init): its sounds the mod names.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "mineminenomi");

    public static final RegistryObject<SoundEvent> SHIGAN_SFX = sound("shigan_sfx");
    public static final RegistryObject<SoundEvent> MERA_SFX = sound("mera_sfx");
    public static final RegistryObject<SoundEvent> KENBUNSHOKU_HAKI_ON_SFX = sound("kenbunshoku_haki_on_sfx");
    public static final RegistryObject<SoundEvent> TELEPORT_SFX = sound("teleport_sfx");
    public static final RegistryObject<SoundEvent> SPRING_SFX = sound("spring_sfx");

    private ModSounds() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> new SoundEvent(new ResourceLocation("mineminenomi", name)));
    }
}
