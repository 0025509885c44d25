// Stand-in for Minecraft's IAnimatedSprite (net.minecraft.client.particle): a particle's sprite frames.
package net.minecraft.client.particle;

import java.util.Random;
import net.minecraft.util.ResourceLocation;

public interface IAnimatedSprite {
    /** The frame for this point of a particle's life. */
    ResourceLocation get(int age, int lifetime);

    /** A random frame. */
    ResourceLocation get(Random random);
}
