// Stand-in for Minecraft 1.20.1's CommandSourceStack (intermediary class_2168): who runs a command
// (a player or the console), with its permission level; feedback goes to the player's chat or,
// for the console, to System.out, and is also kept in lists.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permission;

    /** Stand-in only: a source for the player (null: the console) with that permission level. */
    public class_2168(MinecraftServer server, class_3222 player, int permission) {
        this.server = server;
        this.player = player;
        this.permission = permission;
    }

    public MinecraftServer method_9211() { return server; }
    public class_3222 method_44023() { return player; }
    public boolean method_9259(int level) { return permission >= level; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException(class_2561.method_43471("permissions.requires.player").getString());
        return player;
    }

    public void method_9226(Supplier<class_2561> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored here; Minecraft also tells operators when it is set.
        send(message.get());
    }

    public void method_9213(class_2561 message) {
        // Unlike Minecraft, the failure message is not coloured red.
        send(message);
    }

    private void send(class_2561 text) {
        if (player != null) player.method_43496(text);
        else System.out.println(text.getString());
    }
}
