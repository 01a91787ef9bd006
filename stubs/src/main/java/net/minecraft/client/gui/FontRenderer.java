// Stand-in for Minecraft's FontRenderer: measures text (6 pixels a character, colour codes free) and
// records what it is asked to draw.
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.matrix.MatrixStack;

import org.lwjgl.opengl.GL11;

public class FontRenderer {
    public static class Drawn {
        public final String text;
        public final float x;
        public final float y;
        public final double scale;

        Drawn(String text, float x, float y, double scale) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        /** The text without its colour codes. */
        public String plain() {
            return text.replaceAll("\u00a7.", "");
        }
    }

    public final List<Drawn> drawn = new CopyOnWriteArrayList<>();

    /** getStringWidth */
    public int func_78256_a(String text) {
        return text == null ? 0 : new Drawn(text, 0, 0, 1).plain().length() * 6;
    }

    /** drawString */
    public int func_238421_b_(MatrixStack matrixStack, String text, float x, float y, int color) {
        drawn.add(new Drawn(text, x, y, GL11.getScale()));
        return (int) x + func_78256_a(text);
    }
}
