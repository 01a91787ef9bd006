/*
 * Runs the mod in one client game joined to its own server and checks its jobs where the game
 * would start them: console commands, the ticking clock, weather, sleep, the HUD and debug text,
 * the sky hooks, the season sync and the update notice. The game is built once for the class and
 * kept in Play, whose static helpers the tests call. Before each test the mod is switched on and
 * its settings reset, but the world is not rebuilt, so day time and the player's chat carry over
 * from earlier tests.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static melbelor.B3M.Play.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import example.Game;
import net.minecraft.client.gui.screen.WorldSelectionScreen;
import net.minecraft.client.particle.DripParticle;
import net.minecraft.world.storage.IServerWorldInfo;
import net.optifine.shaders.Shaders;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sereneseasons.handler.season.SeasonHandler;
import sereneseasons.season.SeasonSavedData;

/**
 * The jobs of a client game joined to its own server, each started where the game starts it.
 */
class ClientJobsTest {
	/**
	 * Static, so JUnit makes one folder for the whole class; it holds the game folder, the world,
	 * the config and the update file.
	 */
	@TempDir
	static File dir;

	@BeforeAll
	static void start() throws Exception {
		File update = new File(dir, "update.json");
		// The latest promotion, 1.16.4-05, is newer than the 1.16.4-02 the debug screen shows for
		// the mod, so the version check has an update to announce.
		Files.write(update.toPath(), "{\"promos\":{\"1.16.4-latest\":\"1.16.4-05\"},\"1.16.4\":{\"1.16.4-03\":\"\"}}".getBytes(StandardCharsets.UTF_8));
		System.setProperty("forge.updateJSON", update.getPath());
		// Game loads the mods in its constructor, and the client only joins its world in start, so
		// both must come before the first tick.
		Play.game = new Game(dir, false, true, "en_us");
		game.start();
		game.tick(1);
	}

	@BeforeEach
	void reset() {
		// Some tests set shaders, F3 and the language directly rather than by command, so they are
		// put back here.
		Shaders.shaderPackLoaded = false;
		game.mc.field_71474_y.field_74330_P = false;
		game.mc.field_71474_y.field_74363_ab = "en_us";
		// The mod is switched on first because other commands are refused while it is off; the
		// tick afterwards lets the client take the reset settings from the server.
		game.command("ts on");
		game.command("ts 1");
		game.command("ts reset");
		game.tick(1);
	}

	/**
	 * Returns the first line of a new frame with the given start, or null if there is none; each
	 * call draws a fresh frame, so chat lines already returned are not seen again.
	 */
	static String line(String start) {
		for(String line : game.frame()) if(line.startsWith(start)) return line;
		return null;
	}

	static float skyValue(String name) {
		String sky = line("sky: ");
		// Reads the number after the name up to the next comma: "sun height 89.97, sun size" gives
		// 89.97. A field with no comma after it, such as the moon phase at the end, can't be read
		// this way.
		int at = sky.indexOf(name + " ") + name.length() + 1;
		return Float.parseFloat(sky.substring(at, sky.indexOf(',', at)));
	}

	@Test
	void modLoads() {
		assertTrue(B3M_Core.hasSerene());
		assertTrue(B3M_Core.hasShadersModCore());
		assertTrue(B3M_Core.getSerene() instanceof sereneseasons.core.SereneSeasons);
		assertEquals(game.server, B3M_Core.mcServer);
		assertTrue(new File(dir, "config/b3m.cfg").exists());
		assertEquals(game.mc.field_71441_e, B3M_Core.getWorld());
		// Joining has already made the client ask the server for its settings.
		assertTrue(B3M_Core.sentSyncRequest);
		assertEquals("[B3M] Latitude is 23.5", say("B3M Latitude"));
		assertTrue(line("hud: ").matches("hud: \\d+:\\d\\d - Day \\d+ .*"));
	}

