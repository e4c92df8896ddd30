// Stand-in for Brigadier's CommandDispatcher: a tree of registered commands that parses a typed
// command line (words split by single spaces) and runs the command at its end.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parse(root, new StringReader(input), source, arguments);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Finds the node the rest of the line leads to from {@code node}, trying each usable child in turn. */
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) throw unknown(reader);
            return node;
        }
        if (node != root) {
            if (reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position " + reader.getCursor() + ": " + reader.getString());
            reader.skip();
        }
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        boolean deep = false;
        // Children are tried in insertion order, and the first that parses to the end wins;
        // Brigadier instead takes a literal whose name matches the next word over any argument
        // sibling.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> args = new HashMap<>(arguments);
            boolean matched = false;
            try {
                Object value = child.parse(reader);
                if (child.isArgument()) args.put(child.getName(), value);
                matched = true;
                CommandNode<S> end = parse(child, reader, source, args);
                arguments.putAll(args);
                return end;
            } catch (CommandSyntaxException e) {
                if (error == null || matched || !deep && child.isArgument()) error = e;
                deep |= matched;
            }
        }
        reader.setCursor(start);
        throw error != null ? error : unknown(reader);
    }

    private static CommandSyntaxException unknown(StringReader reader) {
        return new CommandSyntaxException("Unknown or incomplete command at position " + reader.getCursor() + ": " + reader.getString());
    }
}
