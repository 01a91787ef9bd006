/*
 * Handles overworld load and unload events and finds a dawn time for new worlds. On load it stores
 * the world in B3M_Core and, if the mod is enabled, on the server loads the saved settings once.
 * If game time is still under 20 ticks it moves the clock to the start date or to dawn. It then
 * syncs system or world time and can realign the Serene Seasons cycle. Unload clears the static
 * world references so the next load reads them again. getDawnTime scans forward in 10-tick steps
 * until the sun reaches dawnSunAngle, then steps back tick by tick.
 */
package melbelor.B3M;

import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import sereneseasons.handler.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

public class WorldEvents
{
	@SubscribeEvent
	@SuppressWarnings("deprecation")
	public void onWorldLoad(WorldEvent.Load event) {
		World world = (World)event.getWorld();

		// Only the overworld triggers any of this.
		if (world.func_234923_W_() == World.field_234918_g_) {
			// Set before the enabled check, so B3M_Core has the world even when the mod is off.
			B3M_Core.world = world;
			if (!B3M_Core.isModEnabled()) {
				return;
			}

			if (Side.getEffectiveSide() == Side.SERVER) {
				// Loaded only once; unload resets this to null so the next world reads its own
				// data.
				if (B3M_Core.worldData == null) {
					B3M_Core.worldData = WorldData.get();
					B3M_Core.worldData.func_76185_a();
				}

				ServerWorld serverWorld = (ServerWorld)event.getWorld();

				// Only near-new worlds are moved, so an existing world's clock is left alone.
				if (serverWorld.func_82737_E() < 20) {
					if (B3M_Core.startDate > 0) {
						if(Settings.shouldOverrideDawn()) {
							serverWorld.func_241114_a_(B3M_Core.startDate);
						} else {// Update dawn tick on world load
							if (B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") && B3M_Core.startOnDawn.equalsIgnoreCase("yes")) {
								long dawnTime = getDawnTime(serverWorld, B3M_Core.startDate);
								serverWorld.func_241114_a_(dawnTime);
							}
						}
					} else { // No start date set, move the current time to dawn
						if (B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") && B3M_Core.startOnDawn.equalsIgnoreCase("yes")) {
							long dawnTime = getDawnTime(serverWorld, serverWorld.func_82737_E());
							serverWorld.func_241114_a_(dawnTime);
						}
					}
				}

				if (B3M_Core.systemTime.equalsIgnoreCase("yes")) {
					B3M_Core.initSystemTime(B3M_Core.getWorldServer(World.field_234918_g_));
				} else if (B3M_Core.worldTime > 0L) {
					B3M_Core.resetWorldTime(B3M_Core.getWorldServer(World.field_234918_g_));
				}

				if (B3M_Core.hasSerene()) {
					if (B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes")) {
						// Spring start in days, scaled to the season length: 91.25 gives 305, 30
						// gives 305/(91.25/30) ≈ 100.3.
						float springStart = 305.0f/(91.25f/B3M_Core.seasonLength);
						long worldTime = serverWorld.func_72820_D();
						// The cycle is four seasons of 24000-tick days; at the 91.5 maximum that
						// is 8,784,000 ticks, which fits the int cast.
						long timeInCycle = (worldTime + (long)(24000.0f*springStart)) % (int)(24000.0f*B3M_Core.seasonLength*4f);
						if (B3M_Core.latitude < 0.0f) {
							// South of the equator the cycle is shifted back two seasons, half a
							// year.
							timeInCycle = (worldTime + (long)(24000.0f*(springStart-B3M_Core.seasonLength*2.0f))) % (int)(24000.0f*B3M_Core.seasonLength*4f);
						}

						SeasonSavedData seasonData = SeasonHandler.getSeasonSavedData(serverWorld);
						seasonData.seasonCycleTicks = (int)timeInCycle;
						seasonData.func_76185_a();
						SeasonHandler.sendSeasonUpdate(serverWorld);
					}
				}
			}
		}
	}

