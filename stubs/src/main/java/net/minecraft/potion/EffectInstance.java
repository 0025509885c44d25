// Stand-in for Minecraft's EffectInstance (net.minecraft.potion): an effect with duration and amplifier.
package net.minecraft.potion;

public class EffectInstance {
    private final Effect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public EffectInstance(Effect effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public Effect getEffect() {
        return effect;
    }

    /** Ticks left. */
    public int getDuration() {
        return duration;
    }

    /** Level - 1. */
    public int getAmplifier() {
        return amplifier;
    }

    /** One tick passes; answers whether the effect is still running. */
    public boolean tick() {
        if (duration > 0) {
            duration--;
        }
        return duration > 0;
    }

    /**
     * Merges a new instance of the same effect into this one: a higher amplifier takes over (with its
     * duration), the same amplifier keeps the longer duration. Answers whether anything changed.
     */
    public boolean combine(EffectInstance other) {
        if (other.effect != effect) {
            return false;
        }
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.showParticles != showParticles || other.showIcon != showIcon) {
            ambient = other.ambient;
            showParticles = other.showParticles;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    @Override
    public String toString() {
        return effect + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
