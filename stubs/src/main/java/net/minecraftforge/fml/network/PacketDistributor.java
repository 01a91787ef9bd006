// Stand-in for Forge's PacketDistributor: which players a server packet goes to.
package net.minecraftforge.fml.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>(player -> Collections.singletonList(player.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? Collections.emptyList() : new ArrayList<>(server.getPlayers());
    });

    private final Function<Supplier<T>, List<ServerPlayerEntity>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayerEntity>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(targets.apply(input));
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    public static class PacketTarget {
        /**
         * Unlike Forge, whose target carries a send function, this stub fixes the player list when
         * the target is made, so later joiners are missed.
         */
        public final List<ServerPlayerEntity> players;

        PacketTarget(List<ServerPlayerEntity> players) {
            this.players = players;
        }
    }
}
