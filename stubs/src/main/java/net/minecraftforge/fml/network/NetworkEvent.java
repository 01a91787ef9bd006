// Stand-in for Forge's NetworkEvent: the context a packet handler gets.
package net.minecraftforge.fml.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.entity.player.ServerPlayerEntity;

public class NetworkEvent {
    public static class Context {
        private final Executor receiver;
        private final ServerPlayerEntity sender;

        public Context(Executor receiver, ServerPlayerEntity sender) {
            this.receiver = receiver;
            this.sender = sender;
        }

        /** Runs the work on the receiving side's game thread. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            return CompletableFuture.runAsync(runnable, receiver);
        }

        /** The player who sent a packet to the server; null on the client. */
        public ServerPlayerEntity getSender() {
            return sender;
        }

        /** The handler took the packet; nothing else would. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
