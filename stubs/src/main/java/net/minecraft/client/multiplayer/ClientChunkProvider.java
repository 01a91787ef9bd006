// Stand-in for Minecraft's ClientChunkProvider: holds the client world's light.
package net.minecraft.client.multiplayer;

import net.minecraft.world.lighting.WorldLightManager;

public class ClientChunkProvider {
    private final WorldLightManager lightManager = new WorldLightManager();

    /** getLightManager */
    public WorldLightManager func_212863_j_() {
        return lightManager;
    }
}
