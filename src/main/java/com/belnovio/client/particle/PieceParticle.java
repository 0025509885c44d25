/*
 * Creates tinted, fading sprite particles on the client. Each nested factory keeps the sprite set
 * from its constructor and, when asked for a particle, passes the spawn position and velocity to a
 * shared create helper, along with a fixed colour, base size and base lifetime; most also add a
 * fixed amount to the y speed. The constructor randomises size and lifetime from those bases and
 * records the starting size and alpha. Later size and update calls shrink and fade relative to
 * those recorded values. The update step damps velocity, adds a small upward drift and passes the
 * sprite set to the base class again on every call.
 */
package com.belnovio.client.particle;

import net.minecraft.client.particle.IAnimatedSprite;
import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.IParticleRenderType;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteTexturedParticle;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.BasicParticleType;

public class PieceParticle extends SpriteTexturedParticle {
    /**
     * Held for the particle's whole life because the update step hands it to the base class on
     * every call, not only once at construction.
     */
    private final IAnimatedSprite sprites;
    /**
     * Randomised size recorded at spawn; the size method scales from this fixed value rather than
     * from the live size field, so shrinking never compounds from one frame to the next.
     */
    private final float startSize;
    /**
     * Baseline for the linear fade: 0.92 through the shorter constructor, or whatever value a
     * factory passes to the alpha-taking create helper.
     */
    private final float startAlpha;

    /**
     * Shorter form used by most factories; it only fixes the starting alpha at 0.92 and delegates.
     */
    private PieceParticle(ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                          IAnimatedSprite sprites, float red, float green, float blue, float size, int lifetime) {
        this(world, x, y, z, xSpeed, ySpeed, zSpeed, sprites, red, green, blue, size, lifetime, 0.92F);
    }

