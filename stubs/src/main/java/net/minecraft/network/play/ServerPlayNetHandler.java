// Stand-in for Minecraft's ServerPlayNetHandler: a server player's end of the connection.
package net.minecraft.network.play;

import net.minecraft.network.NetworkManager;
import net.minecraft.util.text.ITextComponent;

public class ServerPlayNetHandler {
    public final NetworkManager field_147371_a;

    public ServerPlayNetHandler(NetworkManager netManager) {
        this.field_147371_a = netManager;
    }

    /** disconnect */
    public void func_194028_b(ITextComponent reason) {
        field_147371_a.closeChannel(reason);
    }
}
