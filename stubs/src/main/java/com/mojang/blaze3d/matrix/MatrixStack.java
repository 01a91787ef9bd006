// Stand-in for Minecraft's MatrixStack: the 4x4 transform things are drawn with.
package com.mojang.blaze3d.matrix;

import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.math.vector.Vector3f;

public class MatrixStack {
    /**
     * Only one matrix is kept, with no push, pop or normal matrix, unlike Minecraft's MatrixStack,
     * which keeps a stack of entries.
     */
    private double[] last = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /** translate */
    public void func_227861_a_(double x, double y, double z) {
        multiply(new double[] {1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1});
    }

    /** rotate */
    public void func_227863_a_(Quaternion q) {
        double x = q.x, y = q.y, z = q.z, w = q.w;
        multiply(new double[] {
            1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 0,
            2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w), 0,
            2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y), 0,
            0, 0, 0, 1});
    }

    /** Where the current transform puts a point. */
    public Vector3f transform(double x, double y, double z) {
        double[] m = last;
        return new Vector3f((float) (m[0] * x + m[1] * y + m[2] * z + m[3]), (float) (m[4] * x + m[5] * y + m[6] * z + m[7]), (float) (m[8] * x + m[9] * y + m[10] * z + m[11]));
    }

    private void multiply(double[] b) {
        double[] r = new double[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                for (int k = 0; k < 4; k++) r[row * 4 + col] += last[row * 4 + k] * b[k * 4 + col];
            }
        }
        last = r;
    }
}
