// Stand-in for Minecraft's RenderSystem: setting the colour is the renderer's work, not done here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void color4f(float red, float green, float blue, float alpha) {
    }
}
