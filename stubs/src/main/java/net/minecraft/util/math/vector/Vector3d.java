// Stand-in for Minecraft's Vector3d (net.minecraft.util.math.vector): an immutable double vector.
package net.minecraft.util.math.vector;

import net.minecraft.util.math.BlockPos;

public class Vector3d {
    public static final Vector3d ZERO = new Vector3d(0.0D, 0.0D, 0.0D);

    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vector3d(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    /** The centre of the block's bottom face. */
    public static Vector3d func_237492_c_(BlockPos pos) {
        return new Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D);
    }

    public Vector3d func_178787_e(Vector3d v) {
        return func_72441_c(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    public Vector3d func_178788_d(Vector3d v) {
        return func_72441_c(-v.field_72450_a, -v.field_72448_b, -v.field_72449_c);
    }

    public Vector3d func_72441_c(double x, double y, double z) {
        return new Vector3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public Vector3d func_186678_a(double f) {
        return func_216372_d(f, f, f);
    }

    public Vector3d func_216372_d(double x, double y, double z) {
        return new Vector3d(field_72450_a * x, field_72448_b * y, field_72449_c * z);
    }

    public Vector3d func_216371_e() {
        return func_186678_a(-1.0D);
    }

    /** Unit vector; zero when too short to have a direction. */
    public Vector3d func_72432_b() {
        double len = length();
        return len < 1.0E-4D ? ZERO : new Vector3d(field_72450_a / len, field_72448_b / len, field_72449_c / len);
    }

    public double func_72430_b(Vector3d v) {
        return field_72450_a * v.field_72450_a + field_72448_b * v.field_72448_b + field_72449_c * v.field_72449_c;
    }

    public double func_189985_c() {
        return func_72430_b(this);
    }

    public double length() {
        return Math.sqrt(func_189985_c());
    }

    public double func_72436_e(Vector3d v) {
        return func_178788_d(v).func_189985_c();
    }

    public double func_72438_d(Vector3d v) {
        return Math.sqrt(func_72436_e(v));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vector3d)) {
            return false;
        }
        Vector3d v = (Vector3d) o;
        return Double.compare(v.field_72450_a, field_72450_a) == 0 && Double.compare(v.field_72448_b, field_72448_b) == 0
                && Double.compare(v.field_72449_c, field_72449_c) == 0;
    }

    @Override
    public int hashCode() {
        return (Double.hashCode(field_72450_a) * 31 + Double.hashCode(field_72448_b)) * 31 + Double.hashCode(field_72449_c);
    }

    @Override
    public String toString() {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }
}
