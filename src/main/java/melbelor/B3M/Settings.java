/*
 * Moves B3M_Core's static settings between those fields and "Key=value" text. writeOptions()
 * builds the text from the fields, and readOptions() parses it back, clamping or keeping each
 * value. The same pair serves the config file through init, loadOptions and saveOptions, serves
 * the defaults snapshot through setDefaults, and serves PacketSync's payload. Every setting that
 * is written is also read, so writing, reading and writing again gives the same text.
 */
package melbelor.B3M;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Keeps B3M_Core's settings in the config file b3m.cfg, one "Key=value" line each, with the keys
 * the commands and WorldData use. Numbers are bounded as the commands bound them and lists are
 * comma separated. PacketSync sends the same text to the clients.
 */
public class Settings {
	/**
	 * Resolved under the FML config directory each time getFile() runs.
	 */
	private static final String fileName = "b3m.cfg";

	/**
	 * The values B3M_Core's fields start with, read once before anything changes them.
	 */
	private static final String defaults = writeOptions();

	/**
	 * Writes the file with the defaults when it is missing, then reads it.
	 */
	public static void init() {
		// Only a missing file is written, so edits in an existing file are kept. The file is then
		// read either way, which sends each value through the clamps in readOptions.
		if(!getFile().exists()) {
			saveOptions();
		}
		loadOptions();
	}

