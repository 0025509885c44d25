// Stand-in for the game's frame buffers (host-internal): records every vertex a frame draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each finished vertex in memory instead of drawing it, and acts as both the buffer source
 * and the one builder it returns.
 */
public class RecordingBuffer implements IRenderTypeBuffer, IVertexBuilder {
    /** One finished vertex; positions are in world space (no view transform). */
    public static final class Vertex {
        public final RenderType type;
        public final float x, y, z, u, v, nx, ny, nz;
        public final int red, green, blue, alpha, light, overlay;

        Vertex(RenderType type, float[] p, float[] uv, float[] n, int[] c, int light, int overlay) {
            this.type = type;
            x = p[0]; y = p[1]; z = p[2];
            u = uv[0]; v = uv[1];
            nx = n[0]; ny = n[1]; nz = n[2];
            red = c[0]; green = c[1]; blue = c[2]; alpha = c[3];
            this.light = light;
            this.overlay = overlay;
        }
    }

    public final List<Vertex> vertices = new ArrayList<>();
    private RenderType type;
    private float[] pos, uv = new float[2], normal = new float[3];
    private int[] color = {255, 255, 255, 255};
    private int light, overlay;

    @Override
    public IVertexBuilder getBuffer(RenderType type) {
        // Unlike the game's buffer source, which keeps a separate builder per render type, every
        // type gets this same builder here.
        this.type = type;
        return this;
    }

    @Override
    public IVertexBuilder vertex(float x, float y, float z) {
        pos = new float[]{x, y, z};
        return this;
    }

    @Override
    public IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha) {
        color = new int[]{red, green, blue, alpha};
        return this;
    }

    @Override
    public IVertexBuilder func_225583_a_(float u, float v) {
        uv = new float[]{u, v};
        return this;
    }

    @Override
    public IVertexBuilder func_227891_b_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    @Override
    public IVertexBuilder func_227886_a_(int packedLight) {
        light = packedLight;
        return this;
    }

    @Override
    public IVertexBuilder normal(float x, float y, float z) {
        normal = new float[]{x, y, z};
        return this;
    }

    @Override
    public void func_181675_d() {
        if (pos == null)
            throw new IllegalStateException("vertex ended without a position");
        vertices.add(new Vertex(type, pos, uv, normal, color, light, overlay));
        pos = null;
    }

    public int count() {
        return vertices.size();
    }

    /** The last vertex drawn, or null when nothing was. */
    public Vertex last() {
        return vertices.isEmpty() ? null : vertices.get(vertices.size() - 1);
    }
}
