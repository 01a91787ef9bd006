/*
 * Builds one Brigadier command tree under two root names and sends every leaf to a single handler,
 * execute, which reads and changes the static settings held in B3M_Core. Each executes lambda
 * turns its parsed arguments into a String array whose first element picks the action, so the tree
 * and execute must agree on those strings. Most changes are followed by func_76185_a on
 * B3M_Core.worldData and a PacketSync(1) broadcast to all players. Date and time commands rewrite
 * the tick count of the world that getWorldServer finds for World.field_234918_g_. Apart from
 * on/off and settings, actions run only while B3M_Core.enabled is "yes".
 */
package melbelor.B3M;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Calendar;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Has no state apart from the logger. Every setting it shows or changes is a static field of
 * B3M_Core, and Settings supplies option parsing and reloading.
 */
public class CommandTimeMultiplier {
	/**
	 * Receives the exceptions caught while switching to system time or while broadcasting a new
	 * multiplier, so those failures are logged instead of ending the command.
	 */
	private static Logger logger = LogManager.getLogger("B3M CommandTimeMultiplier");

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private CommandTimeMultiplier() {
	}

	/**
	 * Each root name gets its own freshly built tree from register. Because both trees come from
	 * the same method, any change to the tree applies to "B3M" and "ts" alike.
	 */
	public static void registerCommand(CommandDispatcher<CommandSource> dispatcher) {
		dispatcher.register(register("B3M"));
		dispatcher.register(register("ts"));
	}

