// Stand-in for Forge's SimpleChannel: each send encodes the message into a buffer, decodes it and calls
// the handler on the receiving side, whose game thread runs the queued work.
package net.minecraftforge.fml.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
    private static class Message<M> {
        final Class<M> type;
        final BiConsumer<M, PacketBuffer> encoder;
        final Function<PacketBuffer, M> decoder;
        final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        Message(Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.type = type;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
        }
    }

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public ResourceLocation getName() {
        return name;
    }

    public boolean acceptsVersions() {
        // Unlike Forge, which tests each side's predicate against the other side's version, this
        // stub tests both predicates against the local version alone.
        return clientAccepts.test(version.get()) && serverAccepts.test(version.get());
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        while (messages.size() <= index) messages.add(null);
        messages.set(index, new Message<>(type, encoder, decoder, handler));
    }

    /** From the client to the server it is connected to. */
    public <M> void sendToServer(M message) {
        NetworkManager link = Minecraft.func_71410_x().connection;
        if (link == null || !link.isChannelOpen()) throw new IllegalStateException("not connected to a server");
        deliver(encode(message), link.server::execute, link.player);
    }

    /** From the server to the target's players. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayerEntity player : target.players) {
            NetworkManager link = player.field_71135_a.field_147371_a;
            if (link.isChannelOpen()) deliver(encode(message), link.client::execute, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> PacketBuffer encode(M message) {
        for (int index = 0; index < messages.size(); index++) {
            Message<M> registered = (Message<M>) messages.get(index);
            if (registered != null && registered.type == message.getClass()) {
                PacketBuffer buffer = new PacketBuffer();
                buffer.writeByte(index);
                registered.encoder.accept(message, buffer);
                return buffer;
            }
        }
        throw new IllegalArgumentException("unregistered message " + message.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(PacketBuffer buffer, Executor receiver, ServerPlayerEntity sender) {
        Message<M> registered = (Message<M>) messages.get(buffer.readByte());
        M message = registered.decoder.apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(receiver, sender);
        registered.handler.accept(message, () -> context);
    }
}