	public static void loadOptions() {
		try {
			// A read failure is logged and every field keeps its value.
			readOptions(new String(Files.readAllBytes(getFile().toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			B3M_Core.logger.error("Cannot read " + getFile(), e);
		}
	}

	public static void saveOptions() {
		try {
			// Replaces the whole file with the current field values; a failure is only logged.
			Files.write(getFile().toPath(), writeOptions().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			B3M_Core.logger.error("Cannot write " + getFile(), e);
		}
	}

	public static void setDefaults() {
		// Goes through readOptions, so the derived values (tick scale, lightmap left shares)
		// follow the defaults as well.
		readOptions(defaults);
	}

	/**
	 * "yes" or "no", in any case, gives that flag; anything else keeps current.
	 */
	public static String parseOption(String option, String current) {
		// equalsIgnoreCase is false for null, so a missing key keeps current; "YES" gives "yes".
		if("yes".equalsIgnoreCase(option)) return "yes";
		if("no".equalsIgnoreCase(option)) return "no";
		return current;
	}

	/**
	 * The number clamped to [min, max]; text that is no number keeps current.
	 */
	public static float getOption(String value, float min, float max, float current) {
		try {
			// trim lets " 2 " parse. A null value throws NullPointerException, which is caught
			// below and keeps current.
			float number = Float.parseFloat(value.trim());
			// NaN fails both comparisons in the clamp and would pass through unchanged, so it is
			// refused here; "Infinity" parses and clamps to a bound.
			if(Float.isNaN(number)) return current;
			// Example: 123 with bounds [-90, 90] gives 90.
			return number > max ? max : (number < min ? min : number);
		} catch (NumberFormatException | NullPointerException e) {
			return current;
		}
	}

	public static int getOption(String value, int min, int max, int current) {
		// The text is parsed as a long so that values beyond int range still clamp; "99999999999"
		// for TextSize gives 2. The result lies in [min, max], so the cast back to int is exact.
		return (int) getOption(value, (long) min, (long) max, (long) current);
	}

	private static long getOption(String value, long min, long max, long current) {
		try {
			// Long.parseLong takes whole numbers only: "7.5" throws and keeps current.
			long number = Long.parseLong(value.trim());
			return number > max ? max : (number < min ? min : number);
		} catch (NumberFormatException | NullPointerException e) {
			return current;
		}
	}

	/**
	 * A new world is set to StartDate as it is, unless both VariableSunDeclination and StartOnDawn
	 * are on; then the dawn of that date is searched.
	 */
	public static boolean shouldOverrideDawn() {
		// True when either flag is anything but yes, in any case.
		return !(B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") && B3M_Core.startOnDawn.equalsIgnoreCase("yes"));
	}

	private static File getFile() {
		return FMLPaths.CONFIGDIR.get().resolve(fileName).toFile();
	}

	protected static String writeOptions() {
		// Properties.load reads a line starting with # as a comment, so the header is skipped when
		// the text is read back.
		StringBuilder text = new StringBuilder("# B3M settings\n");
		line(text, "Enabled", B3M_Core.enabled);
		line(text, "SystemTime", B3M_Core.systemTime);
		// The field itself is written here, not getTimeMultiplier(); PacketSync sends that value
		// separately.
		line(text, "TimeMultiplier", B3M_Core.timeMultiplier);
		line(text, "StartOnDawn", B3M_Core.startOnDawn);
		line(text, "StartYear", B3M_Core.startYear);
		line(text, "StartDate", B3M_Core.startDate);
		line(text, "VariableSunDeclination", B3M_Core.variableSunDeclination);
		line(text, "DaylightSaving", B3M_Core.daylightSaving);
		line(text, "SereneSeasonControl", B3M_Core.sereneSeasonControl);
		line(text, "DawnSunAngle", B3M_Core.dawnSunAngle);
		line(text, "SunTilt", B3M_Core.sunTilt);
		line(text, "SeasonLength", B3M_Core.seasonLength);
		line(text, "Latitude", B3M_Core.latitude);
		line(text, "LocalOffset", B3M_Core.localOffset);
		line(text, "ShowClock", B3M_Core.showClock);
		line(text, "ShowDay", B3M_Core.showDay);
		line(text, "ShowDayOfYear", B3M_Core.showDayOfYear);
		line(text, "ShowDate", B3M_Core.showDate);
		line(text, "ShowTimeLabel", B3M_Core.showTimeLabel);
		line(text, "HPos", B3M_Core.horizontalPixel);
		line(text, "VPos", B3M_Core.verticalPixel);
		line(text, "TextSize", B3M_Core.textSize);
		line(text, "SunSize", B3M_Core.sunSize);
		line(text, "MoonSize", B3M_Core.moonSize);
		line(text, "RoundCelestials", B3M_Core.roundCelestials);
		line(text, "TintedCelestials", B3M_Core.tintCelestials);
		line(text, "DarkerNights", B3M_Core.darkerNights);
		line(text, "ScalingSunSize", B3M_Core.scalingSunSize);
		line(text, "ModifySunBrightness", B3M_Core.modifySunBrightness);
		line(text, "ModifyStarBrightness", B3M_Core.modifyStarBrightness);
		line(text, "ModifyClouds", B3M_Core.modifyClouds);
		line(text, "ResetWeatherAfterSleep", B3M_Core.resetWeatherAfterSleep);
		line(text, "Moonlight", B3M_Core.moonLight);
		line(text, "DoesGuiPauseGame", B3M_Core.doesGuiPauseGame);
		line(text, "HideSeed", B3M_Core.hideSeed);
		line(text, "StarSize", B3M_Core.starSize);
		line(text, "SkyColorMod", B3M_Core.skyColorMod);
		line(text, "FogColorMod", B3M_Core.fogColorMod);
		// Arrays are written through list() as comma-joined values, which readList and
		// readDurations split again.
		line(text, "FogColorModNight", list(B3M_Core.fogColorModNight));
		line(text, "ColorsSunriseSunset", B3M_Core.colorsSunriseSunsetMod);
		line(text, "CloudBrightness", B3M_Core.cloudBrightnessMod);
		line(text, "CloudBrightnessNight", list(B3M_Core.cloudBrightnessMod2));
		line(text, "SunBrightness", B3M_Core.sunBrightnessMod);
		line(text, "NightBrightness", B3M_Core.nightBrightnessMod);
		line(text, "StarBrightness", B3M_Core.starBrightnessMod);
		line(text, "StarBrightness2", B3M_Core.starBrightnessMod2);
		line(text, "UpdateLightmap1", B3M_Core.updateLightmap1R);
		line(text, "UpdateLightmap2", B3M_Core.updateLightmap2R);
		line(text, "Thunder", list(B3M_Core.thunderDurationRange));
		line(text, "Rain", list(B3M_Core.rainDurationRange));
		line(text, "SunTexture", B3M_Core.sunTexture);
		line(text, "MoonTexture", B3M_Core.moonTexture);
		return text.toString();
	}

	/**
	 * Applies the keys found in the text; a missing key or a bad value keeps the current setting.
	 */
	protected static void readOptions(String text) {
		// Properties.load also takes ":" as a separator and handles backslash escapes. A key that
		// is not found gives null, and each parser below treats null as keep current.
		Properties p = new Properties();
		try {
			p.load(new StringReader(text));
		} catch (IOException e) {
			B3M_Core.logger.error("Cannot read the settings", e);
			return;
		}
		B3M_Core.enabled = parseOption(p.getProperty("Enabled"), B3M_Core.enabled);
		B3M_Core.systemTime = parseOption(p.getProperty("SystemTime"), B3M_Core.systemTime);
		B3M_Core.timeMultiplier = getOption(p.getProperty("TimeMultiplier"), -20, 72, B3M_Core.timeMultiplier);
		// The scale is recomputed right after the multiplier, even when the key is missing.
		B3M_Core.setScaleRaw(B3M_Core.timeMultiplier);
		B3M_Core.startOnDawn = parseOption(p.getProperty("StartOnDawn"), B3M_Core.startOnDawn);
		B3M_Core.startYear = getOption(p.getProperty("StartYear"), 1, 9500, B3M_Core.startYear);
		// The long overload lets StartDate go past int range; a negative date clamps to 0.
		B3M_Core.startDate = getOption(p.getProperty("StartDate"), 0L, Long.MAX_VALUE, B3M_Core.startDate);
		B3M_Core.variableSunDeclination = parseOption(p.getProperty("VariableSunDeclination"), B3M_Core.variableSunDeclination);
		B3M_Core.daylightSaving = parseOption(p.getProperty("DaylightSaving"), B3M_Core.daylightSaving);
		B3M_Core.sereneSeasonControl = parseOption(p.getProperty("SereneSeasonControl"), B3M_Core.sereneSeasonControl);
		B3M_Core.dawnSunAngle = getOption(p.getProperty("DawnSunAngle"), -10f, 10f, B3M_Core.dawnSunAngle);
		B3M_Core.sunTilt = getOption(p.getProperty("SunTilt"), -23.5f, 23.5f, B3M_Core.sunTilt);
		// Clamped first, then rounded to the nearest quarter: 30.1 × 4 = 120.4 rounds to 120,
		// giving 30.0.
		B3M_Core.seasonLength = Math.round(getOption(p.getProperty("SeasonLength"), 7f, 91.5f, B3M_Core.seasonLength) * 4f) * 0.25f;
		B3M_Core.latitude = getOption(p.getProperty("Latitude"), -90f, 90f, B3M_Core.latitude);
		B3M_Core.localOffset = getOption(p.getProperty("LocalOffset"), -90f, 90f, B3M_Core.localOffset);
		B3M_Core.showClock = parseOption(p.getProperty("ShowClock"), B3M_Core.showClock);
		B3M_Core.showDay = parseOption(p.getProperty("ShowDay"), B3M_Core.showDay);
		B3M_Core.showDayOfYear = parseOption(p.getProperty("ShowDayOfYear"), B3M_Core.showDayOfYear);
		B3M_Core.showDate = parseOption(p.getProperty("ShowDate"), B3M_Core.showDate);
		B3M_Core.showTimeLabel = parseOption(p.getProperty("ShowTimeLabel"), B3M_Core.showTimeLabel);
		// Positions and TextSize use the int overload, so a decimal such as 2.5 keeps the current
		// value.
		B3M_Core.horizontalPixel = getOption(p.getProperty("HPos"), -64, 4096, B3M_Core.horizontalPixel);
		B3M_Core.verticalPixel = getOption(p.getProperty("VPos"), -64, 2304, B3M_Core.verticalPixel);
		B3M_Core.textSize = getOption(p.getProperty("TextSize"), 1, 2, B3M_Core.textSize);
		B3M_Core.sunSize = getOption(p.getProperty("SunSize"), 10f, 40f, B3M_Core.sunSize);
		B3M_Core.moonSize = getOption(p.getProperty("MoonSize"), 10f, 40f, B3M_Core.moonSize);
		B3M_Core.roundCelestials = parseOption(p.getProperty("RoundCelestials"), B3M_Core.roundCelestials);
		B3M_Core.tintCelestials = parseOption(p.getProperty("TintedCelestials"), B3M_Core.tintCelestials);
		B3M_Core.darkerNights = parseOption(p.getProperty("DarkerNights"), B3M_Core.darkerNights);
		B3M_Core.scalingSunSize = parseOption(p.getProperty("ScalingSunSize"), B3M_Core.scalingSunSize);
		B3M_Core.modifySunBrightness = parseOption(p.getProperty("ModifySunBrightness"), B3M_Core.modifySunBrightness);
		B3M_Core.modifyStarBrightness = parseOption(p.getProperty("ModifyStarBrightness"), B3M_Core.modifyStarBrightness);
		B3M_Core.modifyClouds = parseOption(p.getProperty("ModifyClouds"), B3M_Core.modifyClouds);
		B3M_Core.resetWeatherAfterSleep = parseOption(p.getProperty("ResetWeatherAfterSleep"), B3M_Core.resetWeatherAfterSleep);
		B3M_Core.moonLight = parseOption(p.getProperty("Moonlight"), B3M_Core.moonLight);
		B3M_Core.doesGuiPauseGame = parseOption(p.getProperty("DoesGuiPauseGame"), B3M_Core.doesGuiPauseGame);
		B3M_Core.hideSeed = parseOption(p.getProperty("HideSeed"), B3M_Core.hideSeed);
		B3M_Core.starSize = getOption(p.getProperty("StarSize"), 0f, 1f, B3M_Core.starSize);
		B3M_Core.skyColorMod = getOption(p.getProperty("SkyColorMod"), 0f, 1f, B3M_Core.skyColorMod);
		B3M_Core.fogColorMod = getOption(p.getProperty("FogColorMod"), 0f, 1f, B3M_Core.fogColorMod);
		// The arrays are changed in place, so B3M_Core keeps the same array objects.
		readList(p.getProperty("FogColorModNight"), B3M_Core.fogColorModNight);
		B3M_Core.colorsSunriseSunsetMod = getOption(p.getProperty("ColorsSunriseSunset"), 0f, 1f, B3M_Core.colorsSunriseSunsetMod);
		B3M_Core.cloudBrightnessMod = getOption(p.getProperty("CloudBrightness"), 0f, 1f, B3M_Core.cloudBrightnessMod);
		readList(p.getProperty("CloudBrightnessNight"), B3M_Core.cloudBrightnessMod2);
		B3M_Core.sunBrightnessMod = getOption(p.getProperty("SunBrightness"), 0f, 1f, B3M_Core.sunBrightnessMod);
		B3M_Core.nightBrightnessMod = getOption(p.getProperty("NightBrightness"), 0f, 1f, B3M_Core.nightBrightnessMod);
		B3M_Core.starBrightnessMod = getOption(p.getProperty("StarBrightness"), 0f, 1f, B3M_Core.starBrightnessMod);
		B3M_Core.starBrightnessMod2 = getOption(p.getProperty("StarBrightness2"), 0f, 1f, B3M_Core.starBrightnessMod2);
		// The value is the right share of the lightmap pair; the left one is what is left of 1.
		B3M_Core.updateLightmap1R = getOption(p.getProperty("UpdateLightmap1"), 0f, 1f, B3M_Core.updateLightmap1R);
		// Recomputed on every read, so the left share always matches the right: 0.25 gives 0.75.
		B3M_Core.updateLightmap1L = 1f - B3M_Core.updateLightmap1R;
		B3M_Core.updateLightmap2R = getOption(p.getProperty("UpdateLightmap2"), 0f, 1f, B3M_Core.updateLightmap2R);
		B3M_Core.updateLightmap2L = 1f - B3M_Core.updateLightmap2R;
		readDurations(p.getProperty("Thunder"), B3M_Core.thunderDurationRange);
		readDurations(p.getProperty("Rain"), B3M_Core.rainDurationRange);
		// The textures take 1 or 2 only; other numbers clamp to the nearer one.
		B3M_Core.sunTexture = getOption(p.getProperty("SunTexture"), 1, 2, B3M_Core.sunTexture);
		B3M_Core.moonTexture = getOption(p.getProperty("MoonTexture"), 1, 2, B3M_Core.moonTexture);
	}

	private static void line(StringBuilder text, String key, Object value) {
		// The value is appended by its string form: floats print as "23.5" or "12.0", and strings
		// as they are.
		text.append(key).append('=').append(value).append('\n');
	}

	private static String list(float[] values) {
		StringBuilder text = new StringBuilder();
		// A comma goes before every value but the first. text.length() works as the test because
		// each appended number is non-empty, so {5, 12000} gives "5,12000".
		for(float value : values) text.append(text.length() > 0 ? "," : "").append(value);
		return text.toString();
	}

	private static String list(int[] values) {
		StringBuilder text = new StringBuilder();
		for(int value : values) text.append(text.length() > 0 ? "," : "").append(value);
		return text.toString();
	}

	private static void readList(String value, float[] target) {
		// null gives no parts and leaves the array unchanged. Missing parts keep their slots and
		// extra parts are ignored, so "0.5,2" on three values gives 0.5, 1 and the old third.
		String[] parts = value == null ? new String[0] : value.split(",");
		for(int i = 0; i < target.length && i < parts.length; i++) {
			target[i] = getOption(parts[i], 0f, 1f, target[i]);
		}
	}

	/**
	 * Duration range and minimum up to 72000 ticks, wait range and minimum up to 360000.
	 */
	private static void readDurations(String value, int[] target) {
		String[] parts = value == null ? new String[0] : value.split(",");
		for(int i = 0; i < target.length && i < parts.length; i++) {
			// Slots 0 and 1 clamp to 72000 and slots 2 and 3 to 360000, so "1,2,x,999999" gives 1,
			// 2, the old third value and 360000.
			target[i] = getOption(parts[i], 0, i < 2 ? 72000 : 360000, target[i]);
		}
	}
}
