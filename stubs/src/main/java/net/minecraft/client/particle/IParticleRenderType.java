// Stand-in for Minecraft's IParticleRenderType (net.minecraft.client.particle): how a particle sheet is drawn.
package net.minecraft.client.particle;

public interface IParticleRenderType {
    /** Translucent sprite sheet (alpha blended). */
    IParticleRenderType field_217603_c = () -> "particle_sheet_translucent";

    String name();
}