	@Test
	void timeMultiplierSlowsSpeedsAndStopsTheClock() {
		// With multiplier 3 the clock moves one tick for every three game ticks, so 30 ticks add
		// 10; with -4 it moves four ticks per game tick, so 30 add 120; 0 stops it.
		assertEquals("[B3M] Time multiplier is now 3", say("ts 3"));
		long time = dayTime();
		game.tick(30);
		assertEquals(time + 10, dayTime());
		say("ts -4");
		time = dayTime();
		game.tick(30);
		assertEquals(time + 120, dayTime());
		say("ts 0");
		time = dayTime();
		game.tick(30);
		assertEquals(time, dayTime());
		// The command refuses values over 72 and leaves the multiplier at 0.
		assertTrue(say("ts 100").startsWith("Integer must not be more than 72, found 100"));
		assertEquals(0, B3M_Core.getTimeMultiplier());

		// Run on the server thread, as commands are; the raw setter given -3000 makes the getter
		// report -2000 while the timeMultiplier field reads 0, and setTimeMultiplier caps 99 at
		// 72, as does tickScale.
		game.server.runOnThread(() -> B3M_Core.setTimeMultiplierRaw(-3000));
		assertEquals(-2000, B3M_Core.getTimeMultiplier());
		assertEquals(0, B3M_Core.timeMultiplier);
		game.server.runOnThread(B3M_Core::resetTimeMultiplier);
		assertEquals(0, B3M_Core.getTimeMultiplier());
		game.server.runOnThread(() -> B3M_Core.setTimeMultiplier(99));
		assertEquals(72, B3M_Core.getTimeMultiplier());
		assertEquals(72F, B3M_Core.tickScale);
	}

	@Test
	void disabledModRefusesCommandsAndFallsBack() {
		say("ts 3");
		assertEquals("[B3M] Mod is now disabled", say("ts off"));
		// Another "no" while off prints nothing, and the other commands are refused with one
		// message.
		assertTrue(game.command("ts no").isEmpty());
		assertEquals("[B3M] Cannot use command while mod is disabled", say("ts set Latitude 10"));
		assertEquals("[B3M] Cannot use command while mod is disabled", say("ts system"));
		assertEquals("[B3M] Cannot use command while mod is disabled", say("ts Latitude"));
		long time = dayTime();
		// Disabled, the clock moves one tick per game tick despite multiplier 3, and the sun size
		// is 15 rather than the configured 10.
		game.tick(9);
		assertEquals(time + 9, dayTime());
		assertEquals(15F, B3M_Core.getSunSize());
		assertEquals("[B3M] Mod is now enabled", say("ts yes"));
		assertEquals(23.5F, B3M_Core.latitude);
	}

	@Test
	void systemTimeFollowsTheClockUntilAMultiplierIsSet() {
		// The day time from "ts time 7 30" is kept so the test can check that leaving system time
		// restores it.
		say("ts time 7 30");
		long saved = dayTime();
		assertEquals("[B3M] Game time is now synced with system time", say("ts system"));
		Calendar now = new GregorianCalendar();
		long seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
		// A day of 86400 seconds spans 24000 ticks, so a tick is 3.6 seconds: at 14:30:00, 52200 s
		// gives 14500, which must be within 3 of the mod's tick in day.
		assertEquals(Math.round(seconds / 3.6), B3M_Core.getTickInDay(dayTime()), 3);
		game.tick(1);
		// 72 matches a real day: 86400 s at 20 ticks a second is 1,728,000 game ticks, 72 for each
		// of the 24000 day ticks.
		assertEquals(72F, B3M_Core.tickScale);
		assertTrue(game.frame().contains("hud: " + new SimpleDateFormat("d MMMM yyyy").format(now.getTime()) + " (4,14 scale 0.5)"));
		assertEquals("[B3M] Game time is synced with system time", game.command("ts settings").get(1));
		// Setting a multiplier ends system time, puts back the saved day time and sets systemTime
		// to "no".
		say("ts 2");
		assertEquals(saved, dayTime());
		assertEquals("no", B3M_Core.systemTime);
	}

	@Test
	void settingsReport() {
		List<String> all = game.command("ts settings");
		// The full report has 16 lines, page 1 has 8 and page 2 has 10; with the sun declination
		// fixed, page 1 gains a Sun Tilt line at index 8.
		assertEquals(16, all.size());
		assertEquals("[B3M] Time multiplier is 1", all.get(1));
		assertTrue(all.contains("[B3M] Darker Nights is enabled"));
		List<String> first = game.command("ts settings 1");
		assertEquals(8, first.size());
		assertEquals("[B3M] Latitude is 23.5", first.get(3));
		say("ts set VariableSunDeclination no");
		assertEquals("[B3M] Sun Tilt is 0.0", game.command("ts settings 1").get(8));
		List<String> second = game.command("ts settings 2");
		assertEquals(10, second.size());
		assertEquals("[B3M] Sun Size is 10.0", second.get(3));
	}

