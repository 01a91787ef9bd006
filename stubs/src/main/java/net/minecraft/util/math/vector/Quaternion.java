// Stand-in for Minecraft's Quaternion: a rotation.
package net.minecraft.util.math.vector;

public class Quaternion {
    /**
     * Components are doubles here; the game's Quaternion stores floats.
     */
    public final double x;
    public final double y;
    public final double z;
    public final double w;

    public Quaternion(Vector3f axis, float degrees) {
        double half = Math.toRadians(degrees) / 2.0D;
        double sin = Math.sin(half);
        this.x = axis.func_195899_a() * sin;
        this.y = axis.func_195900_b() * sin;
        this.z = axis.func_195902_c() * sin;
        this.w = Math.cos(half);
    }
}
