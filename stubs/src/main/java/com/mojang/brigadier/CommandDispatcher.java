// Stand-in for Brigadier's CommandDispatcher: only the members this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    // The unnamed root; only its children are ever matched.
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public CommandDispatcher() {
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        return (LiteralCommandNode<S>) root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = step(root, reader, source, arguments);
        while (reader.canRead()) {
            reader.skip(); // the single space between tokens
            if (!reader.canRead() || reader.peek() == ' ') {
                throw reader.error("Expected argument", reader.getCursor());
            }
            node = step(node, reader, source, arguments);
        }
        if (node.getCommand() == null) {
            throw reader.error("Unknown or incomplete command", reader.getCursor());
        }
        // Only the final node's command runs; Brigadier also follows redirects and forks, which
        // these stub nodes lack.
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // Takes one token: an exactly matching literal first, else the first argument that parses it.
    private CommandNode<S> step(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readWord();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.getName().equals(word) && child.canUse(source)) {
                return child;
            }
        }
        CommandSyntaxException failure = null;
        // The first argument child that parses is kept even if later tokens then fail, whereas
        // Brigadier tries every candidate child and keeps the best parse.
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode) || !child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            try {
                Object value = ((ArgumentCommandNode<S, ?>) child).parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw reader.error("Expected a space after the argument, found trailing text", reader.getCursor());
                }
                arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                if (failure == null) {
                    failure = e;
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
        throw reader.error(node == root ? "Unknown command" : "Incorrect argument for command", start);
    }
}
