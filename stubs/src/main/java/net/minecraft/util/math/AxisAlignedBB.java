// Stand-in for Minecraft's AxisAlignedBB: an entity's box, of which this mod reads the bottom.
package net.minecraft.util.math;

public class AxisAlignedBB {
    /** minY */
    public final double field_72338_b;

    public AxisAlignedBB(double minY) {
        this.field_72338_b = minY;
    }
}
