// Stand-in for Forge's ServerLifecycleHooks: knows the running server and posts its lifecycle events.
package net.minecraftforge.fml.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.server.FMLServerAboutToStartEvent;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
        MinecraftForge.EVENT_BUS.post(new FMLServerAboutToStartEvent(server));
    }

    /**
     * Unlike Forge, which posts a server-stopped event here, this stub only clears the server.
     */
    public static void handleServerStopped(MinecraftServer server) {
        if (currentServer == server) currentServer = null;
    }
}
