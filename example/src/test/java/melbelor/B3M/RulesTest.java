/*
 * Tests B3M's rules through one game that is started once and kept running for the whole class.
 * Each test works through B3M_Core, Settings and WorldData directly or through "ts" commands. The
 * tests cover clamping and parsing, command bounds, date and time arithmetic around midnight, the
 * dawn search, weather counters, celestial angles, HUD placement, debug screen lines and the type
 * 2 sync. reset() runs before every test to put back the mod's settings and the client options
 * some tests change. World time is not reset, so a test that depends on the clock sets it itself
 * with setTime.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static melbelor.B3M.Play.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import example.Game;
import net.minecraft.command.CommandSource;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.ServerWorldInfo;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.opengl.GL11;

/**
 * The rules the jobs rest on, with their branches and error paths.
 */
class RulesTest {
	/**
	 * Static, so the one game started in start() serves every test.
	 */
	@TempDir
	static File dir;

	@BeforeAll
	static void start() throws Exception {
		Play.game = new Game(dir, false, false, "en_us");
		// Started once for the class; world time and world data carry over from test to test.
		game.start();
		game.tick(1);
	}

	@BeforeEach
	void reset() {
		// Client options that some tests turn on are turned off again, so each frame and debug
		// screen starts from the same state.
		game.mc.field_71474_y.field_74330_P = false;
		game.mc.field_71474_y.reducedDebugInfo = false;
		game.mc.field_71474_y.forceUnicodeFont = false;
		// The mod is switched back on, the multiplier set to 1 and the settings returned to their
		// defaults, in that order; one tick then lets the client receive the server's values.
		game.command("ts on");
		game.command("ts 1");
		game.command("ts reset");
		game.tick(1);
	}

	@Test
	void worldDataReadingClampsAndDerives() {
		CompoundNBT nbt = new CompoundNBT();
		// TimeMultiplier -4 gives a tick scale of 1/4 = 0.25. SeasonLength 30.1 rounds to the
		// nearest quarter, 30.0. Latitude 100 clamps to 90 and StartYear 0 to 1. "maybe" leaves
		// SystemTime at "no".
		nbt.func_74768_a("TimeMultiplier", -4);
		nbt.func_74776_a("SeasonLength", 30.1F);
		nbt.func_74776_a("Latitude", 100F);
		nbt.func_74768_a("StartYear", 0);
		nbt.func_74778_a("SystemTime", "maybe");
		new WorldData().func_76184_a(nbt);
		assertEquals(-4, B3M_Core.getTimeMultiplier());
		assertEquals(0.25F, B3M_Core.tickScale);
		assertEquals(30F, B3M_Core.seasonLength);
		assertEquals(90F, B3M_Core.latitude);
		assertEquals(1, B3M_Core.startYear);
		assertEquals("no", B3M_Core.systemTime);
		// 100 clamps to the top multiplier, giving scale 72, and SeasonLength 3 rises to the floor
		// of 7.
		nbt.func_74768_a("TimeMultiplier", 100);
		nbt.func_74776_a("SeasonLength", 3F);
		new WorldData().func_76184_a(nbt);
		assertEquals(72F, B3M_Core.tickScale);
		assertEquals(7F, B3M_Core.seasonLength);
		// -30 clamps to -20, giving a scale of 1/20 = 0.05.
		nbt.func_74768_a("TimeMultiplier", -30);
		new WorldData().func_76184_a(nbt);
		assertEquals(0.05F, B3M_Core.tickScale);
		// A fresh WorldData writes -20, the multiplier the last read left in B3M_Core.
		assertEquals(-20, new WorldData().func_189551_b(new CompoundNBT()).func_74762_e("TimeMultiplier"));
	}

