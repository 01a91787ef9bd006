// Stand-in for Minecraft's IWorldInfo: a world's clock and weather flags.
package net.minecraft.world.storage;

public interface IWorldInfo {
    /** getDayTime */
    long func_76073_f();

    /** getGameTime */
    long func_82573_f();

    /** isThundering */
    boolean func_76061_m();

    /** isRaining */
    boolean func_76059_o();
}
