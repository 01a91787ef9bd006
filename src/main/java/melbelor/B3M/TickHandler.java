/*
 * After each client tick, while no screen is open, it calls B3M_Core's onTickInGame. After each
 * world tick it keeps the Serene Seasons cycle position in step with the world time. mc is set
 * only when the handler is built on the client side, and onTick reads it.
 */
package melbelor.B3M;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import sereneseasons.handler.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

public class TickHandler {
    private static Minecraft mc;

    public TickHandler() {
        if(Side.isSideClient()) mc = Minecraft.func_71410_x();
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled.
        if(event.phase.equals(TickEvent.Phase.START)) return;

        Screen guiscreen = mc.field_71462_r;

        if(guiscreen == null) {
            B3M_Core.getInstance().onTickInGame();
        } else if(mc.field_71439_g == null && B3M_Core.sentSyncRequest) {
            B3M_Core.sentSyncRequest = false;
            Settings.setDefaults();
        }
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if(event.phase.equals(TickEvent.Phase.START)) return;
        if(!B3M_Core.isModEnabled()) return;

        if(B3M_Core.hasSerene() && B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes")) {
            // springStart scales day 305 of a 91.25-day season to the configured length. With
            // seasonLength 91.25 and world time 0, the position is 7,320,000 ticks into an
            // 8,760,000-tick cycle.
            float springStart = 305.0F / (91.25F / B3M_Core.seasonLength);
            long worldTime = event.world.func_72912_H().func_76073_f();
            long timeInCycle = (worldTime + (long)(24000F * springStart)) % (int)(24000F * B3M_Core.seasonLength * 4F);
            // Negative latitude moves the offset back two seasons; with seasonLength 91.25 the
            // offset becomes 122.5 days.
            if(B3M_Core.latitude < 0F) {
                timeInCycle = (worldTime + (long)(24000F * (springStart - (B3M_Core.seasonLength * 2F)))) % (int)(24000F * B3M_Core.seasonLength * 4F);
            }

            SeasonSavedData seasonData = SeasonHandler.getSeasonSavedData(event.world);
            // Writes only when off by more than 5 ticks, then calls func_76185_a and sends the
            // season update.
            if ((seasonData.seasonCycleTicks > timeInCycle + 5L) || (seasonData.seasonCycleTicks < timeInCycle - 5L)) {
                seasonData.seasonCycleTicks = (int)timeInCycle;
                seasonData.func_76185_a();
                SeasonHandler.sendSeasonUpdate(event.world);
            }
        }
    }
}