    /**
     * Velocity is written from the arguments right after the super call, so the particle starts
     * with exactly the speed the factory computed, whatever the base constructor stored.
     */
    private PieceParticle(ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed,
                          IAnimatedSprite sprites, float red, float green, float blue, float size, int lifetime,
                          float alpha) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;
        this.field_187129_i = xSpeed;
        this.field_187130_j = ySpeed;
        this.field_187131_k = zSpeed;
        this.field_70552_h = red;
        this.field_70553_i = green;
        this.field_70551_j = blue;
        this.field_82339_as = alpha;
        this.startAlpha = alpha;
        // The random factor lies in [0.75, 1.30), so a base size of 0.18 gives a spawned size
        // between 0.135 and just under 0.234.
        this.field_70544_f = size * (0.75F + world.field_73012_v.nextFloat() * 0.55F);
        this.startSize = this.field_70544_f;
        // Adds a random 0 to lifetime/2 - 1 ticks, with a floor of 8; Math.max(1, ...) keeps the
        // nextInt bound positive for base lifetimes below 2. A base of 30 gives 30 to 44, and a
        // base of 14 gives 14 to 20.
        this.field_70547_e = Math.max(8, lifetime + world.field_73012_v.nextInt(Math.max(1, lifetime / 2)));
        this.field_190017_n = false;
        this.func_217568_a(sprites);
    }

    public IParticleRenderType func_217558_b() {
        return IParticleRenderType.field_217603_c;
    }

    public int func_189214_a(float partialTicks) {
        return 240;
    }

    /**
     * Life fraction includes the partial tick so size changes smoothly between updates; at the end
     * of life the size reaches 55 percent of startSize. For example, age 20 of 40 with no partial
     * tick gives 0.5, so the size is 0.775 times startSize.
     */
    public float func_217561_b(float partialTicks) {
        float life = (this.field_70546_d + partialTicks) / this.field_70547_e;
        return this.startSize * (1.0F - life * 0.45F);
    }

    @Override
    public void func_189213_a() {
        // The base update runs first, then alpha is recomputed from the age. The fade is linear:
        // startAlpha 0.92 at age 15 of 30 gives 0.46. Math.max keeps alpha at zero rather than
        // negative if age passes the lifetime.
        super.func_189213_a();
        float life = (float)this.field_70546_d / this.field_70547_e;
        this.field_82339_as = Math.max(0.0F, this.startAlpha * (1.0F - life));
        // The current value is copied into the other field before 0.08 is added, keeping a
        // one-step history of a value that grows by 0.08 on every update.
        this.field_190015_G = this.field_190014_F;
        this.field_190014_F += 0.08F;
        // The 0.002 lift is added before the 0.88 damping. A particle starting at rest therefore
        // rises, and its y speed settles where v = (v + 0.002) * 0.88, at about 0.0147 per update.
        // A downward start is slowed and then reversed in the same way.
        this.field_187130_j += 0.002D;
        this.field_187129_i *= 0.88D;
        this.field_187130_j *= 0.88D;
        this.field_187131_k *= 0.88D;
        this.func_217566_b(this.sprites);
    }

    /**
     * Static entry points for the nested factories, which cannot reach the private constructors
     * through any other path; this overload keeps the default 0.92 starting alpha.
     */
    private static PieceParticle create(ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed,
                                        double zSpeed, IAnimatedSprite sprites, float red, float green, float blue,
                                        float size, int lifetime) {
        return new PieceParticle(world, x, y, z, xSpeed, ySpeed, zSpeed, sprites, red, green, blue, size, lifetime);
    }

    /**
     * Same as above, but with a caller-chosen starting alpha; only DespairFactory uses it.
     */
    private static PieceParticle create(ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed,
                                        double zSpeed, IAnimatedSprite sprites, float red, float green, float blue,
                                        float size, int lifetime, float alpha) {
        return new PieceParticle(
                world,
                x,
                y,
                z,
                xSpeed,
                ySpeed,
                zSpeed,
                sprites,
                red,
                green,
                blue,
                size,
                lifetime,
                alpha);
    }

    /**
     * Like every factory below, it holds the sprite set it was built with and ignores the particle
     * type argument. Factories differ only in their y-speed nudge, RGB tint, base size, base
     * lifetime and, for Despair, scaled speeds and alpha.
     */
    public static class ChiyuFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public ChiyuFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            // Adds 0.025 to the incoming y speed, giving a strong upward start, with a base size
            // of 0.18 and a base lifetime of 30.
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed + 0.025D, zSpeed, this.sprites,
                    0.82F, 1.0F, 0.78F, 0.18F, 30);
        }
    }

    public static class RustFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public RustFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            // The only factory that lowers the y speed, by 0.015. The per-update lift in the
            // particle still slows this fall and eventually turns it upward.
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed - 0.015D, zSpeed, this.sprites,
                    0.78F, 0.34F, 0.14F, 0.13F, 24);
        }
    }

    public static class SpiritFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public SpiritFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed + 0.018D, zSpeed, this.sprites,
                    0.55F, 1.0F, 0.86F, 0.11F, 28);
        }
    }

    public static class GravityFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public GravityFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            // Passes the incoming velocity unchanged; all motion change comes from the particle's
            // own damping and lift.
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites,
                    0.62F, 0.25F, 1.0F, 0.20F, 26);
        }
    }

    public static class IronFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public IronFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites,
                    0.75F, 0.82F, 0.88F, 0.16F, 22);
        }
    }

    public static class BarrierFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public BarrierFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            // Unchanged velocity as well; the tint is mostly green with a 0.15 base size.
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites,
                    0.28F, 1.0F, 0.54F, 0.15F, 24);
        }
    }

    public static class PrimalRageFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public PrimalRageFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            // Largest upward nudge of all the factories, at 0.028, paired with a red-dominant
            // tint.
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed + 0.028D, zSpeed, this.sprites,
                    1.0F, 0.18F, 0.08F, 0.18F, 24);
        }
    }

    public static class FractureFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public FractureFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites,
                    0.82F, 0.96F, 1.0F, 0.20F, 20);
        }
    }

    public static class SnowMoteFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public SnowMoteFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            // A small 0.006 nudge with a long 34-tick base, so these particles linger and rise
            // slowly.
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed + 0.006D, zSpeed, this.sprites,
                    0.82F, 0.96F, 1.0F, 0.13F, 34);
        }
    }

    public static class SmokeWispFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public SmokeWispFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            // Longest base lifetime here: 42 becomes 42 to 62 ticks after randomising, with the
            // largest base size, 0.22.
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed + 0.012D, zSpeed, this.sprites,
                    0.68F, 0.78F, 0.78F, 0.22F, 42);
        }
    }

    public static class VenomBubbleFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public VenomBubbleFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed + 0.018D, zSpeed, this.sprites,
                    0.52F, 0.95F, 0.16F, 0.16F, 28);
        }
    }

    public static class WeaponDevourFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public WeaponDevourFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            // Dark, low-lift variant: only 0.004 is added to the y speed.
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed + 0.004D, zSpeed, this.sprites,
                    0.42F, 0.22F, 0.09F, 0.12F, 24);
        }
    }

    public static class MiniTouchFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public MiniTouchFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            return PieceParticle.create(world, x, y, z, xSpeed, ySpeed + 0.018D, zSpeed, this.sprites,
                    0.48F, 1.0F, 0.9F, 0.11F, 26);
        }
    }

    public static class DespairFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite sprites;

        public DespairFactory(IAnimatedSprite sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle func_199234_a(BasicParticleType type, ClientWorld world, double x, double y, double z,
                                     double xSpeed, double ySpeed, double zSpeed) {
            // Horizontal speed is cut to 40 percent, and a 0.20 starting alpha makes these the
            // faintest particles. The tiny 0.055 base size randomises to about 0.041 to 0.072, and
            // the base of 14 randomises to 14 to 20 ticks.
            return PieceParticle.create(world, x, y, z, xSpeed * 0.40D, ySpeed + 0.008D, zSpeed * 0.40D,
                    this.sprites, 0.98F, 0.98F, 1.0F, 0.055F, 14, 0.20F);
        }
    }
}
