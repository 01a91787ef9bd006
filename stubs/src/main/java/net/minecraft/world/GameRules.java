// Stand-in for Minecraft's GameRules: the boolean rules the weather and clock follow. Nothing here changes
// a rule, so each keeps its default: on.
package net.minecraft.world;

public class GameRules {
    /** DO_DAYLIGHT_CYCLE */
    public static final RuleKey<BooleanValue> field_223607_j = new RuleKey<>("doDaylightCycle");
    /** DO_WEATHER_CYCLE */
    public static final RuleKey<BooleanValue> field_223617_t = new RuleKey<>("doWeatherCycle");

    /** getBoolean */
    public boolean func_223586_b(RuleKey<BooleanValue> key) {
        return true;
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
