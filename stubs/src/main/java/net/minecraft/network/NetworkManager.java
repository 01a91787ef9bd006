// Stand-in for Minecraft's NetworkManager: the link between a client and its player on a server.
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public class NetworkManager {
    public final Minecraft client;
    public final MinecraftServer server;
    public final ServerPlayerEntity player;
    private boolean open = true;

    public NetworkManager(Minecraft client, MinecraftServer server, ServerPlayerEntity player) {
        this.client = client;
        this.server = server;
        this.player = player;
    }

    public boolean isChannelOpen() {
        return open;
    }

    /** Closes the link: the server drops the player; a reason from the server makes the client leave. */
    public void closeChannel(ITextComponent reason) {
        if (!open) return;
        open = false;
        server.getPlayers().remove(player);
        if (reason != null) client.execute(() -> client.disconnect(reason));
    }
}
