package melbelor.B3M;

import example.Game;

/**
 * What the tests do in the game: type a command, set the clock, see where the sun stands.
 */
final class Play {
	static Game game;

	static String say(String command) {
		return game.command(command).get(0);
	}

	static long dayTime() {
		return game.overworld().func_72820_D();
	}

	/** The server's clock is set as /time set would, then one tick lets the client follow. */
	static void setTime(long time) {
		game.server.runOnThread(() -> game.overworld().func_241114_a_(time - 1));
		game.tick(1);
	}

	/** The sun's height at a time, worked out as the dawn search does. */
	static double sunHeightAt(long time) {
		double tilt = Math.toRadians(B3M_Core.getSunTilt(time, 0F));
		return B3M_Core.getSunHeightAngle(B3M_Core.getCelestialAngle(game.overworld(), time, 0F), 100 * Math.cos(tilt), 100 * Math.sin(tilt));
	}
}
