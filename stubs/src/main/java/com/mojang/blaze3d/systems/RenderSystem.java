// Stand-in for Minecraft's RenderSystem: keeps the colour the renderer would draw with.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    public static void color4f(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    public static float[] getColor() {
        return color.clone();
    }
}