	@Test
	void eachKeyReadsItsValue() {
		String[][] keys = {
				{"VariableSunDeclination", "Variable Sun Declination is enabled"}, {"DaylightSaving", "Daylight Saving is enabled"},
				{"SereneSeasonControl", "SereneSeason Control is enabled"}, {"DawnSunAngle", "Dawn Sun Angle is 2.5"},
				{"SunTilt", "Sun Tilt is 0.0"}, {"SeasonLength", "Season Length is 91.25"}, {"SunSize", "Sun Size is now 10.0"},
				{"MoonSize", "Moon Size is now 10.0"}, {"Latitude", "Latitude is 23.5"}, {"LocalOffset", "Local Offset is 0.0"},
				{"ResetWeatherAfterSleep", "Reset Weather After Sleep is disabled"}, {"RoundCelestials", "Round Celestials is enabled"},
				{"TintedCelestials", "Tinted Celestials is enabled"}, {"DarkerNights", "Darker Nights is enabled"},
				{"SkyColorMod", "SkyColorMod is 0.75 ("}, {"FogColorMod", "FogColorMod is 0.75 ("}, {"FogColorModNight", "FogColorModNight is 0.01"},
				{"ColorsSunriseSunset", "ColorsSunriseSunset is 0.2"}, {"CloudBrightness", "Cloud Brightness is 0.7 ("},
				{"CloudBrightnessNight", "Cloud Brightness 2 is 0.02"}, {"SunBrightness", "Sun Brightness is 0.75 ("},
				{"NightBrightness", "Night Brightness is 0.05"}, {"Moonlight", "Moonlight is enabled"}, {"StarBrightness", "Star Brightness is 0.5 ("},
				{"StarBrightness2", "Star Brightness 2 is 0.8"}, {"UpdateLightmap1", "Lightmap 1 is 1.0/0.0"}, {"UpdateLightmap2", "Lightmap 2 is 1.0/0.0"},
				{"Thunder", "Thunder settings are 12000, 3600, 168000, 12000"}, {"Rain", "Rain settings are 12000, 12000, 168000, 12000"}};
		// Only the start of each answer is checked, since some add a part in brackets.
		for(String[] key : keys) {
			assertTrue(say("ts " + key[0]).startsWith("[B3M] " + key[1]), key[0]);
		}
	}

	@Test
	void changingAValueMarksTheWorldAndSyncsTheClients() {
		// Clears the world data's changed flag so the check after the command shows that the
		// command set it.
		B3M_Core.worldData.func_76186_a(false);
		assertEquals("[B3M] Latitude is now 45.0", say("ts set Latitude 45"));
		assertTrue(B3M_Core.worldData.func_76188_b());
		// The client's copy is set from the packet the command sent
		B3M_Core.latitude = 1F;
		game.tick(1);
		assertEquals(45F, B3M_Core.latitude);
		// Both "NO" and an unknown word turn a switch off; 30.1 is stored as 30.0; "reset" gives
		// the default 10.0.
		assertEquals("[B3M] Darker Nights is now disabled", say("ts set DarkerNights NO"));
		assertEquals("[B3M] Darker Nights is now disabled", say("ts set DarkerNights maybe"));
		assertEquals("[B3M] Season Length is now 30.0", say("ts set SeasonLength 30.1"));
		assertEquals("[B3M] Sun Size is now 10.0", say("ts set SunSize reset"));
		// Lightmap 1 given 0.3 reports 0.3 as its second part and 1 - 0.3 = 0.7 as its first.
		assertEquals("[B3M] Lightmap 1 is now 0.7/0.3", say("ts set UpdateLightmap1 0.3"));
		assertEquals("[B3M] FogColorModNight is now 0.8", say("ts set FogColorModNight 0.8"));
		assertEquals(1F, B3M_Core.fogColorModNight[2]);
	}