	@Test
	void settingsParsing() {
		// Case is ignored for yes and no; any other text, and null, keep the current value.
		assertEquals("yes", Settings.parseOption("YES", "no"));
		assertEquals("no", Settings.parseOption("maybe", "no"));
		assertEquals("yes", Settings.parseOption(null, "yes"));
		assertEquals(0.5F, Settings.getOption("abc", 0F, 1F, 0.5F));
		// The padding is trimmed and 2 clamps to 1; "NaN" parses as a float but still keeps the
		// current 0.5.
		assertEquals(1F, Settings.getOption(" 2 ", 0F, 1F, 0.5F));
		assertEquals(0.5F, Settings.getOption("NaN", 0F, 1F, 0.5F));
		// Integer options take whole numbers only, so 7.5 keeps 3, while -8 clamps to 1.
		assertEquals(3, Settings.getOption("7.5", 1, 9, 3));
		assertEquals(1, Settings.getOption("-8", 1, 9, 3));

		// Rain: 5 is taken, x keeps 12000, 999999 clamps to 360000 and the missing fourth value
		// keeps 12000. FogColorModNight: 2 clamps to 1 and the missing third keeps 0.015.
		// UpdateLightmap2 0.25 leaves 0.75 as the left share.
		Settings.readOptions("Rain=5,x,999999\nFogColorModNight=0.5,2\nUpdateLightmap2=0.25\n");
		assertArrayEquals(new int[] {5, 12000, 360000, 12000}, B3M_Core.rainDurationRange);
		assertArrayEquals(new float[] {0.5F, 1F, 0.015F}, B3M_Core.fogColorModNight);
		assertEquals(0.75F, B3M_Core.updateLightmap2L);
		// Writing, resetting to defaults and reading the text back must give the same text, so
		// every written key is read back to the same value.
		String text = Settings.writeOptions();
		Settings.setDefaults();
		assertNotEquals(text, Settings.writeOptions());
		Settings.readOptions(text);
		assertEquals(text, Settings.writeOptions());

		// After reset both flags are yes, so there is no override; setting either one to no turns
		// the override on.
		assertFalse(Settings.shouldOverrideDawn());
		B3M_Core.startOnDawn = "no";
		assertTrue(Settings.shouldOverrideDawn());
		B3M_Core.startOnDawn = "yes";
		B3M_Core.variableSunDeclination = "no";
		assertTrue(Settings.shouldOverrideDawn());
	}

	@Test
	void commandTreeRefusesWhatItCannotRun() {
		List<String> out = new ArrayList<>();
		// A source made with level 1 runs "ts 3" on the server thread; the reply is Unknown
		// command and the multiplier stays 1.
		CommandSource player = new CommandSource((message, sender) -> out.add(message.getString()), 1, game.server);
		game.server.runOnThread(() -> game.server.func_195571_aL().func_197059_a(player, "ts 3"));
		assertTrue(out.get(0).startsWith("Unknown command"), out.toString());
		assertEquals(1, B3M_Core.getTimeMultiplier());
		// The command arguments carry their own bounds: the multiplier goes down to -20, the
		// latitude up to 90 and the day of month up to 31. Thunder with one number is incomplete.
		assertTrue(say("ts -21").startsWith("Integer must not be less than -20, found -21"));
		assertTrue(say("ts set Latitude 91").startsWith("Float must not be more than 90.0, found 91.0"));
		assertTrue(say("ts date 32 1").startsWith("Integer must not be more than 31, found 32"));
		assertTrue(say("ts set Thunder 5").startsWith("Unknown or incomplete command"));
		// The world data flag cleared here stays false after a command that fails to parse.
		B3M_Core.worldData.func_76186_a(false);
		assertTrue(say("ts set Foo 1").startsWith("Incorrect argument for command"));
		assertFalse(B3M_Core.worldData.func_76188_b());
	}

	@Test
	void dateAndTimeAroundMidnightAndInYearOne() {
		// Tick 0 is 6:00 of day one, so midnight falls at 18000: 17999 reads 23:59 and 18000 is 2
		// January.
		setTime(20000);
		// At 20000, already 2 January, asking for 1 January 0001 gives 364 × 24000 + 20000 =
		// 8756000, while asking for 2 January keeps 20000.
		assertEquals("[B3M] Date set to 1-1-0001 (8756000)", say("ts date 1 1 1"));
		setTime(20000);
		assertEquals("[B3M] Date set to 2-1-0001 (20000)", say("ts date 2 1 1"));
		// From 20000 (2:00) the time 1:00 lands at 19000. From 2000 (8:00 on 1 January) 3:00 lands
		// at 21000, after the midnight at 18000.
		assertEquals("[B3M] Time set to 1:00:00 (19000)", say("ts time 1 0"));
		setTime(2000);
		assertEquals("[B3M] Time set to 3:00:00 (21000)", say("ts time 3 0"));
		assertEquals("2 January 0001", B3M_Core.getDate(18000));
		// 365 × 24000 - 6000 is the midnight that ends day 365, the first tick of year 2.
		assertEquals("1 January 0002", B3M_Core.getDate(365 * 24000 - 6000));
		assertEquals("23:59", B3M_Core.getTimeString(17999));
		assertEquals(2, B3M_Core.getYear(365 * 24000 - 6000));
	}

