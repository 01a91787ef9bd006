package melbelor.B3M;

/**
 * A vector the sky math turns in place.
 */
public class Vec3d {
	public double x;
	public double y;
	public double z;

	private Vec3d(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3d newVector(double x, double y, double z) {
		return new Vec3d(x, y, z);
	}

	/**
	 * Turns the vector around the X axis by angle radians; a positive angle moves +Y towards +Z.
	 */
	public void rotateAroundX(double angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		double newY = y * cos + z * sin;
		double newZ = z * cos - y * sin;
		y = newY;
		z = newZ;
	}

	/**
	 * Turns the vector around the Z axis by angle radians; a positive angle moves +Y towards +X.
	 */
	public void rotateAroundZ(double angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		double newX = x * cos + y * sin;
		double newY = y * cos - x * sin;
		x = newX;
		y = newY;
	}
}
