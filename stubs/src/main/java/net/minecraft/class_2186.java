// Stand-in for Minecraft 1.20.1's EntityArgument (intermediary class_2186): players() reads a
// player name or @a / @s / @p / @r; getPlayers resolves it against the command's source.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class class_2186 implements ArgumentType<class_2186.Selector> {
    private class_2186() {}

    public static class_2186 method_9308() {
        return new class_2186();
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        // Only a bare name or @a, @s, @p or @r is accepted, whereas vanilla also reads UUIDs and
        // bracketed selector arguments.
        if (word.isEmpty() || word.startsWith("@") && !List.of("@a", "@s", "@p", "@r").contains(word)) {
            reader.setCursor(start);
            throw new CommandSyntaxException(word.isEmpty() ? "Expected a player" : "Unknown selector type '" + word + "'");
        }
        return new Selector(word);
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        List<class_3222> found = ctx.getArgument(name, Selector.class).find(ctx.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException(class_2561.method_43471("argument.entity.notfound.player").getString());
        return found;
    }

    /** Stand-in only: a parsed player name or selector (vanilla's EntitySelector). */
    public record Selector(String text) {
        /**
         * Any source may use selectors here, whereas vanilla refuses them below permission level
         * 2.
         */
        List<class_3222> find(class_2168 source) {
            List<class_3222> all = source.method_9211().method_3760().method_14571();
            class_3222 self = source.method_44023();
            switch (text) {
                case "@a": return new ArrayList<>(all);
                case "@s": return self == null ? List.of() : List.of(self);
                case "@r": return all.isEmpty() ? List.of() : List.of(all.get((int) (Math.random() * all.size())));
                case "@p": {
                    class_243 at = self == null ? class_243.field_1353 : self.method_19538();
                    return all.stream().min(Comparator.comparingDouble(p -> p.method_5707(at))).map(List::of).orElse(List.of());
                }
                default: {
                    class_3222 p = source.method_9211().method_3760().method_14566(text);
                    return p == null ? List.of() : List.of(p);
                }
            }
        }
    }
}
