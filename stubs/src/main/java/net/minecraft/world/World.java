// Stand-in for Minecraft's World: its key, type, info, rules, random and weather strengths.
package net.minecraft.world;

import java.util.Random;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.storage.IWorldInfo;
import net.minecraft.world.storage.ServerWorldInfo;

public abstract class World implements IWorld {
    /** OVERWORLD */
    public static final RegistryKey<World> field_234918_g_ = RegistryKey.of(new ResourceLocation("overworld"));
    /** THE_NETHER */
    public static final RegistryKey<World> field_234919_h_ = RegistryKey.of(new ResourceLocation("the_nether"));
    /** THE_END */
    public static final RegistryKey<World> field_234920_i_ = RegistryKey.of(new ResourceLocation("the_end"));

    /** rand */
    public final Random field_73012_v = new Random();
    /** prevRainingStrength, rainingStrength, prevThunderingStrength, thunderingStrength */
    public float field_73003_n;
    public float field_73004_o;
    public float field_73018_p;
    public float field_73017_q;

    protected final ServerWorldInfo worldInfo;
    private final RegistryKey<World> dimension;
    private final DimensionType dimensionType;
    private final GameRules gameRules = new GameRules();

    protected World(ServerWorldInfo worldInfo, RegistryKey<World> dimension, DimensionType dimensionType) {
        this.worldInfo = worldInfo;
        this.dimension = dimension;
        this.dimensionType = dimensionType;
    }

    /** getWorldInfo */
    public IWorldInfo func_72912_H() {
        return worldInfo;
    }

    /** getDimensionKey */
    public RegistryKey<World> func_234923_W_() {
        return dimension;
    }

    /** getDimensionType */
    public DimensionType func_230315_m_() {
        return dimensionType;
    }

    /** getGameRules */
    public GameRules func_82736_K() {
        // Each world holds its own GameRules in this stub, whereas Minecraft's getGameRules
        // returns the rules kept in the world info.
        return gameRules;
    }

    /** getDayTime */
    public long func_72820_D() {
        return worldInfo.func_76073_f();
    }

    /** getGameTime */
    public long func_82737_E() {
        return worldInfo.func_82573_f();
    }

    /** getRainStrength */
    public float func_72867_j(float partialTicks) {
        return field_73003_n + (field_73004_o - field_73003_n) * partialTicks;
    }

    /** getThunderStrength */
    public float func_72819_i(float partialTicks) {
        return (field_73018_p + (field_73017_q - field_73018_p) * partialTicks) * func_72867_j(partialTicks);
    }

    /** getMoonFactor */
    public float func_242413_ae() {
        return DimensionType.field_235998_b_[dimensionType.func_236035_c_(func_72820_D())];
    }

    /** func_242415_f: the celestial angle as a fraction of the day (0 at noon, 0.5 at midnight) */
    public float func_242415_f(float partialTicks) {
        return dimensionType.func_236032_b_(func_72820_D());
    }
}
