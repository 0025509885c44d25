// Stand-in for Minecraft's Vector3f (net.minecraft.util.math.vector): a mutable float vector; the axes.
package net.minecraft.util.math.vector;

public class Vector3f {
    public static final Vector3f field_229179_b_ = new Vector3f(1.0F, 0.0F, 0.0F);
    public static final Vector3f field_229181_d_ = new Vector3f(0.0F, 1.0F, 0.0F);
    public static final Vector3f field_229183_f_ = new Vector3f(0.0F, 0.0F, 1.0F);

    private float x;
    private float y;
    private float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        set(x, y, z);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Rotation of the given degrees about this axis. */
    public Quaternion func_229187_a_(float degrees) {
        return new Quaternion(this, degrees, true);
    }

    /** In place: this = m * this. */
    public void transform(Matrix3f m) {
        float[] r = m.transform(x, y, z);
        set(r[0], r[1], r[2]);
    }

    /** In place to unit length; false when zero. */
    public boolean normalize() {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        if (len < 1.0E-5F) {
            return false;
        }
        set(x / len, y / len, z / len);
        return true;
    }

    public Vector3f copy() {
        return new Vector3f(x, y, z);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