	/**
	 * Assembles the tree for one root literal. Brigadier merges a child into an existing child of
	 * the same name, so the many repeated "set" literals below end up as a single "set" node that
	 * holds every option. Each leaf turns its arguments into text, floats through Float.toString
	 * and integers through Integer.toString, so execute parses everything again from strings.
	 */
	private static LiteralArgumentBuilder<CommandSource> register(String token) {
		// The root node, and with it every subcommand, is open only to sources that pass
		// func_197034_c with argument 2. Brigadier does not offer the command to sources that fail
		// this check.
		LiteralArgumentBuilder<CommandSource> commandTimeScale = LiteralArgumentBuilder.<CommandSource>literal(token).requires((source) -> {
			return source.func_197034_c(2);
		});
		// Yes/no options take a free string that execute hands to Settings.parseOption. Numeric
		// options are bounded here, and execute passes the same bounds again to
		// Settings.getOption. Options with a "reset" literal make execute write a fixed constant.
		// On the shorter date and time paths the last element is filled in so execute always sees
		// five elements. For example "set date 1 3" becomes {"set","date","1","3",""}, and "set
		// time 7 30" becomes {"set","time","7","30","0"}.
		commandTimeScale
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("VariableSunDeclination").then(
						Commands.func_197056_a("value", StringArgumentType.string()).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "VariableSunDeclination", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("DaylightSaving").then(
						Commands.func_197056_a("value", StringArgumentType.string()).executes(
								ctx -> execute(ctx.getSource(), new String[] { "set", "DaylightSaving", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("SereneSeasonControl").then(
						Commands.func_197056_a("value", StringArgumentType.string()).executes(
								ctx -> execute(ctx.getSource(), new String[] { "set", "SereneSeasonControl", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("ResetWeatherAfterSleep").then(
						Commands.func_197056_a("value", StringArgumentType.string()).executes(
								ctx -> execute(ctx.getSource(), new String[] { "set", "ResetWeatherAfterSleep", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("RoundCelestials").then(
						Commands.func_197056_a("value", StringArgumentType.string())
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "RoundCelestials", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("TintedCelestials").then(
						Commands.func_197056_a("value", StringArgumentType.string())
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "TintedCelestials", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("Moonlight").then(
						Commands.func_197056_a("value", StringArgumentType.string())
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "Moonlight", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("DarkerNights").then(
						Commands.func_197056_a("value", StringArgumentType.string())
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "DarkerNights", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("ShowClock").then(
						Commands.func_197056_a("value", StringArgumentType.string())
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "ShowClock", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("ShowDay").then(
						Commands.func_197056_a("value", StringArgumentType.string())
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "ShowDay", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("ShowDayOfYear").then(
						Commands.func_197056_a("value", StringArgumentType.string()).executes(
								ctx -> execute(ctx.getSource(), new String[] { "set", "ShowDayOfYear", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("ShowDate").then(
						Commands.func_197056_a("value", StringArgumentType.string())
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "ShowDate", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("ShowTimeLabel").then(
						Commands.func_197056_a("value", StringArgumentType.string())
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "ShowTimeLabel", StringArgumentType.getString(ctx, "value") })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("DoesGuiPauseGame").then(Commands.func_197056_a("value", StringArgumentType.string())
						.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "DoesGuiPauseGame", StringArgumentType.getString(ctx, "value") })))))

				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("DawnSunAngle")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "DawnSunAngle", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(-10.00f, 10.00f))
								.executes(ctx -> execute(ctx.getSource(),
										new String[] { "set", "DawnSunAngle", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("SunTilt")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "SunTilt", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(-23.5f, 23.5f))
								.executes(ctx -> execute(ctx.getSource(),
										new String[] { "set", "SunTilt", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("SeasonLength")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "SeasonLength", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(7f, 91.5f))
								.executes(ctx -> execute(ctx.getSource(),
										new String[] { "set", "SeasonLength", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))

				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("SunSize")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "SunSize", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(10f, 40.00f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "SunSize", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))

				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("MoonSize")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "MoonSize", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(10f, 40.00f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "MoonSize", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))

				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("Latitude").then(Commands.func_197056_a("value", FloatArgumentType.floatArg(-90f, 90f))
						.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "Latitude", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("LocalOffset").then(Commands.func_197056_a("value", FloatArgumentType.floatArg(-90f, 90f))
						.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "LocalOffset", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))

				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("SkyColorMod")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "SkyColorMod", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "SkyColorMod", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("FogColorMod")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "FogColorMod", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "FogColorMod", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("FogColorModNight")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "FogColorModNight", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(ctx -> execute(ctx.getSource(),
										new String[] { "set", "FogColorModNight", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("ColorsSunriseSunset")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "ColorsSunriseSunset", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "ColorsSunriseSunset", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("CloudBrightness")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "CloudBrightness", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "CloudBrightness", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("CloudBrightnessNight")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "CloudBrightnessNight", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f))
								.executes(ctx -> execute(ctx.getSource(),
										new String[] { "set", "CloudBrightnessNight", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("SunBrightness")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "SunBrightness", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "SunBrightness", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("NightBrightness")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "NightBrightness", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "NightBrightness", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("StarBrightness")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "StarBrightness", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "StarBrightness", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("StarBrightness2")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "StarBrightness2", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "StarBrightness2", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("UpdateLightmap1")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "UpdateLightmap1", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "UpdateLightmap1", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("UpdateLightmap2")
						.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "set", "UpdateLightmap2", "reset" })))
						.then(Commands.func_197056_a("value", FloatArgumentType.floatArg(0f, 1f)).executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "UpdateLightmap2", Float.toString(FloatArgumentType.getFloat(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("Thunder").then(Commands.func_197057_a("reset")
						.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "Thunder", "reset" }))).then(Commands.func_197056_a("DurationRange", IntegerArgumentType.integer(0,72000))
										.then(Commands.func_197056_a("DurationMin", IntegerArgumentType.integer(0,72000)).then(Commands.func_197056_a("WaitRange", IntegerArgumentType.integer(0,360000))
												.then(Commands.func_197056_a("WaitMin", IntegerArgumentType.integer(0,360000)).executes(ctx -> execute(ctx.getSource(),
														new String[] { "set", "Thunder", Integer.toString(IntegerArgumentType.getInteger(ctx, "DurationRange")),Integer.toString(IntegerArgumentType.getInteger(ctx, "DurationMin")),Integer.toString(IntegerArgumentType.getInteger(ctx, "WaitRange")),Integer.toString(IntegerArgumentType.getInteger(ctx, "WaitMin")) }))))))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("Rain").then(Commands.func_197057_a("reset")
						.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "Rain", "reset" }))).then(Commands.func_197056_a("DurationRange", IntegerArgumentType.integer(0,72000))
										.then(Commands.func_197056_a("DurationMin", IntegerArgumentType.integer(0,72000)).then(Commands.func_197056_a("WaitRange", IntegerArgumentType.integer(0,360000))
												.then(Commands.func_197056_a("WaitMin", IntegerArgumentType.integer(0,360000)).executes(ctx -> execute(ctx.getSource(),
														new String[] { "set", "Rain", Integer.toString(IntegerArgumentType.getInteger(ctx, "DurationRange")),Integer.toString(IntegerArgumentType.getInteger(ctx, "DurationMin")),Integer.toString(IntegerArgumentType.getInteger(ctx, "WaitRange")),Integer.toString(IntegerArgumentType.getInteger(ctx, "WaitMin")) }))))))))

				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("HPos").then(Commands.func_197057_a("reset")
						.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "HPos", "reset" }))).then(Commands.func_197056_a("value", IntegerArgumentType.integer(-64, 4096))
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "HPos", Integer.toString(IntegerArgumentType.getInteger(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("VPos").then(Commands.func_197057_a("reset")
						.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "VPos", "reset" }))).then(Commands.func_197056_a("value", IntegerArgumentType.integer(-64, 2304))
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "VPos", Integer.toString(IntegerArgumentType.getInteger(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("TextSize").then(Commands.func_197057_a("reset")
						.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "TextSize", "reset" }))).then(Commands.func_197056_a("value", IntegerArgumentType.integer(1, 2))
								.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "TextSize", Integer.toString(IntegerArgumentType.getInteger(ctx, "value")) })))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("date").then(Commands.func_197056_a("day", IntegerArgumentType.integer(1, 31)).then(
						Commands.func_197056_a("month", IntegerArgumentType.integer(1, 12)).then(Commands.func_197056_a("year", IntegerArgumentType.integer(1, 9999)).executes(
								ctx -> execute(ctx.getSource(),
										new String[] { "set", "date", Integer.toString(IntegerArgumentType.getInteger(ctx, "day")),
												Integer.toString(IntegerArgumentType.getInteger(ctx, "month")), Integer.toString(IntegerArgumentType.getInteger(ctx, "year")) })))
						.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "date", Integer.toString(IntegerArgumentType.getInteger(ctx, "day")),
								Integer.toString(IntegerArgumentType.getInteger(ctx, "month")), "" }))))))
				.then(Commands.func_197057_a("set").then(Commands.func_197057_a("time")
						.then(Commands.func_197056_a("hour", IntegerArgumentType.integer(0, 23))
								.then(Commands.func_197056_a("minute", IntegerArgumentType.integer(0, 59))
										.then(Commands.func_197056_a("second", IntegerArgumentType.integer(0, 59))
												.executes(ctx -> execute(ctx.getSource(),
														new String[] { "set", "time", Integer.toString(IntegerArgumentType.getInteger(ctx, "hour")),
																Integer.toString(IntegerArgumentType.getInteger(ctx, "minute")),
																Integer.toString(IntegerArgumentType.getInteger(ctx, "second")) })))
										.executes(ctx -> execute(ctx.getSource(),
												new String[] { "set", "time", Integer.toString(IntegerArgumentType.getInteger(ctx, "hour")),
														Integer.toString(IntegerArgumentType.getInteger(ctx, "minute")), "0" }))))));
		
		// Query forms: a bare option name yields a one-element array, and execute answers it by
		// printing the current value. The date and time nodes here build the same {"set", ...}
		// arrays as the set branch, so "date 1 3 2" and "set date 1 3 2" act alike. ShowClock,
		// ShowDay, ShowDayOfYear, ShowDate, ShowTimeLabel, DoesGuiPauseGame, HPos, VPos and
		// TextSize have no query literal here, so they can only be set.
		commandTimeScale
		.then(Commands.func_197057_a("VariableSunDeclination").executes(ctx -> execute(ctx.getSource(), new String[] { "VariableSunDeclination" })))
		.then(Commands.func_197057_a("DaylightSaving").executes(ctx -> execute(ctx.getSource(), new String[] { "DaylightSaving" })))
		.then(Commands.func_197057_a("SereneSeasonControl").executes(ctx -> execute(ctx.getSource(), new String[] { "SereneSeasonControl" })))
		.then(Commands.func_197057_a("DawnSunAngle").executes(ctx -> execute(ctx.getSource(), new String[] { "DawnSunAngle" })))
		.then(Commands.func_197057_a("SunTilt").executes(ctx -> execute(ctx.getSource(), new String[] { "SunTilt" })))
		.then(Commands.func_197057_a("SeasonLength").executes(ctx -> execute(ctx.getSource(), new String[] { "SeasonLength" })))
		.then(Commands.func_197057_a("SunSize").executes(ctx -> execute(ctx.getSource(), new String[] { "SunSize" })))
		.then(Commands.func_197057_a("MoonSize").executes(ctx -> execute(ctx.getSource(), new String[] { "MoonSize" })))
		.then(Commands.func_197057_a("Latitude").executes(ctx -> execute(ctx.getSource(), new String[] { "Latitude" })))
		.then(Commands.func_197057_a("LocalOffset").executes(ctx -> execute(ctx.getSource(), new String[] { "LocalOffset" })))
		.then(Commands.func_197057_a("ResetWeatherAfterSleep").executes(ctx -> execute(ctx.getSource(), new String[] { "ResetWeatherAfterSleep" })))
		.then(Commands.func_197057_a("RoundCelestials").executes(ctx -> execute(ctx.getSource(), new String[] { "RoundCelestials" })))
		.then(Commands.func_197057_a("TintedCelestials").executes(ctx -> execute(ctx.getSource(), new String[] { "TintedCelestials" })))
		.then(Commands.func_197057_a("DarkerNights").executes(ctx -> execute(ctx.getSource(), new String[] { "DarkerNights" })))
		.then(Commands.func_197057_a("SkyColorMod").executes(ctx -> execute(ctx.getSource(), new String[] { "SkyColorMod" })))
		.then(Commands.func_197057_a("FogColorMod").executes(ctx -> execute(ctx.getSource(), new String[] { "FogColorMod" })))
		.then(Commands.func_197057_a("FogColorModNight").executes(ctx -> execute(ctx.getSource(), new String[] { "FogColorModNight" })))
		.then(Commands.func_197057_a("ColorsSunriseSunset").executes(ctx -> execute(ctx.getSource(), new String[] { "ColorsSunriseSunset" })))
		.then(Commands.func_197057_a("CloudBrightness").executes(ctx -> execute(ctx.getSource(), new String[] { "CloudBrightness" })))
		.then(Commands.func_197057_a("CloudBrightnessNight").executes(ctx -> execute(ctx.getSource(), new String[] { "CloudBrightnessNight" })))
		.then(Commands.func_197057_a("SunBrightness").executes(ctx -> execute(ctx.getSource(), new String[] { "SunBrightness" })))
		.then(Commands.func_197057_a("NightBrightness").executes(ctx -> execute(ctx.getSource(), new String[] { "NightBrightness" })))
		.then(Commands.func_197057_a("Moonlight").executes(ctx -> execute(ctx.getSource(), new String[] { "Moonlight" })))
		.then(Commands.func_197057_a("StarBrightness").executes(ctx -> execute(ctx.getSource(), new String[] { "StarBrightness" })))
		.then(Commands.func_197057_a("StarBrightness2").executes(ctx -> execute(ctx.getSource(), new String[] { "StarBrightness2" })))
		.then(Commands.func_197057_a("UpdateLightmap1").executes(ctx -> execute(ctx.getSource(), new String[] { "UpdateLightmap1" })))
		.then(Commands.func_197057_a("UpdateLightmap2").executes(ctx -> execute(ctx.getSource(), new String[] { "UpdateLightmap2" })))
		.then(Commands.func_197057_a("Thunder").executes(ctx -> execute(ctx.getSource(), new String[] { "Thunder" })))
		.then(Commands.func_197057_a("Rain").executes(ctx -> execute(ctx.getSource(), new String[] { "Rain" })))
		.then(Commands.func_197057_a("date").then(Commands.func_197056_a("day", IntegerArgumentType.integer(1, 31)).then(
				Commands.func_197056_a("month", IntegerArgumentType.integer(1, 12)).then(Commands.func_197056_a("year", IntegerArgumentType.integer(1, 9999)).executes(
						ctx -> execute(ctx.getSource(),
								new String[] { "set", "date", Integer.toString(IntegerArgumentType.getInteger(ctx, "day")),
										Integer.toString(IntegerArgumentType.getInteger(ctx, "month")), Integer.toString(IntegerArgumentType.getInteger(ctx, "year")) })))
				.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "date", Integer.toString(IntegerArgumentType.getInteger(ctx, "day")),
						Integer.toString(IntegerArgumentType.getInteger(ctx, "month")), "" })))))
		.then(Commands.func_197057_a("time").then(Commands.func_197056_a("hour", IntegerArgumentType.integer(0, 23))
				.then(Commands.func_197056_a("minute", IntegerArgumentType.integer(0, 59)).then(Commands.func_197056_a("second", IntegerArgumentType.integer(0, 59))
						.executes(ctx -> execute(ctx.getSource(),
								new String[] { "set", "time", Integer.toString(IntegerArgumentType.getInteger(ctx, "hour")),
										Integer.toString(IntegerArgumentType.getInteger(ctx, "minute")), Integer.toString(IntegerArgumentType.getInteger(ctx, "second")) })))
				.executes(ctx -> execute(ctx.getSource(), new String[] { "set", "time", Integer.toString(IntegerArgumentType.getInteger(ctx, "hour")),
						Integer.toString(IntegerArgumentType.getInteger(ctx, "minute")), "0" })))));
		
		// "on" and "off" are the only ways to change B3M_Core.enabled. execute handles them before
		// its enabled check, so "on" still works while the mod is disabled.
		commandTimeScale.then(Commands.func_197057_a("on").executes(ctx -> execute(ctx.getSource(), new String[] { "on" })));
		commandTimeScale.then(Commands.func_197057_a("off").executes(ctx -> execute(ctx.getSource(), new String[] { "off" })));
		// "yes" and "no" are aliases that send "on" and "off", so execute never receives "yes" or
		// "no" as args[0].
		commandTimeScale.then(Commands.func_197057_a("yes").executes(ctx -> execute(ctx.getSource(), new String[] { "on" })));
		commandTimeScale.then(Commands.func_197057_a("no").executes(ctx -> execute(ctx.getSource(), new String[] { "off" })));
		// Switches the game clock to follow the system clock. execute refuses it while the mod is
		// disabled.
		commandTimeScale.then(Commands.func_197057_a("system").executes(ctx -> execute(ctx.getSource(), new String[] { "system" })));
		// Reloads all options through Settings.loadOptions. The start year is kept across the
		// reload, as shown in execute.
		commandTimeScale.then(Commands.func_197057_a("reset").executes(ctx -> execute(ctx.getSource(), new String[] { "reset" })));
		// With a page number, only that page of settings is printed; without one, the full list is
		// printed. The argument is bounded to 1..2, so execute never gets a page number it does
		// not handle from this node.
		commandTimeScale.then(Commands.func_197057_a("settings").then(Commands.func_197056_a("value", IntegerArgumentType.integer(1, 2)).executes(ctx -> execute(ctx.getSource(), new String[] { "settings",Integer.toString(IntegerArgumentType.getInteger(ctx, "value")) }))).executes(ctx -> execute(ctx.getSource(), new String[] { "settings" })));
		// A bare integer sets the time multiplier. Brigadier tries a matching literal child such
		// as "on" or "reset" first, so only numeric input reaches this argument.
		commandTimeScale
				.then(Commands.func_197056_a("value", IntegerArgumentType.integer(-20, 72))
						.executes((ctx) -> { 
							// The number travels as text and is parsed again, with the same
							// -20..72 bounds, in the final else branch of execute. No earlier
							// branch matches a numeric args[0].
							return execute(ctx.getSource(), new String[] { Integer.toString(IntegerArgumentType.getInteger(ctx, "value")) }); 
						}));

		// The builder is returned unbuilt; dispatcher.register builds the node and adds it to the
		// dispatcher.
		return commandTimeScale;
	}

	/**
	 * Dispatches on args[0], ignoring case, and returns 1 on every normal path, whether or not
	 * anything changed. The order of checks matters. on/off and settings are answered first and so
	 * work while the mod is disabled. Every other action needs B3M_Core.enabled to be "yes";
	 * otherwise control drops to the disabled message near the end. Inside the enabled block every
	 * branch returns, so the closing multiplier report is reached only with an empty array. A
	 * NumberFormatException from Integer.parseInt propagates out of this method.
	 */
	private static int execute(CommandSource cs, String[] args) throws CommandSyntaxException {
		// An empty array skips this block and goes straight to the disabled and multiplier checks
		// below.
		if (args.length > 0) {

			// The state toggles only when the request differs from the current value: "off" while
			// "yes" disables, and "on" while "no" enables. Asking for the current state, or an
			// enabled value that is neither "yes" nor "no", changes nothing and sends no message.
			if (args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("off")) {
				if (B3M_Core.enabled.equalsIgnoreCase("yes") && args[0].equalsIgnoreCase("off")) {
					B3M_Core.enabled = "no";
					// Clients are told of the new state right after the field changes. Every
					// change this method makes is followed by the same PacketSync(1) broadcast.
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
					cs.func_197030_a(new StringTextComponent("[B3M] Mod is now disabled"), true);
				} else if (B3M_Core.enabled.equalsIgnoreCase("no") && args[0].equalsIgnoreCase("on")) {
					B3M_Core.enabled = "yes";
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
					cs.func_197030_a(new StringTextComponent("[B3M] Mod is now enabled"), true);
				}
				// Returns 1 whether or not the state changed.
				return 1;
			}
			
			// Handled before the enabled check, so settings can be read while the mod is disabled.
			if (args[0].equalsIgnoreCase("settings")) {
				// Page 1 shows latitude, offset, declination, daylight saving, season length and
				// tilt. Page 2 shows sun and moon size and the yes/no display flags. Any other
				// two-element call falls through to the full list below.
				if (args.length == 2) {
					if (args[1].equalsIgnoreCase("1")) {
						cs.func_197030_a(new StringTextComponent("[B3M] SETTINGS"), true);
						// Each page and the full list start with the same header and enabled line.
						// Every yes/no field is printed as enabled only when it equals "yes",
						// ignoring case; any other stored text prints as disabled.
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Mod is %s", B3M_Core.enabled.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
						cs.func_197030_a(new StringTextComponent("----------------------------------------"), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Latitude is %s",B3M_Core.latitude)), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Longitude Offset is %s",B3M_Core.localOffset)), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Variable Sun Declination is %s",B3M_Core.variableSunDeclination.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Daylight Saving is %s",B3M_Core.daylightSaving.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Season Length is %s",B3M_Core.seasonLength)), true);
						// Sun Tilt is printed only while variable sun declination is not "yes".
						// The same condition applies in the full list.
						if (!B3M_Core.variableSunDeclination.equalsIgnoreCase("yes")) cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Tilt is %s",B3M_Core.sunTilt)), true);
						return 1;
					}
					if (args[1].equalsIgnoreCase("2")) {
						cs.func_197030_a(new StringTextComponent("[B3M] SETTINGS"), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Mod is %s", B3M_Core.enabled.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
						cs.func_197030_a(new StringTextComponent("----------------------------------------"), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Size is %s",B3M_Core.sunSize)), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Moon Size is %s",B3M_Core.moonSize)), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Reset Weather After Sleep is %s",B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Round Celestials is %s",B3M_Core.roundCelestials.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Tinted Celestials is %s",B3M_Core.tintCelestials.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Moonlight is %s",B3M_Core.moonLight.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Darker Nights is %s",B3M_Core.darkerNights.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
						return 1;
					}
				}
				// Full list: first the time source, either the system-clock note or the multiplier
				// from getTimeMultiplier, then every line from pages 1 and 2 in the same order.
				cs.func_197030_a(new StringTextComponent("[B3M] SETTINGS"), true);
				if (B3M_Core.systemTime.equalsIgnoreCase("yes")) {
					cs.func_197030_a(new StringTextComponent("[B3M] Game time is synced with system time"), true);
				} else {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Time multiplier is %s", B3M_Core.getTimeMultiplier())), true);
				}
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Mod is %s", B3M_Core.enabled.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
				cs.func_197030_a(new StringTextComponent("----------------------------------------"), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Latitude is %s",B3M_Core.latitude)), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Longitude Offset is %s",B3M_Core.localOffset)), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Variable Sun Declination is %s",B3M_Core.variableSunDeclination.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Daylight Saving is %s",B3M_Core.daylightSaving.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Season Length is %s",B3M_Core.seasonLength)), true);
				if (!B3M_Core.variableSunDeclination.equalsIgnoreCase("yes")) cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Tilt is %s",B3M_Core.sunTilt)), true);
				
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Size is %s",B3M_Core.sunSize)), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Moon Size is %s",B3M_Core.moonSize)), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Reset Weather After Sleep is %s",B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Round Celestials is %s",B3M_Core.roundCelestials.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Tinted Celestials is %s",B3M_Core.tintCelestials.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Moonlight is %s",B3M_Core.moonLight.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
				cs.func_197030_a(new StringTextComponent(String.format("[B3M] Darker Nights is %s",B3M_Core.darkerNights.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
				return 1;
			}
			
			// Every action from here on needs the mod enabled. When it is not, control skips this
			// block and reaches the red disabled message.
			if (B3M_Core.enabled.equalsIgnoreCase("yes")) {
				
				if (args[0].equalsIgnoreCase("system")) {
					// If system time is already "yes", nothing is redone and no message is sent;
					// the command still returns 1.
					if (!B3M_Core.systemTime.equalsIgnoreCase("yes")) {
						try {
							// The flag is set before initSystemTime runs. If that call or the
							// broadcast throws, the exception is only logged, and systemTime stays
							// "yes" with no broadcast and no message.
							B3M_Core.systemTime = "yes";
							// initSystemTime receives the world keyed by World.field_234918_g_,
							// the same world the date and time commands rewrite.
							B3M_Core.initSystemTime(getWorldServer(cs.func_197028_i(),
									World.field_234918_g_));
							PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
							cs.func_197030_a(new StringTextComponent("[B3M] Game time is now synced with system time"), true);
						} catch (Throwable e) {
							logger.error(e);
						}
					}
					return 1;
				} else if (args[0].equalsIgnoreCase("reset")) {
					// Whatever Settings.loadOptions leaves in B3M_Core.startYear is replaced by
					// the value saved here, so a full reset keeps the start year.
					int y = B3M_Core.startYear;
					Settings.loadOptions();
					B3M_Core.startYear	= y;
					// func_76185_a on worldData follows the reload, just as it follows each set
					// command below.
					B3M_Core.worldData.func_76185_a();
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
					cs.func_197030_a(new StringTextComponent("[B3M] Settings have been reset"), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("VariableSunDeclination")) {
					// Read-only queries: each one prints the current value and changes nothing, so
					// no packet is sent and no save call is made. Like every action after the
					// enabled check, they answer only while the mod is enabled; otherwise the
					// disabled message is sent instead.
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Variable Sun Declination is %s",B3M_Core.variableSunDeclination.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("DaylightSaving")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Daylight Saving is %s",B3M_Core.daylightSaving.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SereneSeasonControl")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] SereneSeason Control is %s",B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("DawnSunAngle")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Dawn Sun Angle is %s",B3M_Core.dawnSunAngle)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SunTilt")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Tilt is %s",B3M_Core.sunTilt)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SeasonLength")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Season Length is %s",B3M_Core.seasonLength)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SunSize")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Size is now %s",B3M_Core.sunSize)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("MoonSize")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Moon Size is now %s",B3M_Core.moonSize)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("Latitude")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Latitude is %s",B3M_Core.latitude)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("LocalOffset")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Local Offset is %s",B3M_Core.localOffset)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("ResetWeatherAfterSleep")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Reset Weather After Sleep is %s",B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("RoundCelestials")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Round Celestials is %s",B3M_Core.roundCelestials.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("TintedCelestials")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Tinted Celestials is %s",B3M_Core.tintCelestials.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("DarkerNights")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Darker Nights is %s",B3M_Core.darkerNights.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SkyColorMod")) {
					// Sky colour, fog colour, cloud brightness, sun brightness and star brightness
					// print the stored field followed by a B3M_Core getter result in parentheses.
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] SkyColorMod is %s (%s)",B3M_Core.skyColorMod,B3M_Core.getSkyColorMod())), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("FogColorMod")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] FogColorMod is %s (%s)",B3M_Core.fogColorMod,B3M_Core.getFogColorMod())), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("FogColorModNight")) {
					// The night fog and night cloud values are three-element arrays. Only element
					// 0 is printed, because the set branch derives elements 1 and 2 from it.
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] FogColorModNight is %s",B3M_Core.fogColorModNight[0])), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("ColorsSunriseSunset")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] ColorsSunriseSunset is %s",B3M_Core.colorsSunriseSunsetMod)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("CloudBrightness")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Cloud Brightness is %s (%s)",B3M_Core.cloudBrightnessMod,B3M_Core.getCloudBrightnessMod())), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("CloudBrightnessNight")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Cloud Brightness 2 is %s",B3M_Core.cloudBrightnessMod2[0])), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("SunBrightness")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Brightness is %s (%s)",B3M_Core.sunBrightnessMod,B3M_Core.getSunBrightnessMod())), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("NightBrightness")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Night Brightness is %s",B3M_Core.nightBrightnessMod)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("Moonlight")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Moonlight is %s",B3M_Core.moonLight.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("StarBrightness")) {
					// getStarBrightnessMod is called with the fixed argument 0.5f, so the value in
					// parentheses is the result for that input only.
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Star Brightness is %s (%s)",B3M_Core.starBrightnessMod,B3M_Core.getStarBrightnessMod(0.5f))), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("StarBrightness2")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Star Brightness 2 is %s",B3M_Core.starBrightnessMod2)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("UpdateLightmap1")) {
					// Lightmap values print as an L/R pair. The set branch below always stores L
					// as 1 minus R.
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Lightmap 1 is %s/%s",B3M_Core.updateLightmap1L,B3M_Core.updateLightmap1R)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("UpdateLightmap2")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Lightmap 2 is %s/%s",B3M_Core.updateLightmap2L,B3M_Core.updateLightmap2R)), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("Thunder")) {
					// The four weather numbers print in the order the set command takes them:
					// DurationRange, DurationMin, WaitRange, WaitMin.
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Thunder settings are %s, %s, %s, %s",B3M_Core.thunderDurationRange[0],B3M_Core.thunderDurationRange[1],B3M_Core.thunderDurationRange[2],B3M_Core.thunderDurationRange[3])), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("Rain")) {
					cs.func_197030_a(new StringTextComponent(String.format("[B3M] Rain settings are %s, %s, %s, %s",B3M_Core.rainDurationRange[0],B3M_Core.rainDurationRange[1],B3M_Core.rainDurationRange[2],B3M_Core.rainDurationRange[3])), true);
					return 1;
				} else if (args[0].equalsIgnoreCase("set") && args.length == 3) {
					// Three-element set: one option name and one value. Yes/no options go through
					// Settings.parseOption with the current value as its second argument. Numeric
					// options go through Settings.getOption with the same bounds as the tree, and
					// "reset" writes a literal constant instead. Whichever option matched, the
					// save call and broadcast after this chain run; an unknown name reaches them
					// with nothing changed.
					if (args[1].equalsIgnoreCase("VariableSunDeclination")) {
						// The field takes whatever parseOption returns. The message then checks
						// that stored value against "yes", so it shows the result, not the text
						// that was typed.
						B3M_Core.variableSunDeclination = Settings.parseOption(args[2], B3M_Core.variableSunDeclination);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Variable Sun Declination is now %s",B3M_Core.variableSunDeclination.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("DaylightSaving")) {
						B3M_Core.daylightSaving = Settings.parseOption(args[2], B3M_Core.daylightSaving);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Daylight Saving is now %s",B3M_Core.daylightSaving.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("SereneSeasonControl")) {
						B3M_Core.sereneSeasonControl = Settings.parseOption(args[2], B3M_Core.sereneSeasonControl);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] SereneSeason Control is now %s",B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("DawnSunAngle")) {
						if (args[2].equalsIgnoreCase("reset")) {
							// Each per-option reset writes the literal in its if-branch, not a
							// value read from Settings. Changing such a default means editing the
							// literal in that branch.
							B3M_Core.dawnSunAngle = 2.5f;
						} else {
							// getOption receives the typed text, the lower and upper bounds, and
							// the current field value.
							B3M_Core.dawnSunAngle = Settings.getOption(args[2], -10f, 10f, B3M_Core.dawnSunAngle);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Dawn Sun Angle is now %s",B3M_Core.dawnSunAngle)), true);
					} else if (args[1].equalsIgnoreCase("SunTilt")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.sunTilt = 0f;
						} else {
							B3M_Core.sunTilt = Settings.getOption(args[2], -23.5f, 23.5f, B3M_Core.sunTilt);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Tilt is now %s",B3M_Core.sunTilt)), true);
					} else if (args[1].equalsIgnoreCase("SeasonLength")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.seasonLength = 91.25f;
						} else {
							// Snaps the season length to quarter days: the bounded value is
							// multiplied by 4, rounded, and scaled back. For example 30.13 becomes
							// 120.52, then 121, then 30.25; 30.1 becomes 120.4, then 120, then
							// 30.0. The bounds stay exact: 7 gives 28 quarters and 91.5 gives 366.
							B3M_Core.seasonLength = (Math.round(Settings.getOption(args[2], 7f, 91.5f, B3M_Core.seasonLength) * 4f) * .25f);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Season Length is now %s",B3M_Core.seasonLength)), true);
					} else if (args[1].equalsIgnoreCase("SunSize")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.sunSize = 10f;
						} else {
							B3M_Core.sunSize = Settings.getOption(args[2], 10f, 40f, B3M_Core.sunSize);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Size is now %s",B3M_Core.sunSize)), true);
					} else if (args[1].equalsIgnoreCase("MoonSize")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.moonSize = 10f;
						} else {
							B3M_Core.moonSize = Settings.getOption(args[2], 10f, 40f, B3M_Core.moonSize);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Moon Size is now %s",B3M_Core.moonSize)), true);
					} else if (args[1].equalsIgnoreCase("Latitude")) {
						// Latitude and LocalOffset have no "reset" literal in the tree, so only
						// this getOption path is reached, with bounds -90..90.
						B3M_Core.latitude = Settings.getOption(args[2], -90f, 90f, B3M_Core.latitude);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Latitude is now %s",B3M_Core.latitude)), true);
					} else if (args[1].equalsIgnoreCase("LocalOffset")) {
						B3M_Core.localOffset = Settings.getOption(args[2], -90f, 90f, B3M_Core.localOffset);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Local Offset is now %s",B3M_Core.localOffset)), true);
					} else if (args[1].equalsIgnoreCase("ResetWeatherAfterSleep")) {
						B3M_Core.resetWeatherAfterSleep = Settings.parseOption(args[2], B3M_Core.resetWeatherAfterSleep);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Reset Weather After Sleep is now %s",B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("RoundCelestials")) {
						B3M_Core.roundCelestials = Settings.parseOption(args[2], B3M_Core.roundCelestials);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Round Celestials is now %s",B3M_Core.roundCelestials.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("TintedCelestials")) {
						B3M_Core.tintCelestials = Settings.parseOption(args[2], B3M_Core.tintCelestials);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Tinted Celestials is now %s",B3M_Core.tintCelestials.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("Moonlight")) {
						B3M_Core.moonLight = Settings.parseOption(args[2], B3M_Core.moonLight);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Moonlight is now %s",B3M_Core.moonLight.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("DarkerNights")) {
						B3M_Core.darkerNights = Settings.parseOption(args[2], B3M_Core.darkerNights);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Darker Nights is now %s",B3M_Core.darkerNights.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("SkyColorMod")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.skyColorMod = 0.75f;
						} else {
							// The sky, fog, sunrise/sunset, cloud, sun, night and star modifiers
							// all share the 0..1 range, both in the tree and in the bounds passed
							// here.
							B3M_Core.skyColorMod = Settings.getOption(args[2], 0f, 1f, B3M_Core.skyColorMod);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] SkyColorMod is now %s",B3M_Core.skyColorMod)), true);
					} else if (args[1].equalsIgnoreCase("FogColorMod")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.fogColorMod = 0.75f;
						} else {
							B3M_Core.fogColorMod = Settings.getOption(args[2], 0f, 1f, B3M_Core.fogColorMod);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] FogColorMod is now %s",B3M_Core.fogColorMod)), true);
					} else if (args[1].equalsIgnoreCase("FogColorModNight")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.fogColorModNight[0] = 0.01f;
							B3M_Core.fogColorModNight[1] = 0.01f;
							B3M_Core.fogColorModNight[2] = 0.015f;
						} else {
							// One entered value fills three channels: elements 0 and 1 get the
							// value, and element 2 gets 1.5 times it, capped at 1. Entering 0.4
							// gives {0.4, 0.4, 0.6}, and 0.8 gives {0.8, 0.8, 1.0}. The reset
							// values 0.01, 0.01, 0.015 follow the same 1:1:1.5 pattern.
							B3M_Core.fogColorModNight[0] = Settings.getOption(args[2], 0f, 1f, B3M_Core.fogColorModNight[0]);
							B3M_Core.fogColorModNight[1] = B3M_Core.fogColorModNight[0];
							B3M_Core.fogColorModNight[2] = B3M_Core.fogColorModNight[0]*1.5f;
							if (B3M_Core.fogColorModNight[2] > 1f) B3M_Core.fogColorModNight[2] = 1f;
						}
						// Only element 0, the value that was entered, is reported.
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] FogColorModNight is now %s",B3M_Core.fogColorModNight[0])), true);
					} else if (args[1].equalsIgnoreCase("ColorsSunriseSunset")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.colorsSunriseSunsetMod = 0.2f;
						} else {
							B3M_Core.colorsSunriseSunsetMod = Settings.getOption(args[2], 0f, 1f, B3M_Core.colorsSunriseSunsetMod);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] ColorsSunriseSunset is now %s",B3M_Core.colorsSunriseSunsetMod)), true);
					} else if (args[1].equalsIgnoreCase("CloudBrightness")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.cloudBrightnessMod = 0.5f;
						} else {
							B3M_Core.cloudBrightnessMod = Settings.getOption(args[2], 0f, 1f, B3M_Core.cloudBrightnessMod);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Cloud Brightness is now %s",B3M_Core.cloudBrightnessMod)), true);
					} else if (args[1].equalsIgnoreCase("CloudBrightnessNight")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.cloudBrightnessMod2[0] = 0.02f;
							B3M_Core.cloudBrightnessMod2[1] = 0.02f;
							B3M_Core.cloudBrightnessMod2[2] = 0.03f;
						} else {
							// Same three-channel scheme as the night fog. For example 0.02 gives
							// {0.02, 0.02, 0.03}, and any value above 2/3 caps element 2 at 1.
							B3M_Core.cloudBrightnessMod2[0] = Settings.getOption(args[2], 0f, 1f, B3M_Core.cloudBrightnessMod2[0]);
							B3M_Core.cloudBrightnessMod2[1] = B3M_Core.cloudBrightnessMod2[0];
							B3M_Core.cloudBrightnessMod2[2] = B3M_Core.cloudBrightnessMod2[0]*1.5f;
							if (B3M_Core.cloudBrightnessMod2[2] > 1f) B3M_Core.cloudBrightnessMod2[2] = 1f;
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Cloud Brightness 2 is now %s",B3M_Core.cloudBrightnessMod2[0])), true);
					} else if (args[1].equalsIgnoreCase("SunBrightness")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.sunBrightnessMod = 0.75f;
						} else {
							B3M_Core.sunBrightnessMod = Settings.getOption(args[2], 0f, 1f, B3M_Core.sunBrightnessMod);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Sun Brightness is now %s",B3M_Core.sunBrightnessMod)), true);
					} else if (args[1].equalsIgnoreCase("NightBrightness")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.nightBrightnessMod = 0.05f;
						} else {
							B3M_Core.nightBrightnessMod = Settings.getOption(args[2], 0f, 1f, B3M_Core.nightBrightnessMod);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Night Brightness is now %s",B3M_Core.nightBrightnessMod)), true);
					} else if (args[1].equalsIgnoreCase("StarBrightness")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.starBrightnessMod = 0.5f;
						} else {
							B3M_Core.starBrightnessMod = Settings.getOption(args[2], 0f, 1f, B3M_Core.starBrightnessMod);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Star Brightness is now %s",B3M_Core.starBrightnessMod)), true);
					} else if (args[1].equalsIgnoreCase("StarBrightness2")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.starBrightnessMod2 = 0.8f;
						} else {
							B3M_Core.starBrightnessMod2 = Settings.getOption(args[2], 0f, 1f, B3M_Core.starBrightnessMod2);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Star Brightness 2 is now %s",B3M_Core.starBrightnessMod2)), true);
					} else if (args[1].equalsIgnoreCase("UpdateLightmap1")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.updateLightmap1L = 1f;
							B3M_Core.updateLightmap1R = 0f;
						} else {
							// One entered value becomes a pair that sums to 1: 0.3 gives L = 0.7
							// and R = 0.3, and "reset" gives 1/0. getOption receives the current R
							// as its fallback argument, since R holds the value the user typed.
							float i = Settings.getOption(args[2], 0f, 1f, B3M_Core.updateLightmap1R);
							B3M_Core.updateLightmap1L = 1f - i;
							B3M_Core.updateLightmap1R = i;
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Lightmap 1 is now %s/%s",B3M_Core.updateLightmap1L,B3M_Core.updateLightmap1R)), true);
					} else if (args[1].equalsIgnoreCase("UpdateLightmap2")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.updateLightmap2L = 1f;
							B3M_Core.updateLightmap2R = 0f;
						} else {
							// Same complementary split as UpdateLightmap1, applied to the second
							// lightmap pair.
							float i = Settings.getOption(args[2], 0f, 1f, B3M_Core.updateLightmap2R);
							B3M_Core.updateLightmap2L = 1f - i;
							B3M_Core.updateLightmap2R = i;
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Lightmap 2 is now %s/%s",B3M_Core.updateLightmap2L,B3M_Core.updateLightmap2R)), true);
					} else if (args[1].equalsIgnoreCase("Thunder")) {
						// This three-element form handles only "reset". New Thunder values come as
						// four numbers and take the six-element branch below. The defaults are
						// copied element by element into thunderDurationRange instead of assigning
						// the array.
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.thunderDurationRange[0] = B3M_Core.thunderDurationRangeDefault[0];
							B3M_Core.thunderDurationRange[1] = B3M_Core.thunderDurationRangeDefault[1];
							B3M_Core.thunderDurationRange[2] = B3M_Core.thunderDurationRangeDefault[2];
							B3M_Core.thunderDurationRange[3] = B3M_Core.thunderDurationRangeDefault[3];
							cs.func_197030_a(new StringTextComponent(String.format("[B3M] Thunder settings are now %s, %s, %s, %s",B3M_Core.thunderDurationRange[0],B3M_Core.thunderDurationRange[1],B3M_Core.thunderDurationRange[2],B3M_Core.thunderDurationRange[3])), true);
						}
					} else if (args[1].equalsIgnoreCase("Rain")) {
						// Reset-only handling as for Thunder, using the rain arrays and their
						// defaults.
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.rainDurationRange[0] = B3M_Core.rainDurationRangeDefault[0];
							B3M_Core.rainDurationRange[1] = B3M_Core.rainDurationRangeDefault[1];
							B3M_Core.rainDurationRange[2] = B3M_Core.rainDurationRangeDefault[2];
							B3M_Core.rainDurationRange[3] = B3M_Core.rainDurationRangeDefault[3];
							cs.func_197030_a(new StringTextComponent(String.format("[B3M] Rain settings are now %s, %s, %s, %s",B3M_Core.rainDurationRange[0],B3M_Core.rainDurationRange[1],B3M_Core.rainDurationRange[2],B3M_Core.rainDurationRange[3])), true);
						}
					} else if (args[1].equalsIgnoreCase("ShowClock")) {
						// The display flags from here to DoesGuiPauseGame have no query form;
						// their state is printed only when they are set.
						B3M_Core.showClock = Settings.parseOption(args[2], B3M_Core.showClock);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Clock Display is now %s",B3M_Core.showClock.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("ShowDay")) {
						B3M_Core.showDay = Settings.parseOption(args[2], B3M_Core.showDay);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Day Display is now %s",B3M_Core.showDay.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("ShowDayOfYear")) {
						B3M_Core.showDayOfYear = Settings.parseOption(args[2], B3M_Core.showDayOfYear);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] 'Day of Year' Display is now %s",B3M_Core.showDayOfYear.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("ShowDate")) {
						B3M_Core.showDate = Settings.parseOption(args[2], B3M_Core.showDate);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Date Display is now %s",B3M_Core.showDate.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("ShowTimeLabel")) {
						B3M_Core.showTimeLabel = Settings.parseOption(args[2], B3M_Core.showTimeLabel);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Time label is now %s",B3M_Core.showTimeLabel.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} else if (args[1].equalsIgnoreCase("HPos")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.horizontalPixel = 4;
						} else {
							// HPos and VPos are integer options. Their bounds, -64..4096 and
							// -64..2304, match the integer arguments in the tree, and both reset
							// to 4.
							B3M_Core.horizontalPixel = Settings.getOption(args[2], -64, 4096, B3M_Core.horizontalPixel);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Horizontal position is now %s",B3M_Core.horizontalPixel)), true);
					} else if (args[1].equalsIgnoreCase("VPos")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.verticalPixel = 4;
						} else {
							B3M_Core.verticalPixel = Settings.getOption(args[2], -64, 2304, B3M_Core.verticalPixel);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Vertical position is now %s",B3M_Core.verticalPixel)), true);
					} else if (args[1].equalsIgnoreCase("TextSize")) {
						if (args[2].equalsIgnoreCase("reset")) {
							B3M_Core.textSize = 1;
						} else {
							// Text size is clamped to 1..2 and resets to 1.
							B3M_Core.textSize = Settings.getOption(args[2], 1, 2, B3M_Core.textSize);
						}
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Text size is now %s",B3M_Core.textSize)), true);
					} else if (args[1].equalsIgnoreCase("DoesGuiPauseGame")) {
						B3M_Core.doesGuiPauseGame = Settings.parseOption(args[2], B3M_Core.doesGuiPauseGame);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] DoesGuiPauseGame is now %s",B3M_Core.doesGuiPauseGame.equalsIgnoreCase("yes")?"enabled":"disabled")), true);
					} 

					// Runs after any three-element set, including unknown option names and Thunder
					// or Rain values other than "reset".
					B3M_Core.worldData.func_76185_a();
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
					return 1;
				} else if (args[0].equalsIgnoreCase("set") && args.length > 4) {
					// Longer set forms: date and time always arrive with five elements, and
					// Thunder and Rain with six. Values are parsed again with the clamping
					// parseInt even though the tree has already bounded them.
					if (args[1].equalsIgnoreCase("date")) {
						int d = parseInt(args[2], 1, 31);
						int m = parseInt(args[3], 1, 12);
						// An empty year, sent when the command leaves it out, means
						// B3M_Core.getCurrentYear().
						int y = args[4].isEmpty() ? B3M_Core.getCurrentYear()
								: parseInt(args[4], 1, 9999);
						// The calendar only turns day and month into a day of the year. The year
						// is fixed at 2014, which has 365 days. The default lenient calendar rolls
						// impossible dates forward, so 29 Feb becomes 1 Mar (day 60) and 31 Apr
						// becomes 1 May.
						Calendar date = Calendar.getInstance();
						date.set(Calendar.DAY_OF_MONTH, d);
						// Calendar months count from 0, so March is m − 1 = 2.
						date.set(Calendar.MONTH, m - 1);
						date.set(Calendar.YEAR, 2014);
						// Ticks to the start of that day: each day is 24000 ticks and each year
						// 365 × 24000 = 8760000. For 1 Mar of year 2 this gives (60 × 24000 −
						// 24000) + 1 × 8760000 = 1416000 + 8760000 = 10176000.
						long i = date.get(Calendar.DAY_OF_YEAR);
						i = Math.round((i * 24000L) - 24000L)
								+ ((y - 1) * 8760000L);
						// The current tick count is read from the same world that is written
						// below.
						long worldTime = getWorldServer(cs.func_197028_i(),
								World.field_234918_g_).func_72820_D();
						worldTime %= 24000L; // time of day (dawn) in ticks
						// Keeps the current time of day on the chosen date, but a time of day of
						// 18000 or more is placed one day earlier. For 1 Mar of year 2, time of
						// day 5000 gives 10181000, while time of day 20000 gives 20000 + 10176000
						// − 24000 = 10172000.
						worldTime = worldTime >= 18000L ? worldTime + i - 24000L : worldTime + i;
						// A result below zero gets one year added. For example 1 Jan of year 1
						// with time of day 20000 gives −4000, which becomes 8756000.
						if (worldTime < 0L) {
							worldTime += 8760000L;
						}
						// func_241114_a_ receives the new tick count. The message then reads the
						// world again, so it shows the stored value.
						getWorldServer(cs.func_197028_i(),
								World.field_234918_g_).func_241114_a_(worldTime);
						// The message repeats the day and month as entered, not as the lenient
						// calendar rolled them, with the year padded to four digits.
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Date set to %d-%d-%04d (%s)", d, m, y,
								getWorldServer(cs.func_197028_i(),
										World.field_234918_g_).func_72820_D())),
								true);
					} else if (args[1].equalsIgnoreCase("time")) {
						// Hour, minute and second are clamped to 0..23, 0..59 and 0..59. The tree
						// sends "0" when seconds are omitted, and the empty check also accepts "".
						int h = parseInt(args[2], 0, 23);
						int m = parseInt(args[3], 0, 59);
						int s = args[4].isEmpty() ? 0 : parseInt(args[4], 0, 59);
						// Seconds since midnight, turned into ticks at 3.6 seconds per tick, since
						// 86400 / 24000 = 3.6. 12:00:00 gives 43200 / 3.6 = 12000, minus 6000,
						// which is tick 6000. 03:00:00 gives 3000 − 6000 = −3000, and 23:59:59
						// rounds to 24000 − 6000 = 18000.
						int i = h * 3600 + m * 60 + s;
						// seconds of the day to ticks, tick 0 being 06:00
						i = (int) (Math.round(i / 3.6) - 6000L);
						long worldTime = getWorldServer(cs.func_197028_i(),
								World.field_234918_g_).func_72820_D();
						// From time of day 18000 on, the target moves into the next day. Starting
						// at 42000 (time of day 18000), 12:00 gives 24000 + 6000 + 24000 = 54000;
						// starting at 30000 it gives 30000.
						i = worldTime % 24000L >= 18000L ? i + 24000
								: i;
						// worldTime − worldTime % 24000 is the start of the current day, so 30000
						// gives 24000 before the target ticks are added.
						worldTime = (worldTime - worldTime % 24000L) + i;
						// Happens on day 0 with a time before 06:00. Starting at 5000, 03:00 gives
						// 0 − 3000 = −3000, which becomes 21000.
						if (worldTime < 0L) {
							worldTime += 24000L;
						}
						getWorldServer(cs.func_197028_i(),
								World.field_234918_g_).func_241114_a_(worldTime);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Time set to %d:%02d:%02d (%s)", h, m, s,
								getWorldServer(cs.func_197028_i(),
										World.field_234918_g_).func_72820_D())),
								true);
					} else if (args[1].equalsIgnoreCase("Thunder") && args.length == 6) {
						// All four elements are overwritten in place, in order: DurationRange and
						// DurationMin clamped to 0..72000, then WaitRange and WaitMin clamped to
						// 0..360000. The length check of 6 keeps shorter arrays away from indices
						// 2..5.
						B3M_Core.thunderDurationRange[0] = parseInt(args[2], 0, 72000);
						B3M_Core.thunderDurationRange[1] = parseInt(args[3], 0, 72000);
						B3M_Core.thunderDurationRange[2] = parseInt(args[4], 0, 360000);
						B3M_Core.thunderDurationRange[3] = parseInt(args[5], 0, 360000);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Thunder settings are now %s, %s, %s, %s",B3M_Core.thunderDurationRange[0],B3M_Core.thunderDurationRange[1],B3M_Core.thunderDurationRange[2],B3M_Core.thunderDurationRange[3])), true);
					} else if (args[1].equalsIgnoreCase("Rain") && args.length == 6) {
						// Same four-value layout and bounds as Thunder, written into
						// rainDurationRange.
						B3M_Core.rainDurationRange[0] = parseInt(args[2], 0, 72000);
						B3M_Core.rainDurationRange[1] = parseInt(args[3], 0, 72000);
						B3M_Core.rainDurationRange[2] = parseInt(args[4], 0, 360000);
						B3M_Core.rainDurationRange[3] = parseInt(args[5], 0, 360000);
						cs.func_197030_a(new StringTextComponent(String.format("[B3M] Rain settings are now %s, %s, %s, %s",B3M_Core.rainDurationRange[0],B3M_Core.rainDurationRange[1],B3M_Core.rainDurationRange[2],B3M_Core.rainDurationRange[3])), true);
					}

					// Runs after every long set, including date and time changes, which also
					// rewrote the world's tick count.
					B3M_Core.worldData.func_76185_a();
					PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
					return 1;
				} else {
					// Any other args[0] is read as the multiplier and clamped to -20..72. Text
					// that is not a number makes Integer.parseInt throw NumberFormatException,
					// which leaves execute.
					int i = parseInt(args[0], -20, 72);
					B3M_Core.setScale(i);

					// resetWorldTime is called only in system-time mode, and only after setScale
					// has stored the new multiplier.
					if (B3M_Core.systemTime.equalsIgnoreCase("yes")) {
						B3M_Core.resetWorldTime(getWorldServer(cs.func_197028_i(),
								World.field_234918_g_));
					}
					// Errors from the broadcast or the message are logged, not rethrown, so the
					// new multiplier stays set even if they fail.
					try {
						PacketDispatcher.sendPacketToAllPlayers(new PacketSync(1));
						cs.func_197030_a(
								new StringTextComponent(String.format("[B3M] Time multiplier is now %s", i)),
								true);
					} catch (Throwable e) {
						logger.error(e);
					}
					return 1;
				}
			}
		}

		// Reached when the array is empty or the mod is disabled. Every disabled case sends the
		// same red error through func_197021_a and still returns 1.
		if (!B3M_Core.enabled.equalsIgnoreCase("yes")) {
			if (args.length > 0) {
				if (args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("system")) {
					cs.func_197021_a(
							new StringTextComponent("[B3M] Cannot use command while mod is disabled")
							.func_240699_a_(TextFormatting.RED));
				} else {
					try {
						cs.func_197021_a(
								new StringTextComponent(
										"[B3M] Cannot use command while mod is disabled")
								.func_240699_a_(TextFormatting.RED));
					} catch (NumberFormatException e) {
					}
				}

			} else {
				cs.func_197021_a(
						new StringTextComponent("[B3M] Cannot use command while mod is disabled")
						.func_240699_a_(TextFormatting.RED));
			}
			return 1;
		}

		// Reached only with an empty array while the mod is enabled. It reports either the
		// system-clock note or the current multiplier.
		if (B3M_Core.systemTime.equalsIgnoreCase("yes")) {
			cs.func_197030_a(new StringTextComponent("[B3M] Game time is synced with system time"), true);
		} else {
			cs.func_197030_a(new StringTextComponent(String.format("[B3M] Time multiplier is %s", B3M_Core.getTimeMultiplier())), true);
		}

		return 1;
	}

	/**
	 * Searches the server's worlds in order and returns the first one whose key is the same object
	 * as dimensionId, compared with ==. Returns null when no world matches.
	 */
	private static ServerWorld getWorldServer(MinecraftServer server, RegistryKey<World> dimensionId) {
		for (ServerWorld worldServer : server.func_212370_w()) {
			if (worldServer.func_234923_W_() == dimensionId) {
				return worldServer;
			}
		}
		return null;
	}

	/**
	 * Parses without bounds; Integer.parseInt throws NumberFormatException for text that is not a
	 * number.
	 */
	protected static int parseInt(String value) {
		return Integer.parseInt(value);
	}

	/**
	 * Clamps instead of rejecting: parseInt("100", -20, 72) gives 72, and parseInt("-30", -20, 72)
	 * gives -20. Text that is not a number still throws NumberFormatException.
	 */
	protected static int parseInt(String value, int min, int max) {
		int v = Integer.parseInt(value);
		if (v > max) v = max;
		else if (v < min) v = min;
		return v;
	}

}
