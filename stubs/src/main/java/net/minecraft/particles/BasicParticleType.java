// Stand-in for Minecraft's BasicParticleType (net.minecraft.particles): a particle type that is its own data.
package net.minecraft.particles;

public class BasicParticleType extends ParticleType<BasicParticleType> implements IParticleData {
    public BasicParticleType(boolean alwaysShow) {
        super(alwaysShow);
    }

    @Override
    public BasicParticleType getType() {
        return this;
    }
}
