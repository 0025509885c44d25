// Stand-in for Minecraft's Matrix4f (net.minecraft.util.math.vector): a 4x4 float matrix (row-major).
package net.minecraft.util.math.vector;

import java.util.Arrays;

public class Matrix4f {
    private final float[] m = new float[16];

    /** Identity. */
    public Matrix4f() {
        // Starts as the identity here; Minecraft's no-argument Matrix4f leaves every entry zero.
        m[0] = m[5] = m[10] = m[15] = 1.0F;
    }

    public Matrix4f(Matrix4f other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    /** Rotation by the (unit) quaternion. */
    public Matrix4f(Quaternion q) {
        Matrix3f r = new Matrix3f(q);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[row * 4 + col] = r.get(row, col);
            }
        }
        m[15] = 1.0F;
    }

    public static Matrix4f makeTranslate(float x, float y, float z) {
        Matrix4f t = new Matrix4f();
        t.m[3] = x;
        t.m[7] = y;
        t.m[11] = z;
        return t;
    }

    public static Matrix4f makeScale(float x, float y, float z) {
        Matrix4f s = new Matrix4f();
        s.m[0] = x;
        s.m[5] = y;
        s.m[10] = z;
        return s;
    }

    public float get(int row, int col) {
        return m[row * 4 + col];
    }

    /** In place: this = this * other. */
    public void mul(Matrix4f other) {
        float[] r = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0.0F;
                for (int k = 0; k < 4; k++) {
                    sum += m[row * 4 + k] * other.m[k * 4 + col];
                }
                r[row * 4 + col] = sum;
            }
        }
        System.arraycopy(r, 0, m, 0, 16);
    }

    /** In place: this = this * rotation(q). */
    public void mul(Quaternion q) {
        mul(new Matrix4f(q));
    }

    /** In place: this = this * translation(x, y, z). */
    public void translate(float x, float y, float z) {
        mul(makeTranslate(x, y, z));
    }

    /** A point (w = 1) through this matrix: {x, y, z}. */
    public float[] transformPosition(float x, float y, float z) {
        float[] r = new float[3];
        for (int row = 0; row < 3; row++) {
            r[row] = m[row * 4] * x + m[row * 4 + 1] * y + m[row * 4 + 2] * z + m[row * 4 + 3];
        }
        return r;
    }

    public Matrix4f copy() {
        return new Matrix4f(this);
    }

    @Override
    public String toString() {
        return "Matrix4f" + Arrays.toString(m);
    }
}
