// Stand-in for Minecraft's IParticleData (net.minecraft.particles): what a particle spawn carries.
package net.minecraft.particles;

public interface IParticleData {
    /** The particle type; the client's particle manager picks the factory by it. */
    ParticleType<?> getType();
}
