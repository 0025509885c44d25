// Stand-in for Minecraft's ParticleType (net.minecraft.particles): a kind of particle, a registry entry.
package net.minecraft.particles;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class ParticleType<T extends IParticleData> extends ForgeRegistryEntry<ParticleType<?>> {
    private final boolean alwaysShow;

    public ParticleType(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    @Override
    public String toString() {
        return "ParticleType[" + getRegistryName() + "]";
    }
}
