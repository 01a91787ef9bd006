/*
 * Carries the client's entity id to the server, which answers with a PacketSync only when that id
 * matches the sender's own func_145782_y(). handle defers the check through enqueueWork and marks
 * the packet handled at once. encode and decode must write and read the single int in the same
 * order.
 */
package melbelor.B3M;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PacketSyncRequest {
    private static Logger logger = LogManager.getLogger("B3M PacketSyncRequest");
	private int entityId = -1;

    public PacketSyncRequest(int entityId) { this.entityId = entityId; }

    public static void encode(PacketSyncRequest data, PacketBuffer packetBuffer) {
        packetBuffer.writeInt(data.entityId);
    }

    public static PacketSyncRequest decode(PacketBuffer packetBuffer) {
        return new PacketSyncRequest(packetBuffer.readInt());
    }

    public static void handle(PacketSyncRequest packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayerEntity sender = context.getSender();
            // Packets with no sending player are dropped.
            if(sender == null) return;
            handleSyncRequest(packet, Side.getEffectiveSide(), sender);
        });
        context.setPacketHandled(true);
    }

    private static void handleSyncRequest(PacketSyncRequest packet, Side side, ServerPlayerEntity sender) {
        if(side == Side.SERVER) {
            int entityId = packet.entityId;
            // On a mismatch it passes a protocol-error text to sender.field_71135_a.func_194028_b
            // and logs both ids instead of replying.
            if (sender.func_145782_y() == entityId) {
                PacketDispatcher.sendPacketToPlayer(new PacketSync(1), sender);
            } else {
                sender.field_71135_a.func_194028_b(new StringTextComponent("Protocol error, unexpected packet"));
                logger.error("ERROR - ENTITYID MISMATCH FROM " + sender.func_145748_c_() + ", RECEIVED ID = " + entityId + ", EXPECTED ID = " + sender.func_145782_y());
            }
        }
    }
}
