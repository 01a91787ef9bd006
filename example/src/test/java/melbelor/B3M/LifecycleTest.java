/*
 * Tests how B3M's config file and per-world settings behave as one Game is started and stopped
 * several times in a shared temporary folder. load() builds the game once and keeps the config
 * text it first wrote. newWorld() writes that text back and deletes the world folder. config(key,
 * value) rewrites a single line, and that edit is read on the next start() or "ts reset". Each
 * test calls newWorld() before its first start(), so no test depends on another having run before
 * it.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static melbelor.B3M.Play.*;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Stream;

import example.Game;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The config file, the world's own settings, new worlds and leaving: each test starts and stops the
 * server on the same game, as a player leaving a world and picking one again.
 */
class LifecycleTest {
	/**
	 * Static, so one folder holds the config and world for every test in the class; newWorld()
	 * resets both instead of relying on a fresh directory.
	 */
	@TempDir
	static File dir;
	/**
	 * Config text as it stood right after the Game was built, before any test changed a setting;
	 * newWorld() writes it back.
	 */
	static String firstConfig;

	@BeforeAll
	static void load() throws Exception {
		// The config file must exist once the Game is built, since firstConfig is read from it on
		// the next line.
		Play.game = new Game(dir, false, false, "en_us");
		firstConfig = config();
	}

	static String config() throws IOException {
		return new String(Files.readAllBytes(new File(dir, "config/b3m.cfg").toPath()), StandardCharsets.UTF_8);
	}

	/** A new world, with the config file as the game first wrote it. */
	static void newWorld() throws IOException {
		// The config is restored first and the world folder is then emptied, so the next start()
		// makes a new world from the first settings.
		Files.write(new File(dir, "config/b3m.cfg").toPath(), firstConfig.getBytes(StandardCharsets.UTF_8));
		try(Stream<Path> files = Files.walk(new File(dir, "world").toPath())) {
			// Reverse path order puts each file before the directory that holds it, so every
			// directory is already empty when its turn to be deleted comes.
			files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		} catch(java.nio.file.NoSuchFileException e) {
			// no world yet
		}
	}

