// Stand-in for Brigadier's StringArgumentType: one unquoted word, or a "double-quoted" string with \" and \\ escapes.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead() || reader.peek() != '"') {
            // Takes any non-space characters; Brigadier's unquoted string stops at characters
            // other than letters, digits, '_', '-', '.' and '+'.
            return reader.readWord();
        }
        reader.skip();
        StringBuilder result = new StringBuilder();
        while (reader.canRead()) {
            char c = reader.read();
            if (c == '"') {
                return result.toString();
            }
            if (c == '\\') {
                if (!reader.canRead() || (reader.peek() != '"' && reader.peek() != '\\')) {
                    throw reader.error("Invalid escape sequence in quoted string", reader.getCursor());
                }
                c = reader.read();
            }
            result.append(c);
        }
        throw reader.error("Unclosed quoted string", start);
    }
}
