// Stand-in for Minecraft's DimensionType: sky light, fixed time, the celestial angle and moon phases.
package net.minecraft.world;

public class DimensionType {
    /** MOON_PHASE_FACTORS: the moon's brightness for each of the 8 phases, full moon first. */
    public static final float[] field_235998_b_ = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

    public static final DimensionType OVERWORLD = new DimensionType(null, true);
    public static final DimensionType THE_NETHER = new DimensionType(18000L, false);
    public static final DimensionType THE_END = new DimensionType(6000L, false);

    private final Long fixedTime;
    private final boolean hasSkyLight;

    private DimensionType(Long fixedTime, boolean hasSkyLight) {
        this.fixedTime = fixedTime;
        this.hasSkyLight = hasSkyLight;
    }

    /** The game's celestial angle: 0 at noon, 0.5 at midnight, eased so days run a little longer than nights. */
    public float func_236032_b_(long dayTime) {
        double day = (fixedTime != null ? fixedTime : dayTime) / 24000.0D - 0.25D;
        day -= Math.floor(day);
        double eased = 0.5D - Math.cos(day * Math.PI) / 2.0D;
        return (float) (day * 2.0D + eased) / 3.0F;
    }

    /** getMoonPhase: a new phase every day, 8 in all. */
    public int func_236035_c_(long dayTime) {
        return (int) (dayTime / 24000L % 8L + 8L) % 8;
    }

    /** hasSkyLight */
    public boolean func_218272_d() {
        return hasSkyLight;
    }
}