	@SubscribeEvent
	public void onWorldUnload(WorldEvent.Unload event) {
		World world = (World)event.getWorld();

		if (world.func_234923_W_() == World.field_234918_g_) {
			B3M_Core.world = null;
			B3M_Core.worldData = null;

			// Options are saved only when the effective side equals the side returned by
			// Side.getSide().
			if (Side.getEffectiveSide() == Side.getSide()) {
				Settings.saveOptions();
			}
		}
	}

	/**
	 * Gets proper dawn time, used when starting a new world
	 * @param world The world
	 * @param startTime The time to start searching from
	 * @return Dawn time
	 */
	@SuppressWarnings("deprecation")
	private long getDawnTime(World world, long startTime) {
		if (!B3M_Core.systemTime.equalsIgnoreCase("yes") && B3M_Core.isModEnabled()) {
			// Limits the scan below to 1201 - offset steps of 10 ticks.
			int offset = 200; // Dawn search offset

			double seasonalTilt = B3M_Core.getSunTilt(startTime, 0f);
			double drawDist = 100.0f * Math.cos(Math.toRadians(seasonalTilt));
			double seasonalDist = 100.0f * Math.sin(Math.toRadians(seasonalTilt));

			float celestialAngle = B3M_Core.getCelestialAngle(world, startTime, 0f);
			float angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
			// If the sun is already above dawn height or it is afternoon, restart at tick 2000 of
			// this day or the next: tick-in-day 15000 at time 39000 gives 39000 + 24000 - 15000 +
			// 2000 = 50000.
			if (angle > B3M_Core.dawnSunAngle || B3M_Core.getTickInDay(startTime) >= 12000) {
				if (B3M_Core.getTickInDay(startTime) < 2000) {
					startTime = (startTime - B3M_Core.getTickInDay(startTime) + 2000);
				} else {
					startTime = (startTime + 24000) - B3M_Core.getTickInDay(startTime) + 2000;
				}
			} else {
				// Otherwise the search window shrinks as the day goes on: tick-in-day 5000 gives
				// offset 500, so 701 steps cover 7000 ticks.
				offset = (int)(B3M_Core.getTickInDay(startTime) / 10);
				if (offset < 200) {
					offset = 200;
				}
			}

			long time = startTime;
			for (int i=0; i <= 1200 - offset; i++) { // At most 10000 gameticks from now, in steps of 10
				time = startTime + i*10;
				seasonalTilt = B3M_Core.getSunTilt(time, 0f);
				drawDist = 100.0f * Math.cos(Math.toRadians(seasonalTilt));
				seasonalDist = 100.0f * Math.sin(Math.toRadians(seasonalTilt));
				celestialAngle = B3M_Core.getCelestialAngle(world, time, 0f);
				angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
				if (angle >= B3M_Core.dawnSunAngle) {
					// A crossing at or before tick 2000 is snapped to tick 2000 of that day.
					if (B3M_Core.getTickInDay(time) <= 2000) {
						return time - B3M_Core.getTickInDay(time) + 2000; // Set Time to be early morning
					} else {
						// Steps back one tick at a time to find the first tick at dawn height; if
						// all nine earlier ticks are above it, time - 9 is used.
						for (int j=1; j<10; j++) {
							seasonalTilt = B3M_Core.getSunTilt(time - j, 0f);
							drawDist = 100.0f * Math.cos(Math.toRadians(seasonalTilt));
							seasonalDist = 100.0f * Math.sin(Math.toRadians(seasonalTilt));
							celestialAngle = B3M_Core.getCelestialAngle(world, time - j, 0f);
							angle = B3M_Core.getSunHeightAngle(celestialAngle, drawDist, seasonalDist);
							if (angle < B3M_Core.dawnSunAngle) {
								return time - j + 1;
							}
						}
						return time - 9;
					}
				}
			}

			// No crossing found, so tick 12000 of the start day.
			return startTime - B3M_Core.getTickInDay(startTime) + 12000; // If no match, returns middle of day
		}

		// With system time on or the mod disabled, the time is returned unchanged.
		return startTime;
	}
}
