// Stand-in for Minecraft's MathHelper: the helpers this mod calls.
package net.minecraft.util.math;

public class MathHelper {
    /** clamp */
    public static double func_151237_a(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** cos */
    public static float func_76134_b(float value) {
        return (float) Math.cos(value);
    }
}
