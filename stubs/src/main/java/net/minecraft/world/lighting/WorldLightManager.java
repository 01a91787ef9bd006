// Stand-in for Minecraft's WorldLightManager: a world without blocks, full sky light and no block light.
package net.minecraft.world.lighting;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.LightType;

public class WorldLightManager {
    public int getLightFor(LightType type, BlockPos pos) {
        return type == LightType.SKY ? 15 : 0;
    }

    /** getLightSubtracted: sky light less the amount, or block light if brighter. */
    public int func_227470_b_(BlockPos pos, int amount) {
        return Math.max(getLightFor(LightType.SKY, pos) - amount, getLightFor(LightType.BLOCK, pos));
    }
}
