// Stand-in for Minecraft's Particle (net.minecraft.client.particle): position, motion, colour, age and lifetime.
package net.minecraft.client.particle;

import java.util.Random;
import net.minecraft.client.world.ClientWorld;

public abstract class Particle {
    protected final ClientWorld world;
    protected final Random random = new Random();
    public double posX, posY, posZ, prevPosX, prevPosY, prevPosZ;
    /** Motion x, y, z per tick. */
    protected double field_187129_i, field_187130_j, field_187131_k;
    /** Colour red, green, blue and alpha. */
    protected float field_70552_h = 1.0F, field_70553_i = 1.0F, field_70551_j = 1.0F, field_82339_as = 1.0F;
    /** Age and lifetime in ticks. */
    protected int field_70546_d, field_70547_e;
    /** Whether it stops against blocks; particles here never collide. */
    protected boolean field_190017_n = true;
    /** Roll and previous roll in radians. */
    protected float field_190014_F, field_190015_G;
    protected float gravity;
    private boolean dead;

    protected Particle(ClientWorld world, double x, double y, double z) {
        this.world = world;
        posX = prevPosX = x;
        posY = prevPosY = y;
        posZ = prevPosZ = z;
        field_70547_e = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    /** Starts with the given speed plus a little random jitter. */
    protected Particle(ClientWorld world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(world, x, y, z);
        field_187129_i = xSpeed + (random.nextDouble() - 0.5D) * 0.02D;
        field_187130_j = ySpeed + (random.nextDouble() - 0.5D) * 0.02D;
        field_187131_k = zSpeed + (random.nextDouble() - 0.5D) * 0.02D;
    }

    /** One tick: ages (expiring past the lifetime), falls by gravity, moves, slows. */
    public void func_189213_a() {
        prevPosX = posX;
        prevPosY = posY;
        prevPosZ = posZ;
        if (field_70546_d++ >= field_70547_e) {
            setExpired();
            return;
        }
        field_187130_j -= 0.04D * gravity;
        posX += field_187129_i;
        posY += field_187130_j;
        posZ += field_187131_k;
        field_187129_i *= 0.98D;
        field_187130_j *= 0.98D;
        field_187131_k *= 0.98D;
    }

    public abstract IParticleRenderType func_217558_b();

    /** Packed light at the particle. */
    public int func_189214_a(float partialTicks) {
        return world.lightAt(posX, posY, posZ);
    }

    public void setExpired() {
        dead = true;
    }

    public boolean isAlive() {
        return !dead;
    }

    public int getLifetime() {
        return field_70547_e;
    }

    public float getAlpha() {
        return field_82339_as;
    }

    public float[] getColor() {
        return new float[]{field_70552_h, field_70553_i, field_70551_j};
    }

    public float getRoll() {
        return field_190014_F;
    }
}
