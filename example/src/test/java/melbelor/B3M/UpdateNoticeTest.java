package melbelor.B3M;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import example.Game;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An update file that lists only this build and an older one: the version check keeps its result, so
 * this class starts its own game.
 */
class UpdateNoticeTest {
	@TempDir
	static File dir;

	@Test
	void noNoticeForThisBuildOrAnOlderOne() throws Exception {
		File update = new File(dir, "update.json");
		Files.write(update.toPath(), "{\"promos\":{\"1.16.4-latest\":\"1.16.4-02\"},\"1.16.4\":{\"1.16.4-01\":\"\"}}".getBytes(StandardCharsets.UTF_8));
		System.setProperty("forge.updateJSON", update.getPath());
		Game game = new Game(dir, false, true, "en_us");
		game.start();
		game.tick(5);
		assertTrue(game.mc.field_71439_g.chat.stream().noneMatch(line -> line.endsWith("is available")));
		game.stop();
	}
}
