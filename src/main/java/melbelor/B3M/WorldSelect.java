package melbelor.B3M;

import net.minecraft.client.gui.screen.WorldSelectionScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Opening the world list forgets what the last world or server synced, as leaving a world does.
 */
@OnlyIn(Dist.CLIENT)
public class WorldSelect {
	public static void init() {
		MinecraftForge.EVENT_BUS.addListener(WorldSelect::onGuiOpen);
	}

	private static void onGuiOpen(GuiOpenEvent event) {
		if(event.getGui() instanceof WorldSelectionScreen) {
			B3M_Core.sentSyncRequest = false;
			Settings.setDefaults();
		}
	}
}