	@Test
	void dawnSearch() {
		World world = game.overworld();
		// From 20000, before dawn, the dawn of the same day is found; from 8000, after dawn, the
		// next day's dawn is found.
		long night = 20000;
		long dawn = B3M_Core.getDawnTime(world, night);
		assertEquals(B3M_Core.getDay(night), B3M_Core.getDay(dawn));
		assertTrue(sunHeightAt(dawn) >= 2.5 && sunHeightAt(dawn - 1) < 2.5);
		long afternoon = 8000;
		long next = B3M_Core.getDawnTime(world, afternoon);
		assertEquals(B3M_Core.getDay(afternoon) + 1, B3M_Core.getDay(next));
		assertTrue(sunHeightAt(next) >= 2.5 && sunHeightAt(next - 1) < 2.5);
		// At latitude 80, starting from 1:00 of the day holding 4080000 (midnight 4074000 + 1000),
		// the expected answer is 2:00 of that day (4074000 + 2000).
		say("ts set Latitude 80");
		long midnightSun = 4080000 - 6000 + 1000;
		assertEquals(4080000 - 6000 + 2000, B3M_Core.getDawnTime(world, midnightSun));
		say("ts set Latitude 23.5");
		// Under system time, the search from 30000 and the search from exactly 24000 both give
		// 48000, the 6:00 that comes two days after tick 0.
		say("ts system");
		assertEquals(48000, B3M_Core.getDawnTime(world, 30000));
		assertEquals(48000, B3M_Core.getDawnTime(world, 24000));
	}

	@Test
	void weatherCountersUnderNegativeMultipliers() {
		World world = game.overworld();
		// From a counter of 10, multiplier -4 gives 6 and -20 gives 0; multiplier 0 and the mod
		// switched off both give 9.
		say("ts -4");
		assertEquals(6, B3M_Core.getRainTick(world, 10));
		say("ts -20");
		assertEquals(0, B3M_Core.getRainTick(world, 10));
		say("ts 0");
		assertEquals(9, B3M_Core.getRainTick(world, 10));
		say("ts off");
		assertEquals(9, B3M_Core.getRainTick(world, 10));
		// The first Rain value is back at its default of 12000 after the reset.
		assertEquals(12000, B3M_Core.getRainDurationRange(0));
	}

	@Test
	void celestialAngleWithDaylightSavingAndOffset() {
		World world = game.overworld();
		// 4086000 is 4080000 + 6000: noon of the day whose 6:00 is tick 4080000.
		long juneNoon = 4086000;
		assertEquals(0.9585F, B3M_Core.getCelestialAngle(world, juneNoon, 0F), 0.0005F);
		say("ts set Latitude -10");
		assertEquals(0.9998F, B3M_Core.getCelestialAngle(world, juneNoon, 0F), 0.0005F);
		say("ts set DaylightSaving no");
		assertEquals(0F, B3M_Core.getCelestialAngle(world, juneNoon, 0F), 0.0001F);
		// An offset of 15 degrees is 15/360 of 24000 = 1000 ticks, so the noon angle moves from 0
		// to 1000/24000.
		say("ts set LocalOffset 15");
		assertEquals(1000F / 24000F, B3M_Core.getCelestialAngle(world, juneNoon, 0F), 0.0001F);
		// Tick 0 gives 0.75.
		assertEquals(0.75F, B3M_Core.getCelestialAngle(world, 0L, 0F));
		ServerWorld nether = new ServerWorld(game.server, new ServerWorldInfo(0L), World.field_234919_h_, DimensionType.THE_NETHER, dir);
		// In the nether the angle is the dimension's own, both with and without the mod's change.
		assertEquals(DimensionType.THE_NETHER.func_236032_b_(juneNoon), B3M_Core.getCelestialAngle(nether, juneNoon, 0F));
		assertEquals(DimensionType.THE_NETHER.func_236032_b_(juneNoon), B3M_Core.getModdedCelestialAngle(nether, juneNoon, 0F));
	}

