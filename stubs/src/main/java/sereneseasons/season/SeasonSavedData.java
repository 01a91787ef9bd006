// Stand-in for Serene Seasons' SeasonSavedData: where each world is in the season cycle.
package sereneseasons.season;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.storage.WorldSavedData;

public class SeasonSavedData extends WorldSavedData {
    public static final String DATA_IDENTIFIER = "seasons";
    public int seasonCycleTicks;

    public SeasonSavedData() {
        super(DATA_IDENTIFIER);
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        seasonCycleTicks = nbt.func_74762_e("SeasonCycleTicks");
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        nbt.func_74768_a("SeasonCycleTicks", seasonCycleTicks);
        return nbt;
    }
}
