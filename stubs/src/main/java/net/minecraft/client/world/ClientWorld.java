// Stand-in for Minecraft's ClientWorld: the client's copy of a world, kept in step by the server.
package net.minecraft.client.world;

import net.minecraft.client.multiplayer.ClientChunkProvider;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.LightType;
import net.minecraft.world.World;
import net.minecraft.world.storage.ServerWorldInfo;

public class ClientWorld extends World {
    private final ClientChunkProvider chunkProvider = new ClientChunkProvider();
    private final DimensionRenderInfo renderInfo;

    public ClientWorld(ServerWorldInfo worldInfo, RegistryKey<World> dimension, DimensionType dimensionType) {
        super(worldInfo, dimension, dimensionType);
        // The stub picks cloud height from sky light alone (128 or NaN); the game picks render
        // info by the dimension's effects id.
        this.renderInfo = new DimensionRenderInfo(dimensionType.func_218272_d() ? 128.0F : Float.NaN);
    }

    public ServerWorldInfo getClientWorldInfo() {
        return worldInfo;
    }

    /** getChunkProvider */
    public ClientChunkProvider func_72863_F() {
        return chunkProvider;
    }

    /** getDimensionRenderInfo */
    public DimensionRenderInfo func_239132_a_() {
        return renderInfo;
    }

    /** getLightFor */
    public int func_226658_a_(LightType type, BlockPos pos) {
        return chunkProvider.func_212863_j_().getLightFor(type, pos);
    }
}
