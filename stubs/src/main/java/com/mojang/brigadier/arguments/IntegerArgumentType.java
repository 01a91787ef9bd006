// Stand-in for Brigadier's IntegerArgumentType: a whole number within [min, max].
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Takes the whole word, so "1.5" gives "Expected integer" here, while Brigadier reads
        // number characters and reports "Invalid integer '1.5'".
        String word = reader.readWord();
        if (!word.matches("-?[0-9]+")) {
            throw reader.error("Expected integer", start);
        }
        int value;
        try {
            value = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw reader.error("Invalid integer '" + word + "'", start);
        }
        if (value < min) {
            throw reader.error("Integer must not be less than " + min + ", found " + value, start);
        }
        if (value > max) {
            throw reader.error("Integer must not be more than " + max + ", found " + value, start);
        }
        return value;
    }
}
