// Stand-in for Brigadier's FloatArgumentType: a decimal number within [min, max].
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float min;
    private final float max;

    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Takes the whole word; Brigadier reads only digits, '.' and '-' and leaves any trailing
        // text to fail later.
        String word = reader.readWord();
        // Plain decimals only, so "NaN", "1e9" or "2f" are not let through by Float.parseFloat.
        if (!word.matches("-?([0-9]+\\.?[0-9]*|\\.[0-9]+)")) {
            throw reader.error("Expected float", start);
        }
        float value = Float.parseFloat(word);
        if (value < min) {
            throw reader.error("Float must not be less than " + min + ", found " + value, start);
        }
        if (value > max) {
            throw reader.error("Float must not be more than " + max + ", found " + value, start);
        }
        return value;
    }
}
