/*
 * Builds a game with no client, checks that the mod finds the server's world, takes commands and
 * drives the clock and the season counter as on a client, and that stopping the game writes the
 * multiplier into the config file.
 */
package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import example.Game;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import sereneseasons.handler.season.SeasonHandler;

/**
 * The mod on a dedicated server: no client, no HUD, the same commands, the config saved on unload.
 */
class DedicatedServerTest {
	@TempDir
	static File dir;

	@Test
	void dedicatedServerRunsTheMod() throws Exception {
		Game game = new Game(dir, true, true, "en_us");
		game.start();
		assertNull(game.mc);
		assertFalse(B3M_Core.hasShadersModCore());
		assertTrue(B3M_Core.hasSerene());
		assertEquals(game.overworld(), B3M_Core.getWorld());
		assertEquals("[B3M] Time multiplier is now 3", game.command("ts 3").get(0));
		long time = game.overworld().func_72820_D();
		game.tick(30);
		assertEquals(time + 10, game.overworld().func_72820_D());
		// A season cycle is 365 days of 24000 ticks, with the position 305 days ahead of the day
		// time.
		long cycle = (game.overworld().func_72820_D() + 24000L * 305) % (24000L * 365);
		assertEquals(cycle, SeasonHandler.getSeasonSavedData(game.overworld()).seasonCycleTicks, 5);
		game.stop();
		String config = new String(Files.readAllBytes(new File(dir, "config/b3m.cfg").toPath()), StandardCharsets.UTF_8);
		// The multiplier set by command is found in the saved config once the game has stopped.
		assertTrue(config.contains("\nTimeMultiplier=3\n"));
	}
}