	static void config(String key, String value) throws IOException {
		// (?m) lets ^ and $ match at each line, so only the key's own line is replaced. The key
		// goes into the pattern and the value into the replacement unescaped, so keys must hold no
		// regex metacharacters and values no $ or backslash. A key that is absent from the file
		// leaves it unchanged.
		Files.write(new File(dir, "config/b3m.cfg").toPath(), config().replaceAll("(?m)^" + key + "=.*$", key + "=" + value).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void configFileIsWrittenReadClampedAndReloaded() throws IOException {
		assertTrue(firstConfig.contains("\nLatitude=23.5\n"));
		assertTrue(firstConfig.contains("\nThunder=12000,3600,168000,12000\n"));
		newWorld();
		game.start();
		say("ts set SunSize 20");
		// Bad values are written while the world runs and read by "ts reset". Latitude 123 clamps
		// to 90 and TimeMultiplier 99 to 72. "maybe" and "many" keep the current values. In
		// Thunder, x keeps 168000 and 999999 clamps to 360000.
		config("Latitude", "123");
		config("TimeMultiplier", "99");
		config("DarkerNights", "maybe");
		config("SunTilt", "many");
		config("Thunder", "1,2,x,999999");
		config("StartYear", "5");
		assertEquals("[B3M] Settings have been reset", say("ts reset"));
		assertEquals("[B3M] Latitude is 90.0", say("ts Latitude"));
		// The multiplier is the second line of the "ts settings" reply.
		assertEquals("[B3M] Time multiplier is 72", game.command("ts settings").get(1));
		assertEquals("[B3M] Darker Nights is enabled", say("ts DarkerNights"));
		assertEquals("[B3M] Sun Tilt is 0.0", say("ts SunTilt"));
		// The reset drops the SunSize of 20 set by command; the reply expects 10.0.
		assertEquals("[B3M] Sun Size is now 10.0", say("ts SunSize"));
		assertEquals("[B3M] Thunder settings are 1, 2, 168000, 360000", say("ts Thunder"));
		// StartYear 5 in the file is expected to leave startYear at 1 after the reset.
		assertEquals(1, B3M_Core.startYear);
		say("ts set Latitude 12");
		// Stopping writes the Latitude set by command into the file and leaves no current day or
		// date.
		game.stop();
		assertTrue(config().contains("\nLatitude=12.0\n"));
		assertEquals(-1, B3M_Core.getCurrentDay());
		assertNull(B3M_Core.getCurrentDate());
	}

	@Test
	void worldKeepsItsSettingsAcrossARestart() throws IOException {
		newWorld();
		game.start();
		say("ts set Latitude 45");
		say("ts -4");
		say("ts set SeasonLength 30");
		// 25 ticks at multiplier -4; the clock read here must come back unchanged after the
		// restart.
		game.tick(25);
		long time = dayTime();
		game.stop();
		// These file values are read on the next start, yet the asserts expect the world's own
		// Latitude, multiplier and SeasonLength.
		config("Latitude", "10");
		config("TimeMultiplier", "1");
		config("SeasonLength", "91.25");
		game.start();
		assertEquals("[B3M] Latitude is 45.0", say("ts Latitude"));
		assertEquals("[B3M] Time multiplier is -4", game.command("ts settings").get(1));
		assertEquals("[B3M] Season Length is 30.0", say("ts SeasonLength"));
		assertEquals(time, dayTime());
		game.stop();
	}

	@Test
	void newWorldStartsAtDawnOrAtItsStartDate() throws IOException {
		newWorld();
		game.start();
		long dawn = dayTime();
		// The dawn tick must reach a sun height of 2.5 and the tick before it must not.
		assertTrue(sunHeightAt(dawn) >= 2.5 && sunHeightAt(dawn - 1) < 2.5, Long.toString(dawn));
		game.stop();

		newWorld();
		// 4080000 is 170 × 24000 ticks; with StartOnDawn at its default, the world starts at the
		// dawn of that date, day 171 of the year.
		config("StartDate", "4080000");
		game.start();
		assertEquals(171, B3M_Core.getDayInYear(dayTime()));
		assertTrue(sunHeightAt(dayTime()) >= 2.5 && B3M_Core.getTickInDay(dayTime()) >= 2000);
		game.stop();

		newWorld();
		config("StartDate", "4080000");
		config("StartOnDawn", "no");
		game.start();
		// With StartOnDawn off the clock is StartDate exactly. After 30 ticks and a restart with
		// StartDate 0 it reads 4080030, so StartDate only sets a new world.
		assertEquals(4080000, dayTime());
		game.tick(30);
		game.stop();
		config("StartDate", "0");
		game.start();
		assertEquals(4080030, dayTime());
		game.stop();

		newWorld();
		config("StartDate", "4080000");
		config("StartOnDawn", "no");
		config("SystemTime", "yes");
		game.start();
		Calendar now = new GregorianCalendar();
		// Under SystemTime the tick in the day follows the wall clock: seconds since midnight
		// divided by 3.6 (86400 seconds over 24000 ticks), with 3 ticks of slack.
		assertEquals(Math.round((now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)) / 3.6), B3M_Core.getTickInDay(dayTime()), 3);
		game.stop();
		game.start();
		say("ts 1");
		// After "ts 1" the world's clock is expected back at its StartDate of 4080000.
		assertEquals(4080000, dayTime());
		game.stop();
	}

	@Test
	void wrongEntityIdDisconnectsAndLeavingResetsTheClient() throws IOException {
		List<String> logged = new ArrayList<>();
		// Collects each event as its level and formatted message, so an assert can match the whole
		// logged line.
		AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				logged.add(event.getLevel() + " " + event.getMessage().getFormattedMessage());
			}
		};
		appender.start();
		((Logger) LogManager.getLogger("B3M PacketSyncRequest")).addAppender(appender);
		newWorld();
		game.start();
		game.tick(1);
		say("ts set Latitude 45");
		int id = game.mc.field_71439_g.func_145782_y();
		// An id one above the player's own makes the server see a mismatch. The client is shown a
		// protocol error and dropped, and the error is logged with both ids.
		PacketDispatcher.sendPacketToServer(new PacketSyncRequest(id + 1));
		game.tick(1);
		assertEquals("screen: Protocol error, unexpected packet", game.frame().get(0));
		assertTrue(game.server.getPlayers().isEmpty());
		assertEquals("ERROR ERROR - ENTITYID MISMATCH FROM Player, RECEIVED ID = " + (id + 1) + ", EXPECTED ID = " + id, logged.get(0));
		// The client's latitude is back at 23.5, not the 45 set before it left.
		assertEquals(23.5F, B3M_Core.latitude);
		game.stop();
	}
}
