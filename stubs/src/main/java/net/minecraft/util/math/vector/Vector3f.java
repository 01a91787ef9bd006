// Stand-in for Minecraft's Vector3f: a vector and the unit axes.
package net.minecraft.util.math.vector;

public class Vector3f {
    /** XP */
    public static final Vector3f field_229179_b_ = new Vector3f(1.0F, 0.0F, 0.0F);
    /** YP */
    public static final Vector3f field_229181_d_ = new Vector3f(0.0F, 1.0F, 0.0F);
    /** ZP */
    public static final Vector3f field_229183_f_ = new Vector3f(0.0F, 0.0F, 1.0F);

    private final float x;
    private final float y;
    private final float z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float func_195899_a() {
        return x;
    }

    public float func_195900_b() {
        return y;
    }

    public float func_195902_c() {
        return z;
    }

    /** rotationDegrees */
    public Quaternion func_229187_a_(float degrees) {
        return new Quaternion(this, degrees);
    }

    @Override
    public String toString() {
        // Rounds to three decimals; the game's toString prints the raw floats.
        return String.format("[%.3f, %.3f, %.3f]", x, y, z);
    }
}
