// Stand-in for Minecraft's OverlayTexture (net.minecraft.client.renderer.texture).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** Packed overlay meaning "no overlay" (no hurt tint, no white flash). */
    public static final int field_229196_a_ = 0;
}