	@Test
	void dateAndTimeMoveTheHudCalendarAndClock() {
		// Day 3 of year 2 is day index 367, so it starts at 367 × 24000 = 8,808,000.
		assertTrue(say("ts date 3 1 2").startsWith("[B3M] Date set to 3-1-0002 (88"));
		// Tick 0 of a day shows 6:00, so 7:30 is 1.5 hours or 1500 ticks later: 8,808,000 + 1500 =
		// 8,809,500.
		assertEquals("[B3M] Time set to 7:30:00 (8809500)", say("ts set time 7 30"));
		game.tick(1);
		List<String> frame = game.frame();
		assertTrue(frame.contains("hud: 7:30 - Day 3 (4,4 scale 0.5)"), frame.toString());
		assertTrue(frame.contains("hud: 3 January 0002 (4,14 scale 0.5)"), frame.toString());
		// 5 March is day 64 of year 2 (31 + 28 + 5), index 428, starting at 10,272,000; the time
		// of day 1501 is kept, one on from 1500 after the tick.
		assertEquals("[B3M] Date set to 5-3-0002 (10273501)", say("ts set date 5 3"));
		// 17:59:59 after 6:00 is 17999.72 ticks, rounded to 18000: 10,272,000 + 18000 =
		// 10,290,000.
		assertEquals("[B3M] Time set to 23:59:59 (10290000)", say("ts time 23 59 59"));
	}

	@Test
	void weatherLengthsAndPace() {
		IServerWorldInfo info = game.overworld().func_72912_H();
		// With Rain 1 5 1 7 and the weather counters cleared, the next tick sets the rain counter
		// to 7, rain starts after 7 more ticks, and the counter is then 5.
		assertEquals("[B3M] Rain settings are now 1, 5, 1, 7", say("ts set Rain 1 5 1 7"));
		game.server.runOnThread(() -> {
			info.func_230391_a_(0);
			info.func_76080_g(0);
			info.func_76084_b(false);
		});
		game.tick(1);
		assertEquals(7, info.func_76083_p());
		game.tick(7);
		assertTrue(info.func_76059_o());
		game.tick(1);
		assertEquals(5, info.func_76083_p());
		// At multiplier 3 the counter steps once in three ticks: 5 down to 4.
		say("ts 3");
		game.tick(3);
		assertEquals(4, info.func_76083_p());
		assertEquals("[B3M] Rain settings are now 12000, 12000, 168000, 12000", say("ts set Rain reset"));
		B3M_Core.worldData.func_76186_a(false);
		assertEquals("[B3M] Thunder settings are now 1, 2, 3, 4", say("ts set Thunder 1 2 3 4"));
		assertTrue(B3M_Core.worldData.func_76188_b());

		// By default sleeping leaves the rain; with ResetWeatherAfterSleep on it stops it and sets
		// the rain time to 0.
		game.sleep();
		assertTrue(info.func_76059_o());
		say("ts set ResetWeatherAfterSleep yes");
		game.sleep();
		assertFalse(info.func_76059_o());
		assertEquals(0, info.func_76083_p());
	}

	@Test
	void clientAsksForAndTakesTheServersSettings() {
		// Once the flag is cleared the client sends the request again on its next tick.
		B3M_Core.sentSyncRequest = false;
		game.tick(1);
		assertTrue(B3M_Core.sentSyncRequest);
		// Runs the server's queued tasks at once so its answer is waiting before the next client
		// tick.
		game.server.runOnThread(game.server::runTasks);
		// The server answered with the settings it had; the client applies them on its next tick
		B3M_Core.latitude = 1F;
		game.tick(1);
		assertEquals(23.5F, B3M_Core.latitude);

		say("ts set Latitude 45");
		// Leaving for the world list clears the request flag and puts the client's latitude back
		// to 23.5 though the server holds 45; the screen is closed afterwards so later tests stay
		// in the world.
		game.mc.func_147108_a(new WorldSelectionScreen());
		assertFalse(B3M_Core.sentSyncRequest);
		assertEquals(23.5F, B3M_Core.latitude);
		game.mc.func_147108_a(null);
	}

