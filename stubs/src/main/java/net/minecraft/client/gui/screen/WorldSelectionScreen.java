// Stand-in for Minecraft's WorldSelectionScreen: the list of worlds to play.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

public class WorldSelectionScreen extends Screen {
    public WorldSelectionScreen() {
        super(new StringTextComponent("Select World"));
    }
}
