// Stand-in for the Serene Seasons mod class: its season handler ticks the season cycle.
package sereneseasons.core;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import sereneseasons.handler.season.SeasonHandler;

@Mod("sereneseasons")
public class SereneSeasons {
    public SereneSeasons() {
        MinecraftForge.EVENT_BUS.register(new SeasonHandler());
    }
}
