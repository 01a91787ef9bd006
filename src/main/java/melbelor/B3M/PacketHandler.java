package melbelor.B3M;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

/**
 * The mod's network channel. Both sides must have the same protocol version.
 */
public class PacketHandler {
	private static final String protocolVersion = "1";

	protected static SimpleChannel channel;

	public static void init() {
		channel = NetworkRegistry.newSimpleChannel(new ResourceLocation(ModInfo.modId, "main"), () -> protocolVersion, protocolVersion::equals, protocolVersion::equals);
		// Client to server
		channel.registerMessage(0, PacketSyncRequest.class, PacketSyncRequest::encode, PacketSyncRequest::decode, PacketSyncRequest::handle);
		// Server to client
		channel.registerMessage(1, PacketSync.class, PacketSync::encode, PacketSync::decode, PacketSync::handle);
	}
}
