// Stand-in for Minecraft's SpriteTexturedParticle (net.minecraft.client.particle): a sized quad showing a sprite.
package net.minecraft.client.particle;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.ResourceLocation;

public abstract class SpriteTexturedParticle extends Particle {
    /** Quad size. */
    protected float field_70544_f;
    protected ResourceLocation sprite;

    protected SpriteTexturedParticle(ClientWorld world, double x, double y, double z) {
        super(world, x, y, z);
        field_70544_f = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
    }

    protected SpriteTexturedParticle(ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
        field_70544_f = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
    }

    /** Drawn size at this moment. */
    public float func_217561_b(float partialTicks) {
        return field_70544_f;
    }

    /** Picks a random frame. */
    protected void func_217568_a(IAnimatedSprite sprites) {
        sprite = sprites.get(random);
    }

    /** Picks the frame for the current age. */
    protected void func_217566_b(IAnimatedSprite sprites) {
        sprite = sprites.get(field_70546_d, field_70547_e);
    }

    public ResourceLocation getSprite() {
        return sprite;
    }
}
