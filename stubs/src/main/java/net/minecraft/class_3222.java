// Stand-in for Minecraft 1.20.1's ServerPlayer (intermediary class_3222): a player of the stand-in
// server with its connection; messages are kept in lists and sent through the connection.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3244 field_13987 = new class_3244(this);
    /** Stand-in only: the action-bar and chat messages received, and the permission level (op level). */
    public final List<class_2561> actionBar = new ArrayList<>();
    public final List<class_2561> chat = new ArrayList<>();
    public int permissionLevel;

    /** A player with vanilla's offline UUID for the name. */
    public class_3222(MinecraftServer server, class_3218 level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        field_13995 = server;
    }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        (actionBar ? this.actionBar : chat).add(message);
        field_13987.method_14364(new class_7439(message, actionBar));
    }

    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    @Override
    public void method_5859(double x, double y, double z) {
        field_13987.method_14363(x, y, z, method_36454(), method_36455());
    }
}
