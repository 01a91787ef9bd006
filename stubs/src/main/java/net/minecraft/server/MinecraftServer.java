// Stand-in for Minecraft's MinecraftServer: its thread and task queue, worlds, players, commands and saving.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.client.Minecraft;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.ServerWorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.thread.EffectiveSide;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final File worldFolder;
    private final boolean dedicated;
    private final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
    private final List<ServerPlayerEntity> players = new CopyOnWriteArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> new Thread(EffectiveSide.SERVER, r, "Server thread"));
    private ServerWorldInfo worldInfo;
    private Commands commands;

    public MinecraftServer(File worldFolder, boolean dedicated) {
        this.worldFolder = worldFolder;
        this.dedicated = dedicated;
    }

    public boolean isDedicated() {
        return dedicated;
    }

    /** getWorld */
    public ServerWorld func_71218_a(RegistryKey<World> key) {
        return worlds.get(key);
    }

    /** getWorlds */
    public Iterable<ServerWorld> func_212370_w() {
        return worlds.values();
    }

    public List<ServerPlayerEntity> getPlayers() {
        return players;
    }

    /** getCommandManager */
    public Commands func_195571_aL() {
        return commands;
    }

    /** Runs about-to-start and makes the command manager, which posts RegisterCommandsEvent. */
    public void startUp() {
        ServerLifecycleHooks.handleServerAboutToStart(this);
        commands = new Commands();
    }

    /** Loads a dimension of the world folder (clock and weather from level.dat) and posts WorldEvent.Load. */
    public ServerWorld loadWorld(RegistryKey<World> key, DimensionType type) {
        File level = new File(worldFolder, "level.dat");
        try {
            if (worldInfo == null) worldInfo = level.exists() ? new ServerWorldInfo(CompoundNBT.readFile(level).func_74775_l("Data")) : new ServerWorldInfo(new Random().nextLong());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ResourceLocation name = key.getLocation();
        // Every other dimension gets DIM_ plus its name; the game uses DIM-1 for the nether, DIM1
        // for the end and dimensions/namespace/path for the rest.
        File data = new File(key == World.field_234918_g_ ? worldFolder : new File(worldFolder, "DIM_" + name.toString().replace(':', '_')), "data");
        ServerWorld world = new ServerWorld(this, worldInfo, key, type, data);
        worlds.put(key, world);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        return world;
    }

    /** A client joins: its player gets a connection, once every channel accepts the other side's version. */
    public NetworkManager connect(Minecraft client, String name) {
        ResourceLocation refused = NetworkRegistry.findMismatch();
        if (refused != null) throw new IllegalStateException("Channel " + refused + " refused the connection");
        ServerPlayerEntity player = new ServerPlayerEntity(name);
        NetworkManager link = new NetworkManager(client, this, player);
        player.field_71135_a = new ServerPlayNetHandler(link);
        players.add(player);
        return link;
    }

    /** Posts WorldEvent.Unload for each world, saves level.dat and the saved data, and stops. */
    public void stopServer() {
        for (ServerWorld world : worlds.values()) MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
        try {
            CompoundNBT level = new CompoundNBT();
            level.func_218657_a("Data", worldInfo.write());
            // Overwrites level.dat directly; the game writes a temp file and keeps the previous
            // one as level.dat_old.
            level.writeFile(new File(worldFolder, "level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ServerWorld world : worlds.values()) world.func_217481_x().func_212775_b();
        worlds.clear();
        ServerLifecycleHooks.handleServerStopped(this);
    }

    /** Queues a task for the server thread, which runs the queue at the start of each tick. */
    public void execute(Runnable task) {
        // This stub always queues; the game's executor runs the task at once when called on its
        // own thread.
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) task.run();
    }

    /** Runs the work on the server thread and waits for it. */
    public void runOnThread(Runnable work) {
        try {
            thread.submit(work).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }

    public void close() {
        thread.shutdown();
    }
}
