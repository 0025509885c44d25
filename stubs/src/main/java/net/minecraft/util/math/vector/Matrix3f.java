// Stand-in for Minecraft's Matrix3f (net.minecraft.util.math.vector): a 3x3 float matrix (row-major), for normals.
package net.minecraft.util.math.vector;

import java.util.Arrays;

public class Matrix3f {
    private final float[] m = new float[9];

    /** Identity. */
    public Matrix3f() {
        // Starts as the identity here; Minecraft's no-argument Matrix3f leaves every entry zero.
        m[0] = m[4] = m[8] = 1.0F;
    }

    public Matrix3f(Matrix3f other) {
        System.arraycopy(other.m, 0, m, 0, 9);
    }

    /** Rotation by the (unit) quaternion. */
    public Matrix3f(Quaternion q) {
        float x = q.getX(), y = q.getY(), z = q.getZ(), w = q.getW();
        m[0] = 1.0F - 2.0F * (y * y + z * z);
        m[1] = 2.0F * (x * y - z * w);
        m[2] = 2.0F * (x * z + y * w);
        m[3] = 2.0F * (x * y + z * w);
        m[4] = 1.0F - 2.0F * (x * x + z * z);
        m[5] = 2.0F * (y * z - x * w);
        m[6] = 2.0F * (x * z - y * w);
        m[7] = 2.0F * (y * z + x * w);
        m[8] = 1.0F - 2.0F * (x * x + y * y);
    }

    public static Matrix3f makeScale(float x, float y, float z) {
        Matrix3f s = new Matrix3f();
        s.m[0] = x;
        s.m[4] = y;
        s.m[8] = z;
        return s;
    }

    public float get(int row, int col) {
        return m[row * 3 + col];
    }

    /** In place: this = this * other. */
    public void mul(Matrix3f other) {
        float[] r = new float[9];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                r[row * 3 + col] = m[row * 3] * other.m[col] + m[row * 3 + 1] * other.m[3 + col] + m[row * 3 + 2] * other.m[6 + col];
            }
        }
        System.arraycopy(r, 0, m, 0, 9);
    }

    /** In place: this = this * rotation(q). */
    public void mul(Quaternion q) {
        mul(new Matrix3f(q));
    }

    /** In place: every entry times f. */
    public void mul(float f) {
        for (int i = 0; i < 9; i++) {
            m[i] *= f;
        }
    }

    /** this * (x, y, z). */
    public float[] transform(float x, float y, float z) {
        return new float[] {
            m[0] * x + m[1] * y + m[2] * z,
            m[3] * x + m[4] * y + m[5] * z,
            m[6] * x + m[7] * y + m[8] * z
        };
    }

    public Matrix3f copy() {
        return new Matrix3f(this);
    }

    @Override
    public String toString() {
        return "Matrix3f" + Arrays.toString(m);
    }
}
