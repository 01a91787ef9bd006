// Stand-in for Minecraft's GameRules: the boolean rules the weather and clock follow (true by default).
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    /** DO_DAYLIGHT_CYCLE */
    public static final RuleKey<BooleanValue> field_223607_j = new RuleKey<>("doDaylightCycle");
    /** DO_WEATHER_CYCLE */
    public static final RuleKey<BooleanValue> field_223617_t = new RuleKey<>("doWeatherCycle");

    private final Map<RuleKey<BooleanValue>, Boolean> values = new HashMap<>();

    /** getBoolean */
    public boolean func_223586_b(RuleKey<BooleanValue> key) {
        return values.getOrDefault(key, true);
    }

    public void set(RuleKey<BooleanValue> key, boolean value) {
        values.put(key, value);
    }

    public static final class RuleKey<T> {
        private final String name;

        RuleKey(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class BooleanValue {
    }
}
