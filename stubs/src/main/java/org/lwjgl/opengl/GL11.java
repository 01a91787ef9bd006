// Stand-in for LWJGL's GL11, part of the game's renderer: keeps the fixed-function matrix stack's scale.
package org.lwjgl.opengl;

import java.util.ArrayDeque;
import java.util.Deque;

public class GL11 {
    private static final Deque<double[]> stack = new ArrayDeque<>();
    private static double[] scale = {1.0D, 1.0D, 1.0D};

    public static void glPushMatrix() {
        stack.push(scale.clone());
    }

    public static void glPopMatrix() {
        // Real OpenGL throws nothing here; it records GL_STACK_UNDERFLOW and ignores the pop.
        if (stack.isEmpty()) throw new IllegalStateException("GL_STACK_UNDERFLOW");
        scale = stack.pop();
    }

    public static void glScaled(double x, double y, double z) {
        scale[0] *= x;
        scale[1] *= y;
        scale[2] *= z;
    }

    public static int getStackDepth() {
        return stack.size();
    }

    public static double getScale() {
        return scale[0];
    }
}
