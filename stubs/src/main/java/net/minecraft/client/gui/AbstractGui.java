// Stand-in for Minecraft's AbstractGui: filling a rectangle is the renderer's work, not done here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public class AbstractGui {
    /** fill */
    public static void func_238467_a_(MatrixStack matrixStack, int minX, int minY, int maxX, int maxY, int color) {
    }
}
