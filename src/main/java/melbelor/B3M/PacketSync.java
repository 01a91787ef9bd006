package melbelor.B3M;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Sends the server's settings to a client. Type 1 carries every setting (in the config file's
 * form) and the time multiplier; type 2 only the temporary time multiplier. The values are taken
 * when the packet is encoded.
 */
public class PacketSync {
	private int syncType;
	private int timeMultiplier;
	private String settings = "";

	public PacketSync(int syncType) { this.syncType = syncType; }

	public static void encode(PacketSync data, PacketBuffer packetBuffer) {
		packetBuffer.writeInt(data.syncType);
		packetBuffer.writeInt(B3M_Core.getTimeMultiplier());
		if(data.syncType == 1) {
			packetBuffer.func_180714_a(Settings.writeOptions());
		}
	}

	public static PacketSync decode(PacketBuffer packetBuffer) {
		PacketSync packet = new PacketSync(packetBuffer.readInt());
		packet.timeMultiplier = packetBuffer.readInt();
		if(packet.syncType == 1) {
			packet.settings = packetBuffer.func_150789_c(32767);
		}
		return packet;
	}

	/**
	 * Applied on the client's thread. Under system time the client keeps its tick scale of 72.
	 */
	public static void handle(PacketSync packet, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			if(packet.syncType == 1) {
				Settings.readOptions(packet.settings);
			}
			B3M_Core.setScaleRaw(packet.timeMultiplier);
			B3M_Core.initSystemTime(null);
		});
		context.setPacketHandled(true);
	}
}
