// Stand-in for Serene Seasons' SeasonHandler: moves each world's season cycle one tick per world tick and
// sends it to the clients.
package sereneseasons.handler.season;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import sereneseasons.season.SeasonSavedData;

public class SeasonHandler {
    /** The cycle tick last sent to the clients of each world. */
    public static final Map<RegistryKey<World>, Integer> clientSeasonCycleTicks = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;
        if (!event.world.func_82736_K().func_223586_b(GameRules.field_223607_j)) return;
        SeasonSavedData data = getSeasonSavedData(event.world);
        data.seasonCycleTicks++;
        data.func_76185_a();
    }

    public static SeasonSavedData getSeasonSavedData(World world) {
        return ((ServerWorld) world).func_217481_x().func_215752_a(SeasonSavedData::new, SeasonSavedData.DATA_IDENTIFIER);
    }

    public static void sendSeasonUpdate(World world) {
        clientSeasonCycleTicks.put(world.func_234923_W_(), getSeasonSavedData(world).seasonCycleTicks);
    }
}
