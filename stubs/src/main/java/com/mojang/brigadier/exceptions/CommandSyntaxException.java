// Stand-in for Brigadier's CommandSyntaxException: a readable message plus where in the input it went wrong.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (input == null) {
            return message;
        }
        return message + " at position " + cursor + ": " + input.substring(0, cursor) + ">>" + input.substring(cursor);
    }
}
