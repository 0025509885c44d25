// Stand-in for Mine Mine no Mi's SimpleParticleData (xyz.pixelatedw.mineminenomi.particles.data): particle settings.
package xyz.pixelatedw.mineminenomi.particles.data;

import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleType;

/**
 * Holds a particle type plus size, life, RGBA colour and scale-decay settings, changed through
 * chained setters that each return this object.
 */
public class SimpleParticleData implements IParticleData {
    private final ParticleType<?> type;
    private float size = 1.0F;
    private int life = 20;
    private float red = 1.0F;
    private float green = 1.0F;
    private float blue = 1.0F;
    private float alpha = 1.0F;
    private boolean scaleDecay;

    public SimpleParticleData(ParticleType<?> type) {
        this.type = type;
    }

    @Override
    public ParticleType<?> getType() {
        return type;
    }

    public SimpleParticleData setSize(float size) {
        this.size = size;
        return this;
    }

    public SimpleParticleData setLife(int life) {
        this.life = life;
        return this;
    }

    public SimpleParticleData setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    public SimpleParticleData setHasScaleDecay(boolean scaleDecay) {
        this.scaleDecay = scaleDecay;
        return this;
    }

    public float[] getColor() {
        return new float[] {red, green, blue, alpha};
    }
}
