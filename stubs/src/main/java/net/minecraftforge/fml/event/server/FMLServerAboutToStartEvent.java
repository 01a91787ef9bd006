// Stand-in for Forge's FMLServerAboutToStartEvent, posted before the server loads its worlds.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class FMLServerAboutToStartEvent extends Event {
    public FMLServerAboutToStartEvent(MinecraftServer server) {
    }
}
