// Stand-in for Minecraft's ServerWorldInfo: clock, weather and seed, kept in the world's level.dat.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;

public class ServerWorldInfo implements IServerWorldInfo {
    private long dayTime;
    private long gameTime;
    private int clearWeatherTime;
    private int rainTime;
    private int thunderTime;
    private boolean raining;
    private boolean thundering;
    private final long seed;

    public ServerWorldInfo(long seed) {
        this.seed = seed;
    }

    /**
     * Only the clock, weather and seed keys are read. Minecraft's ServerWorldInfo also keeps game
     * rules, spawn and more, none of which this stub reads or writes.
     */
    public ServerWorldInfo(CompoundNBT nbt) {
        this(nbt.func_74763_f("RandomSeed"));
        dayTime = nbt.func_74763_f("DayTime");
        gameTime = nbt.func_74763_f("Time");
        clearWeatherTime = nbt.func_74762_e("clearWeatherTime");
        rainTime = nbt.func_74762_e("rainTime");
        thunderTime = nbt.func_74762_e("thunderTime");
        raining = nbt.func_74767_n("raining");
        thundering = nbt.func_74767_n("thundering");
    }

    public CompoundNBT write() {
        CompoundNBT nbt = new CompoundNBT();
        nbt.func_74772_a("RandomSeed", seed);
        nbt.func_74772_a("DayTime", dayTime);
        nbt.func_74772_a("Time", gameTime);
        nbt.func_74768_a("clearWeatherTime", clearWeatherTime);
        nbt.func_74768_a("rainTime", rainTime);
        nbt.func_74768_a("thunderTime", thunderTime);
        nbt.func_74757_a("raining", raining);
        nbt.func_74757_a("thundering", thundering);
        return nbt;
    }

    public long getSeed() {
        return seed;
    }

    public long func_76073_f() {
        return dayTime;
    }

    public long func_82573_f() {
        return gameTime;
    }

    public boolean func_76061_m() {
        return thundering;
    }

    public boolean func_76059_o() {
        return raining;
    }

    public int func_230395_g_() {
        return clearWeatherTime;
    }

    public void func_230391_a_(int time) {
        clearWeatherTime = time;
    }

    public int func_76071_n() {
        return thunderTime;
    }

    public void func_76090_f(int time) {
        thunderTime = time;
    }

    public int func_76083_p() {
        return rainTime;
    }

    public void func_76080_g(int time) {
        rainTime = time;
    }

    public void func_76069_a(boolean thundering) {
        this.thundering = thundering;
    }

    public void func_76084_b(boolean raining) {
        this.raining = raining;
    }

    public void func_76068_b(long time) {
        dayTime = time;
    }

    public void func_82572_b(long time) {
        gameTime = time;
    }
}
