// Stand-in for Forge's NetworkRegistry: makes the mods' channels and checks their versions on connect.
package net.minecraftforge.fml.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final List<SimpleChannel> channels = new CopyOnWriteArrayList<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        channels.add(channel);
        return channel;
    }

    /** On connect: the channel name whose versions the two sides do not accept, or null. */
    public static ResourceLocation findMismatch() {
        for (SimpleChannel channel : channels) {
            if (!channel.acceptsVersions()) return channel.getName();
        }
        return null;
    }
}
