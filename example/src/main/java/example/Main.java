package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Starts the game with the mod, types each line of standard input at the server console, ticks the
 * game after each and draws a frame. "sleep" makes every player sleep through the night.
 *
 * Options: [folder] (default run), --server, --no-serene, --f3, --ticks N (default 20),
 * --lang L (default en_us), --update FILE (the update JSON the version check reads).
 */
public class Main {
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		System.setOut(out);
		File folder = new File("run");
		boolean dedicated = false;
		boolean serene = true;
		boolean f3 = false;
		int ticks = 20;
		String language = "en_us";
		for(int i = 0; i < args.length; i++) {
			switch(args[i]) {
				case "--server": dedicated = true; break;
				case "--no-serene": serene = false; break;
				case "--f3": f3 = true; break;
				case "--ticks": ticks = Integer.parseInt(args[++i]); break;
				case "--lang": language = args[++i]; break;
				case "--update": System.setProperty("forge.updateJSON", args[++i]); break;
				default: folder = new File(args[i]);
			}
		}
		Game game = new Game(folder, dedicated, serene, language);
		if(f3 && game.mc != null) game.mc.field_71474_y.field_74330_P = true;
		game.start();
		game.tick(1);
		game.frame().forEach(out::println);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null; line = in.readLine()) {
			if(line.trim().isEmpty()) continue;
			out.println("> " + line.trim());
			if(line.trim().equals("sleep")) {
				game.sleep();
			} else {
				game.command(line.trim()).forEach(out::println);
			}
			game.tick(ticks);
			out.println(String.format("time: %d (game time %d)", game.overworld().func_72820_D(), game.overworld().func_82737_E()));
			game.frame().forEach(out::println);
		}
		game.stop();
	}
}
