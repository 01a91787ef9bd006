// Stand-in for Minecraft's IServerWorldInfo: the server's world info with the weather counters.
package net.minecraft.world.storage;

public interface IServerWorldInfo extends IWorldInfo {
    /** getClearWeatherTime */
    int func_230395_g_();

    /** setClearWeatherTime */
    void func_230391_a_(int time);

    /** getThunderTime */
    int func_76071_n();

    /** setThunderTime */
    void func_76090_f(int time);

    /** getRainTime */
    int func_76083_p();

    /** setRainTime */
    void func_76080_g(int time);

    /** setThundering */
    void func_76069_a(boolean thundering);

    /** setRaining */
    void func_76084_b(boolean raining);

    /** setDayTime */
    void func_76068_b(long time);

    /** setGameTime */
    void func_82572_b(long time);
}
