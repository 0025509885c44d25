// Stand-in for Minecraft's MatrixStack (com.mojang.blaze3d.matrix): a stack of pose and normal matrices.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

public class MatrixStack {
    public static final class Entry {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Entry(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f func_227870_a_() {
            return pose;
        }

        public Matrix3f func_227872_b_() {
            return normal;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.push(new Entry(new Matrix4f(), new Matrix3f()));
    }

    /** Translate. */
    public void func_227861_a_(double x, double y, double z) {
        stack.peek().pose.translate((float) x, (float) y, (float) z);
    }

    /** Scale; normals take the inverse scale (only the sign when uniform). */
    public void func_227862_a_(float x, float y, float z) {
        Entry e = stack.peek();
        e.pose.mul(Matrix4f.makeScale(x, y, z));
        if (x == y && y == z) {
            if (x < 0.0F)
                e.normal.mul(-1.0F);
        } else {
            e.normal.mul(Matrix3f.makeScale(inverse(x), inverse(y), inverse(z)));
        }
    }

    private static float inverse(float f) {
        return f == 0.0F ? 0.0F : 1.0F / f;
    }

    /** Rotate. */
    public void func_227863_a_(Quaternion rotation) {
        Entry e = stack.peek();
        e.pose.mul(rotation);
        e.normal.mul(rotation);
    }

    /** Push a copy of the top. */
    public void func_227860_a_() {
        Entry e = stack.peek();
        stack.push(new Entry(e.pose.copy(), e.normal.copy()));
    }

    /** Pop; the base entry cannot be popped. */
    public void func_227865_b_() {
        if (stack.size() == 1)
            throw new IllegalStateException("MatrixStack popped more often than pushed");
        stack.pop();
    }

    /** The top entry. */
    public Entry func_227866_c_() {
        return stack.peek();
    }

    /** True when only the base entry is left. */
    public boolean isEmpty() {
        return stack.size() == 1;
    }

    public int depth() {
        return stack.size();
    }
}
