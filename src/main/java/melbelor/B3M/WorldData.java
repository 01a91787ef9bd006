/*
 * Keeps the mod's world-level settings in the overworld's saved-data store, moving them between an
 * NBT compound and static fields on B3M_Core. Reading copies each key found into B3M_Core after
 * clamping it to a fixed range, and writing stores every one of those fields back. The instance
 * holds none of the values itself, so B3M_Core's statics are the shared state and whatever they
 * hold when writing runs is what gets saved. get() reaches the store through the overworld.
 */
package melbelor.B3M;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

public class WorldData extends WorldSavedData
{
	/**
	 * Used both for the saved-data name and for the lookup in get(), so the two must stay the same
	 * for stored data to be found again.
	 */
	private final static String id= "B3M";

	public WorldData() {
		super(id);
	}

	public WorldData(String identifier) {
		super(identifier);
	}

	/**
	 * Load data from world
	 * @return WorldData
	 */
	public static WorldData get() {
		// The lambda hands the storage call a way to build a fresh instance under the same id.
		return B3M_Core.getWorldServer(World.field_234918_g_).func_217481_x().func_215752_a(() -> new WorldData(), id);
	}

	/**
	 * Read nbtTagCompound and init variables
	 * @param nbtCompound The nbt structure
	 */
	public void func_76184_a(CompoundNBT nbtCompound) {
		// A missing key leaves the current B3M_Core value as it is, so a save holding fewer keys
		// still loads.
		if (nbtCompound.func_74764_b("TimeMultiplier")) {
			int timeMultiplier = nbtCompound.func_74762_e("TimeMultiplier");
			// A positive value is the tick scale itself, capped at 72; a negative one means
			// slowdown, so -4 gives 1/4 = 0.25 and anything under -20 becomes -20, giving 0.05.
			// Zero takes the last branch and sets the scale to 0.
			if (timeMultiplier > 72) {
				timeMultiplier = 72;
				B3M_Core.tickScale = 72.0f;
			} else if (timeMultiplier < 0) {
				if (timeMultiplier < -20) {
					timeMultiplier = -20;
				}
				B3M_Core.tickScale = 1f/(timeMultiplier*-1);
			} else {
				B3M_Core.tickScale = timeMultiplier;
			}
			// The clamped value, not the raw one, goes into both fields.
			B3M_Core.timeMultiplier = timeMultiplier;
			B3M_Core.timeMultiplierTemp = timeMultiplier;
		}
		if (nbtCompound.func_74764_b("SystemTime")) {
			String option = nbtCompound.func_74779_i("SystemTime");
			// The current value is passed alongside the stored text.
			B3M_Core.systemTime = Settings.parseOption(option, B3M_Core.systemTime);
		}
		if (nbtCompound.func_74764_b("WorldTime")) {
			B3M_Core.worldTime = nbtCompound.func_74763_f("WorldTime");
		}
		if (nbtCompound.func_74764_b("VariableSunDeclination")) {
			String option = nbtCompound.func_74779_i("VariableSunDeclination");
			B3M_Core.variableSunDeclination = Settings.parseOption(option, B3M_Core.variableSunDeclination);
		}
		if (nbtCompound.func_74764_b("DaylightSaving")) {
			String option = nbtCompound.func_74779_i("DaylightSaving");
			B3M_Core.daylightSaving = Settings.parseOption(option, B3M_Core.daylightSaving);
		}
		if (nbtCompound.func_74764_b("SereneSeasonControl")) {
			String option = nbtCompound.func_74779_i("SereneSeasonControl");
			B3M_Core.sereneSeasonControl = Settings.parseOption(option, B3M_Core.sereneSeasonControl);
		}
		if (nbtCompound.func_74764_b("StartYear")) {
			int year = nbtCompound.func_74762_e("StartYear");
			B3M_Core.startYear = minmax(year, 1, 9500);
		}
		if (nbtCompound.func_74764_b("DawnSunAngle")) {
			float value = nbtCompound.func_74760_g("DawnSunAngle");
			B3M_Core.dawnSunAngle = minmax(value, -10f, 10f);
		}
		if (nbtCompound.func_74764_b("SunTilt")) {
			float value = nbtCompound.func_74760_g("SunTilt");
			B3M_Core.sunTilt = minmax(value, -23.5f, 23.5f);
		}
		if (nbtCompound.func_74764_b("SeasonLength")) {
			float value = nbtCompound.func_74760_g("SeasonLength");
			// Rounds to the nearest quarter day after clamping: 30.1 gives 120.4, rounds to 120,
			// giving 30.0; 30.2 gives 120.8, rounds to 121, giving 30.25.
			B3M_Core.seasonLength = Math.round(minmax(value, 7f, 91.5f)*4f)*0.25f;
		}
		if (nbtCompound.func_74764_b("Latitude")) {
			float value = nbtCompound.func_74760_g("Latitude");
			B3M_Core.latitude = minmax(value, -90f, 90f);
		}
		if (nbtCompound.func_74764_b("LocalOffset")) {
			float value = nbtCompound.func_74760_g("LocalOffset");
			B3M_Core.localOffset = minmax(value, -90f, 90f);
		}
	}

	/**
	 * Write B3M variables to nbtTagCompound
	 * @param nbtCompound The nbt structure
	 * @return The nbt structure
	 */
	public CompoundNBT func_189551_b(CompoundNBT nbtCompound) {
		// Every field is written whether or not it was read, so the next load finds all keys.
		nbtCompound.func_74768_a("TimeMultiplier", B3M_Core.timeMultiplier);
		nbtCompound.func_74778_a("SystemTime", B3M_Core.systemTime);
		nbtCompound.func_74772_a("WorldTime", B3M_Core.worldTime);
		nbtCompound.func_74778_a("VariableSunDeclination", B3M_Core.variableSunDeclination);
		nbtCompound.func_74778_a("DaylightSaving", B3M_Core.daylightSaving);
		nbtCompound.func_74778_a("SereneSeasonControl", B3M_Core.sereneSeasonControl);
		nbtCompound.func_74768_a("StartYear", B3M_Core.startYear);
		nbtCompound.func_74776_a("DawnSunAngle", B3M_Core.dawnSunAngle);
		nbtCompound.func_74776_a("SunTilt", B3M_Core.sunTilt);
		nbtCompound.func_74776_a("SeasonLength", B3M_Core.seasonLength);
		nbtCompound.func_74776_a("Latitude", B3M_Core.latitude);
		nbtCompound.func_74776_a("LocalOffset", B3M_Core.localOffset);
		return nbtCompound;
	}

	/**
	 * Clamps to [min, max]; NaN fails both tests and comes back unchanged.
	 */
	private static float minmax(float value, float min, float max) {
		if (value > max) {
			value = max;
		} else if (value < min) {
			value = min;
		}
		return value;
	}

	/**
	 * Int form of the clamp, used for the start year.
	 */
	private static int minmax(int value, int min, int max) {
		if (value > max) {
			value = max;
		} else if (value < min) {
			value = min;
		}
		return value;
	}
}