	@Test
	void sereneSeasonsFollowTheCalendar() {
		SeasonSavedData seasons = SeasonHandler.getSeasonSavedData(game.overworld());
		// Four seasons of 91.25 days make a 365-day cycle of 8,760,000 ticks; the season position
		// is the day time moved 305 days on.
		int cycle = (int) (24000F * 91.25F * 4F);
		say("ts 3");
		game.tick(30);
		long north = (dayTime() + 24000L * 305) % cycle;
		assertEquals(north, seasons.seasonCycleTicks, 5);
		assertEquals(seasons.seasonCycleTicks, SeasonHandler.clientSeasonCycleTicks.get(game.overworld().func_234923_W_()), 10);
		say("ts 1");
		// With the multiplier back at 1, a season counter 4 ahead of the calendar just runs on by
		// one tick, while one 6 ahead is pulled back to the calendar.
		game.server.runOnThread(() -> seasons.seasonCycleTicks = (int) ((dayTime() + 24000L * 305) % cycle) + 4);
		int kept = seasons.seasonCycleTicks;
		game.tick(1);
		assertEquals(kept + 1, seasons.seasonCycleTicks);
		game.server.runOnThread(() -> seasons.seasonCycleTicks += 2);
		game.tick(1);
		assertEquals((dayTime() + 24000L * 305) % cycle, seasons.seasonCycleTicks);
		say("ts set Latitude -10");
		game.tick(1);
		// South of the equator the seasons are half a cycle off: 305 - 182.5 = 122.5 days.
		long south = (dayTime() + (long) (24000F * (305F - 91.25F * 2F))) % cycle;
		assertEquals(south, seasons.seasonCycleTicks, 5);

		// 730000 is 91.25 × 24000 / 3, a third of a season.
		assertEquals(730000, B3M_Core.getSubSeasonDuration(10));
		say("ts set SereneSeasonControl no");
		assertEquals(90F, B3M_Core.getSeasonLength(30));
	}

	@Test
	void hudShowsClockAndDate() {
		setTime(0);
		List<String> frame = game.frame();
		assertTrue(frame.contains("hud: 6:00 - Day 1 (4,4 scale 0.5)"), frame.toString());
		assertTrue(frame.contains("hud: 1 January 0001 (4,14 scale 0.5)"), frame.toString());
		// With the label on, text size 2 and HPos 40, the line moves to x 40 at scale 1.0.
		say("ts set ShowTimeLabel yes");
		say("ts set TextSize 2");
		say("ts set HPos 40");
		assertTrue(game.frame().contains("hud: Time 6:00 - Day 1 (40,4 scale 1.0)"));
		say("ts set ShowDay no");
		say("ts set ShowDate no");
		assertEquals("hud: Time 6:00 (40,4 scale 1.0)", line("hud: "));
		assertEquals(1, game.frame().stream().filter(l -> l.startsWith("hud: ")).count());
		say("ts set ShowTimeLabel no");
		say("ts set ShowDay yes");
		say("ts set ShowDate yes");
		// Changing the client's language changes the labels on the next frame.
		game.mc.field_71474_y.field_74363_ab = "ru_ru";
		frame = game.frame();
		assertTrue(frame.contains("hud: 6:00 - День 1 (40,4 scale 1.0)"), frame.toString());
		assertTrue(frame.contains("hud: 1 января 0001 (40,14 scale 1.0)"), frame.toString());
		say("ts set ShowClock no");
		assertEquals(null, line("hud: "));
	}

	@Test
	void debugScreenLines() {
		setTime(0);
		game.mc.field_71474_y.field_74330_P = true;
		List<String> frame = game.frame();
		// Drawing the debug text leaves the GL matrix stack as it found it.
		assertEquals(0, org.lwjgl.opengl.GL11.getStackDepth());
		int lookingAt = frame.indexOf("hud: Looking at: nothing (2,47 scale 0.5)");
		assertTrue(frame.get(lookingAt + 1).startsWith("hud: Seed: "), frame.toString());
		assertTrue(frame.contains("hud: Time: 06:00 (0) Day: 1 (2,74 scale 0.5)"), frame.toString());
		assertTrue(frame.contains("hud: Multiplier: 1 (1.0) (2,83 scale 0.5)"));
		assertTrue(frame.contains("hud: Latitude: 23.50000, LocalOffset: 0.00000 (2,119 scale 0.5)"));
		assertTrue(frame.contains("hud: Facing: SOUTH (Towards positive Z) (180.00 / -0.0) (2,20 scale 0.5)"));
		assertTrue(frame.contains("hud: Client Light: 15 (15 sky, 0 block) (2,29 scale 0.5)"));
		assertTrue(frame.contains("hud: Local Difficulty: 2.25 / 0.00 (2,38 scale 0.5)"));
		assertTrue(frame.contains("hud: B3M 1.16.4-02 (774,29 scale 0.5)"), frame.toString());

	}

