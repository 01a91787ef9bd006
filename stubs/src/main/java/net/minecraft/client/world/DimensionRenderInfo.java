// Stand-in for Minecraft's DimensionRenderInfo: how a dimension's sky is drawn.
package net.minecraft.client.world;

public class DimensionRenderInfo {
    private final float cloudLevel;

    public DimensionRenderInfo(float cloudLevel) {
        this.cloudLevel = cloudLevel;
    }

    /** getCloudLevel */
    public float func_239213_a_() {
        return cloudLevel;
    }
}
