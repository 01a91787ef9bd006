/*
 * After each world tick, keeps the Serene Seasons cycle position matched to the world time. It
 * uses the same formula and 5-tick tolerance as TickHandler.onWorldTick, without any client state.
 */
package melbelor.B3M;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import sereneseasons.handler.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

public class TickHandlerServer {
    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if(event.phase.equals(TickEvent.Phase.START)) return;
        if(!B3M_Core.isModEnabled()) return;

        if(B3M_Core.hasSerene() && B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes")) {
            // For example seasonLength 45.625 gives a springStart of 152.5 days and a
            // 4,380,000-tick cycle.
            float springStart = 305.0F / (91.25F / B3M_Core.seasonLength);
            long worldTime = event.world.func_72912_H().func_76073_f();
            long timeInCycle = (worldTime + (long)(24000F * springStart)) % (int)(24000F * B3M_Core.seasonLength * 4F);
            // Southern latitudes move back two seasons; in that example the offset is 152.5 -
            // 91.25 = 61.25 days.
            if(B3M_Core.latitude < 0F) {
                timeInCycle = (worldTime + (long)(24000F * (springStart - (B3M_Core.seasonLength * 2F)))) % (int)(24000F * B3M_Core.seasonLength * 4F);
            }

            SeasonSavedData seasonData = SeasonHandler.getSeasonSavedData(event.world);
            if ((seasonData.seasonCycleTicks > timeInCycle + 5L) || (seasonData.seasonCycleTicks < timeInCycle - 5L)) {
                // The cast fits an int because timeInCycle is below the int cycle length.
                seasonData.seasonCycleTicks = (int)timeInCycle;
                seasonData.func_76185_a();
                SeasonHandler.sendSeasonUpdate(event.world);
            }
        }
    }
}