	@Test
	void sunFollowsLatitudeSeasonDaylightSavingAndOffset() {
		// 4,087,000 is day 171 at tick 7000, 13:00 with daylight saving, near midsummer, when at
		// latitude 23.5 the sun is overhead; without daylight saving noon is 4,086,000, and
		// LocalOffset 15 moves it an hour earlier to 4,085,000.
		setTime(4087000);
		assertEquals(90F, skyValue("sun height"), 1F);
		say("ts set DaylightSaving no");
		setTime(4086000);
		assertEquals(90F, skyValue("sun height"), 1F);
		say("ts set LocalOffset 15");
		setTime(4085000);
		assertEquals(90F, skyValue("sun height"), 1F);
		// 4,097,000 is 23:00 that day, midnight under the 15 offset.
		setTime(4097000);
		float northernMidnight = skyValue("sun height");
		say("ts set Latitude -23.5");
		setTime(4085000 + 183 * 24000);
		assertEquals(90F, skyValue("sun height"), 1F);
		// The night is reshaped in the south as in the north
		setTime(4097000 + 183 * 24000);
		assertEquals(northernMidnight, skyValue("sun height"), 1F);
		say("ts set Latitude 50");
		// 1,901,000 is day 80 at 11:00, noon under the offset, near the equinox, when at latitude
		// 50 the sun stands at 90 - 50 = 40.
		setTime(1901000);
		assertEquals(40F, skyValue("sun height"), 1F);

		// The moon phase steps every 72000 ticks, three days, counted from 6000.
		assertEquals(0, B3M_Core.getMoonPhase(6000L + 71999L));
		assertEquals(1, B3M_Core.getMoonPhase(6000L + 72000L));
		assertEquals(0.75F, B3M_Core.getCurrentMoonPhaseFactor(6000L + 72000L));
		setTime(1895000);
		double heading = Math.toRadians(B3M_Core.getSunHeading(game.mc.field_71441_e, 0F));
		assertEquals(90F, Math.toDegrees(heading), 5F);
		MatrixStack stack = new MatrixStack();
		B3M_Core.doSunsetRotations(stack, game.mc.field_71441_e, 0F);
		assertEquals(-Math.cos(heading), stack.transform(1, 0, 0).func_195899_a(), 0.001);
		assertEquals(-Math.cos(heading), B3M_Core.updateFogColor(game.mc.field_71441_e, 0F).func_195902_c(), 0.001);
	}

	@Test
	void skyLooksAsConfiguredOnlyWhenOnAndWithoutShaders() {
		// 1,902,000 is day 80 at 12:00; 1,913,000 at 23:00 gives 11 skylight subtracted.
		setTime(1902000);
		game.frame();
		assertEquals(0.75F, B3M_Core.getSkyColorMod());
		assertEquals(10F, B3M_Core.getSunSize());
		assertEquals("b3m:textures/moon_phases.png", B3M_Core.getMoonTexture().toString());
		assertEquals("minecraft:textures/environment/clouds.png", B3M_Core.getCloudTexture().toString());
		assertEquals(1F, B3M_Core.getLightmapMod("updateLightmap1L"));
		assertTrue(B3M_Core.doesGuiPauseGame());
		assertEquals(128F, B3M_Core.getCloudHeight());
		assertEquals(0, B3M_Core.getSkylightSubtracted());
		setTime(1913000);
		assertEquals(11, B3M_Core.getSkylightSubtracted());
		setTime(1902000);
		assertEquals(0.5F, B3M_Core.getStarBrightnessMod(0.2F));
		DripParticle drop = new DripParticle();
		B3M_Core.setParticleWaterColor(drop);
		assertEquals(0.49F, drop.particleRed);

		// With a shader pack the sky colour mod drops to 0.5, the sun texture goes blank and
		// lightmap 1 to 0.95; the flag is cleared again so the checks below run without it.
		Shaders.shaderPackLoaded = true;
		assertEquals(0.5F, B3M_Core.getSkyColorMod());
		assertEquals("b3m:textures/sun_blank.png", B3M_Core.getSunTexture().toString());
		assertEquals(0.95F, B3M_Core.getLightmapMod("updateLightmap1L"));
		Shaders.shaderPackLoaded = false;

		// Off, the values fall back: sun size 15, the game's moon texture and the star brightness
		// passed in.
		say("ts off");
		assertEquals(15F, B3M_Core.getSunSize());
		assertEquals(0.5F, B3M_Core.getSkyColorMod());
		assertEquals("minecraft:textures/environment/moon_phases.png", B3M_Core.getMoonTexture().toString());
		assertEquals(0.2F, B3M_Core.getStarBrightnessMod(0.2F));
		assertEquals(0.2F, B3M_Core.getNightBrightnessMod());
	}

