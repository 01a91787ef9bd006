// Stand-in for Minecraft's MainWindow: the window size and the GUI scale it allows.
package net.minecraft.client;

public class MainWindow {
    private final GameSettings settings;
    private final int width;
    private final int height;

    public MainWindow(GameSettings settings, int width, int height) {
        this.settings = settings;
        this.width = width;
        this.height = height;
    }

    /** getGuiScaleFactor: the largest scale leaving at least 320x240, at most the chosen one; even with a unicode font. */
    public double func_198100_s() {
        int scale = 1;
        while (scale != settings.field_74335_Z && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        if (settings.forceUnicodeFont && scale % 2 != 0) scale++;
        return scale;
    }

    /** getScaledWidth */
    public int func_198107_o() {
        return (int) Math.ceil(width / func_198100_s());
    }

    /** getFramebufferWidth */
    public int func_198109_k() {
        return width;
    }

    /** getFramebufferHeight */
    public int func_198091_l() {
        return height;
    }
}
