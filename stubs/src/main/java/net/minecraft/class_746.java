// Stand-in for Minecraft 1.20.1's LocalPlayer (intermediary class_746): the client's own player,
// made from the joined server player (same UUID, id, name, position and rotation); only the
// members this project calls.
package net.minecraft;

public class class_746 extends class_742 {
    public class_746(class_638 level, class_3222 player) {
        super(level, player.method_5667(), player.name);
        method_5838(player.method_5628());
        method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        field_6038 = field_6014 = player.method_23317();
        field_5971 = field_6036 = player.method_23318();
        field_5989 = field_5969 = player.method_23321();
        method_36456(player.method_36454());
        method_36457(player.method_36455());
        level.player = this;
    }

    /** The ridden mount the jump key charges, or null. */
    public class_1316 method_45773() {
        return method_5854() instanceof class_1316 mount ? mount : null;
    }

    /** Closes the open screen and tells the server, as the close packet does. */
    @Override
    public void method_7346() {
        super.method_7346();
        class_310 client = class_310.method_1551();
        client.field_1755 = null;
        if (client.serverPlayer() != null) {
            // This calls the server player directly, where Minecraft sends a container-close
            // packet.
            client.serverPlayer().method_7346();
        }
    }
}
