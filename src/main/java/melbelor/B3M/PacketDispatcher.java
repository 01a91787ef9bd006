/*
 * Sends mod packets over PacketHandler.channel to the server, to one player or to every player;
 * PacketHandler.init() must create the channel before any of these calls.
 */
package melbelor.B3M;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.fml.network.PacketDistributor;

public class PacketDispatcher {
	public static void sendPacketToServer(Object packet) {
		PacketHandler.channel.sendToServer(packet);
	}

	public static void sendPacketToPlayer(Object packet, ServerPlayerEntity player) {
		PacketHandler.channel.send(PacketDistributor.PLAYER.with(() -> player), packet);
	}

	public static void sendPacketToAllPlayers(Object packet) {
		PacketHandler.channel.send(PacketDistributor.ALL.noArg(), packet);
	}
}
