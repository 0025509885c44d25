// Stand-in for Minecraft's vertex consumer (com.mojang.blaze3d.vertex).
package com.mojang.blaze3d.vertex;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

public interface IVertexBuilder {
    IVertexBuilder vertex(float x, float y, float z);

    IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha);

    IVertexBuilder func_225583_a_(float u, float v);

    IVertexBuilder func_227891_b_(int overlay);

    IVertexBuilder func_227886_a_(int packedLight);

    IVertexBuilder normal(float x, float y, float z);

    void func_181675_d();

    /** Position transformed by the pose matrix. */
    default IVertexBuilder func_227888_a_(Matrix4f pose, float x, float y, float z) {
        float[] p = pose.transformPosition(x, y, z);
        return vertex(p[0], p[1], p[2]);
    }

    /** Normal transformed by the normal matrix. */
    default IVertexBuilder func_227887_a_(Matrix3f matrix, float x, float y, float z) {
        float[] n = matrix.transform(x, y, z);
        return normal(n[0], n[1], n[2]);
    }
}
