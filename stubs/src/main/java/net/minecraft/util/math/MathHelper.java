// Stand-in for Minecraft's MathHelper (net.minecraft.util.math).
package net.minecraft.util.math;

public class MathHelper {
    private MathHelper() {
    }

    /** sin of radians. */
    public static float func_76126_a(float value) {
        // Exact Math.sin here, unlike Minecraft, which reads a sine lookup table.
        return (float) Math.sin(value);
    }

    /** cos of radians. */
    public static float func_76134_b(float value) {
        return (float) Math.cos(value);
    }

    public static float func_76129_c(float value) {
        return (float) Math.sqrt(value);
    }

    public static float func_76133_a(double value) {
        return (float) Math.sqrt(value);
    }

    /** atan2(y, x). */
    public static double func_181159_b(double y, double x) {
        return Math.atan2(y, x);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static double lerp(double t, double from, double to) {
        return from + t * (to - from);
    }
}