	@Test
	void sleepingWakesAtDawn() {
		// 16000 is 22:00 on day 1; sleep wakes on day 2 at the first tick where the sun height
		// reaches DawnSunAngle, no earlier than 8:00.
		setTime(16000);
		game.sleep();
		long dawn = dayTime();
		assertEquals(2, B3M_Core.getDay(dawn));
		assertTrue(B3M_Core.getTickInDay(dawn) >= 2000);
		assertTrue(sunHeightAt(dawn) >= B3M_Core.dawnSunAngle);
		assertTrue(sunHeightAt(dawn - 1) < B3M_Core.dawnSunAngle);
		// Under system time waking lands on tick 0 of a day.
		say("ts system");
		game.sleep();
		assertEquals(0, dayTime() % 24000);
	}

	@Test
	void calendarForOtherMods() {
		say("ts date 5 3 2");
		say("ts time 7 30");
		game.tick(1);
		// 5 March of year 2 is day 365 + 64 = 429 counted from the start, day 64 of its year; 7501
		// is 7:30's 1500 plus the one tick.
		assertEquals(365 + 64, B3M_Core.getCurrentDay());
		assertEquals(64, B3M_Core.getCurrentDayInYear());
		assertEquals(2, B3M_Core.getCurrentYear());
		assertEquals(7501, B3M_Core.getCurrentTime());
		assertEquals("7:30", B3M_Core.getCurrentTimeString());
		assertEquals("5 March 0002", B3M_Core.getCurrentDate());
		assertEquals("5 March 0002", B3M_Core.getDate(dayTime()));
		// The setters clamp to ±90; the client's copy, set wrong here, comes back from the server
		// on the next tick.
		game.server.runOnThread(() -> assertEquals(90F, B3M_Core.setLatitude(120F)));
		game.server.runOnThread(() -> assertEquals(-90F, B3M_Core.setLongitudeOffset(-100F)));
		B3M_Core.latitude = 0F;
		game.tick(1);
		assertEquals(90F, B3M_Core.getLatitude());
	}

	@Test
	void updateNoticeIsShownOnce() {
		game.tick(5);
		// The notice stays at one chat line however many ticks pass, here and in earlier tests
		// sharing the same player.
		assertEquals(1, game.mc.field_71439_g.chat.stream().filter("[B3M] Version 1.16.4-05 is available"::equals).count());
	}

	@Test
	void shaderPackTiltsTheSunPath() {
		setTime(4086000);
		Shaders.shaderPackLoaded = true;
		// With a shader pack the sun path rotation is set to minus the latitude, and the seasonal
		// angle is subtracted at celestial angle 0.25 and added at 0.75.
		Shaders.sunPathRotation = 0F;
		B3M_Core.setSunDeclination(new MatrixStack(), 0F, 1);
		assertEquals(-23.5F, Shaders.sunPathRotation);
		float tilt = B3M_Core.getSeasonalSunAngle();
		assertNotEquals(0F, tilt);
		assertEquals(-23.5F - tilt, B3M_Core.getTiltedSunPathRotation(0.25F));
		assertEquals(-23.5F + tilt, B3M_Core.getTiltedSunPathRotation(0.75F));
		MatrixStack stack = new MatrixStack();
		B3M_Core.patchShadowTilt(stack, 0.25F);
		assertEquals(-Math.sin(Math.toRadians(tilt)), stack.transform(0, 1, 0).func_195902_c(), 0.001);
		assertEquals(0.001F, B3M_Core.getTiltedPosModelView(0)[1]);
		assertEquals("b3m:textures/sun_blank.png", B3M_Core.getSunTexture().toString());
	}
}
