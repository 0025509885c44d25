// Stand-in for Minecraft's ModelRenderer (net.minecraft.client.renderer.model): one model part made of cubes.
package net.minecraft.client.renderer.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;

public class ModelRenderer {
    /** A box in model pixels (1/16 block, y down) with its texture offset. */
    public static final class Cube {
        public final float x0, y0, z0, x1, y1, z1;
        public final int u, v, dx, dy, dz;

        Cube(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {
            this.u = u; this.v = v;
            dx = (int) w; dy = (int) h; dz = (int) d;
            x0 = x - grow; y0 = y - grow; z0 = z - grow;
            x1 = x + w + grow; y1 = y + h + grow; z1 = z + d + grow;
        }
    }

    public final List<Cube> cubes = new ArrayList<>();
    public final List<ModelRenderer> children = new ArrayList<>();
    public float rotationPointX, rotationPointY, rotationPointZ;
    /** Rotation about x, y and z in radians. */
    public float field_78795_f, field_78796_g, field_78808_h;
    /** Shown: a hidden part draws nothing (nor its children). */
    public boolean field_78806_j = true;
    private final float texWidth, texHeight;
    private int texU, texV;

    public ModelRenderer(EntityModel<?> model) {
        texWidth = model.field_78090_t;
        texHeight = model.field_78089_u;
    }

    public ModelRenderer func_78784_a(int u, int v) {
        texU = u;
        texV = v;
        return this;
    }

    /** Adds a box at (x, y, z) of size w x h x d, grown by delta on every side. */
    public ModelRenderer func_228301_a_(float x, float y, float z, float w, float h, float d, float delta) {
        cubes.add(new Cube(texU, texV, x, y, z, w, h, d, delta));
        return this;
    }

    public void func_78793_a(float x, float y, float z) {
        rotationPointX = x;
        rotationPointY = y;
        rotationPointZ = z;
    }

    /** Copies another part's rotation point and angles. */
    public void copyFrom(ModelRenderer other) {
        func_78793_a(other.rotationPointX, other.rotationPointY, other.rotationPointZ);
        field_78795_f = other.field_78795_f;
        field_78796_g = other.field_78796_g;
        field_78808_h = other.field_78808_h;
    }

    /** Moves to the rotation point and turns by the part's angles (z, then y, then x). */
    public void translateRotate(MatrixStack matrixStack) {
        matrixStack.func_227861_a_(rotationPointX / 16.0F, rotationPointY / 16.0F, rotationPointZ / 16.0F);
        if (field_78808_h != 0.0F)
            matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(deg(field_78808_h)));
        if (field_78796_g != 0.0F)
            matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(deg(field_78796_g)));
        if (field_78795_f != 0.0F)
            matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(deg(field_78795_f)));
    }

    private static float deg(float radians) {
        return (float) Math.toDegrees(radians);
    }

    public void func_228309_a_(MatrixStack matrixStack, IVertexBuilder builder, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        if (!field_78806_j || (cubes.isEmpty() && children.isEmpty()))
            return;
        matrixStack.func_227860_a_();
        translateRotate(matrixStack);
        MatrixStack.Entry entry = matrixStack.func_227866_c_();
        int[] c = {(int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255)};
        for (Cube cube : cubes)
            drawCube(entry.func_227870_a_(), entry.func_227872_b_(), builder, cube, packedLight, packedOverlay, c);
        for (ModelRenderer child : children)
            child.func_228309_a_(matrixStack, builder, packedLight, packedOverlay, red, green, blue, alpha);
        matrixStack.func_227865_b_();
    }

    // Faces as corner picks (0 = low, 1 = high on x, y, z), normal, and box-unwrap texture rectangle.
    private void drawCube(Matrix4f pose, Matrix3f normal, IVertexBuilder b, Cube q, int light, int overlay, int[] c) {
        float[] xs = {q.x0, q.x1}, ys = {q.y0, q.y1}, zs = {q.z0, q.z1};
        int u = q.u, v = q.v, dx = q.dx, dy = q.dy, dz = q.dz;
        // corners: {x,y,z} index bits per vertex, then normal, then texture rect (u0, v0, u1, v1)
        int[][][] faces = {
                {{0, 0, 1}, {1, 0, 1}, {1, 0, 0}, {0, 0, 0}},  // y low (top of the part, y down)
                {{0, 1, 0}, {1, 1, 0}, {1, 1, 1}, {0, 1, 1}},  // y high
                {{1, 0, 0}, {1, 0, 1}, {1, 1, 1}, {1, 1, 0}},  // x high
                {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}},  // z low (front)
                {{0, 0, 1}, {0, 0, 0}, {0, 1, 0}, {0, 1, 1}},  // x low
                {{1, 0, 1}, {0, 0, 1}, {0, 1, 1}, {1, 1, 1}}}; // z high (back)
        float[][] normals = {{0, -1, 0}, {0, 1, 0}, {1, 0, 0}, {0, 0, -1}, {-1, 0, 0}, {0, 0, 1}};
        int[][] rects = {
                {u + dz, v, u + dz + dx, v + dz}, {u + dz + dx, v, u + dz + 2 * dx, v + dz},
                {u, v + dz, u + dz, v + dz + dy}, {u + dz, v + dz, u + dz + dx, v + dz + dy},
                {u + dz + dx, v + dz, u + 2 * dz + dx, v + dz + dy},
                {u + 2 * dz + dx, v + dz, u + 2 * dz + 2 * dx, v + dz + dy}};
        for (int f = 0; f < 6; f++) {
            int[] r = rects[f];
            float[][] uv = {{r[0], r[1]}, {r[2], r[1]}, {r[2], r[3]}, {r[0], r[3]}};
            for (int i = 0; i < 4; i++) {
                int[] k = faces[f][i];
                b.func_227888_a_(pose, xs[k[0]] / 16.0F, ys[k[1]] / 16.0F, zs[k[2]] / 16.0F)
                        .func_225586_a_(c[0], c[1], c[2], c[3])
                        .func_225583_a_(uv[i][0] / texWidth, uv[i][1] / texHeight)
                        .func_227891_b_(overlay)
                        .func_227886_a_(light)
                        .func_227887_a_(normal, normals[f][0], normals[f][1], normals[f][2])
                        .func_181675_d();
            }
        }
    }
}
