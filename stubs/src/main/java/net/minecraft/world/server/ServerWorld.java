// Stand-in for Minecraft's ServerWorld: a world of the server with its saved data.
package net.minecraft.world.server;

import java.io.File;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraft.world.storage.IServerWorldInfo;
import net.minecraft.world.storage.ServerWorldInfo;

public class ServerWorld extends World {
    private final DimensionSavedDataManager savedData;

    /**
     * The server argument is ignored here. The seed comes from the world info, while Minecraft
     * reads it from the server's generator settings.
     */
    public ServerWorld(MinecraftServer server, ServerWorldInfo worldInfo, RegistryKey<World> dimension, DimensionType dimensionType, File dataFolder) {
        super(worldInfo, dimension, dimensionType);
        this.savedData = new DimensionSavedDataManager(dataFolder);
    }

    @Override
    public IServerWorldInfo func_72912_H() {
        return worldInfo;
    }

    /** setDayTime */
    public void func_241114_a_(long time) {
        worldInfo.func_76068_b(time);
    }

    /** getSavedData */
    public DimensionSavedDataManager func_217481_x() {
        return savedData;
    }

    /** getSeed */
    public long func_72905_C() {
        return worldInfo.getSeed();
    }
}
