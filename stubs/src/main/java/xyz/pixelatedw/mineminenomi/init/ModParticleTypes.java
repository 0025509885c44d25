// Stand-in for Mine Mine no Mi's ModParticleTypes (xyz.pixelatedw.mineminenomi.init): its particle types the mod names.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.particles.ParticleType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "mineminenomi");

    public static final RegistryObject<ParticleType<SimpleParticleData>> MERA = PARTICLE_TYPES.register("mera", () -> new ParticleType<>(false));
    public static final RegistryObject<ParticleType<SimpleParticleData>> MERA2 = PARTICLE_TYPES.register("mera2", () -> new ParticleType<>(false));
    public static final RegistryObject<ParticleType<SimpleParticleData>> NETSU = PARTICLE_TYPES.register("netsu", () -> new ParticleType<>(false));

    private ModParticleTypes() {
    }
}