	@Test
	void hudScaleAndPositionAreKeptOnScreen() {
		setTime(0);
		say("ts set HPos -64");
		assertTrue(game.frame().contains("hud: 6:00 - Day 1 (2,4 scale 0.5)"));
		say("ts set HPos 4096");
		say("ts set VPos 2304");
		List<String> frame = game.frame();
		assertTrue(frame.contains("hud: 6:00 - Day 1 (780,470 scale 0.5)"), frame.toString());
		assertTrue(frame.contains("hud: 1 January 0001 (780,480 scale 0.5)"), frame.toString());
		// TextSize 2 gives scale 1.0 at a new position; a forced Unicode font with TextSize 1 is
		// drawn in the same way.
		say("ts set TextSize 2");
		assertTrue(game.frame().contains("hud: 6:00 - Day 1 (353,230 scale 1.0)"));
		say("ts set TextSize 1");
		game.mc.field_71474_y.forceUnicodeFont = true;
		assertTrue(game.frame().contains("hud: 6:00 - Day 1 (353,230 scale 1.0)"));
		// Drawing the frame leaves no matrix pushed.
		assertEquals(0, GL11.getStackDepth());
	}

	static List<String> debugText(List<String> left, List<String> right) {
		MatrixStack stack = new MatrixStack();
		// The lists are copied so the handlers can add to them.
		RenderGameOverlayEvent.Text text = new RenderGameOverlayEvent.Text(stack, new ArrayList<>(left), new ArrayList<>(right));
		// post returns true when a handler cancels the event; one matrix stays pushed between the
		// Text event and the Post event.
		assertTrue(MinecraftForge.EVENT_BUS.post(text));
		assertEquals(1, GL11.getStackDepth());
		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(stack, RenderGameOverlayEvent.ElementType.TEXT));
		assertEquals(0, GL11.getStackDepth());
		// Left lines, then a "|" marker, then the right lines, so one list shows where each line
		// went.
		List<String> lines = new ArrayList<>(text.getLeft());
		lines.add("|");
		lines.addAll(text.getRight());
		return lines;
	}

	@Test
	void debugLinesGoWhereTheGameLinesAre() {
		game.mc.field_71474_y.field_74330_P = true;
		// The difficulty line loses its day part and "//" becomes "/", with the seed line right
		// after it. A blank line comes before "b", and a blank line and the version come after
		// "x".
		List<String> lines = debugText(Arrays.asList("a", "Local Difficulty: 1 // 2 (Day 3)", "b"), Arrays.asList("x"));
		assertEquals("Local Difficulty: 1 / 2", lines.get(1));
		assertTrue(lines.get(2).startsWith("Seed: "));
		assertEquals(Arrays.asList("", "b", "|", "x", "", "B3M 1.16.4-02"), lines.subList(lines.size() - 6, lines.size()));
		// With an "active" line on the right, the mod's lines end the left side and the version
		// follows that right line.
		lines = debugText(Arrays.asList("a"), Arrays.asList("y active", "z"));
		assertTrue(lines.get(lines.indexOf("|") - 1).startsWith("Latitude: "));
		assertEquals(Arrays.asList("y active", "", "B3M 1.16.4-02", "z"), lines.subList(lines.indexOf("|") + 1, lines.size()));
		// With reduced debug info the Chunk-relative line becomes blank and a Time line follows
		// it.
		game.mc.field_71474_y.reducedDebugInfo = true;
		lines = debugText(Arrays.asList("Chunk-relative: 1", "c"), Arrays.asList());
		assertEquals("", lines.get(1));
		assertTrue(lines.get(2).startsWith("Time: "));
		assertEquals(Arrays.asList("", "c", "|", "", "B3M 1.16.4-02"), lines.subList(3, lines.size()));
	}

	@Test
	void syncTypeTwoCarriesOnlyTheTemporaryMultiplier() {
		// The server sets 5 while the client holds its own temporary 9 and latitude 2. After one
		// tick the client shows 5 but keeps timeMultiplier 1 and latitude 2, because type 2
		// carries no settings.
		game.server.runOnThread(() -> B3M_Core.setTimeMultiplierRaw(5));
		B3M_Core.timeMultiplierTemp = 9;
		B3M_Core.latitude = 2F;
		game.tick(1);
		assertEquals(5, B3M_Core.getTimeMultiplier());
		assertEquals(1, B3M_Core.timeMultiplier);
		assertEquals(2F, B3M_Core.latitude);
	}
}
