// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl (intermediary class_3244): a server
// player's connection; records every packet sent and hands it to the integrated client when that
// client plays as this player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    public final class_3222 field_14140;
    /** Stand-in only: every packet sent to this player, in order. */
    public final List<class_2596<?>> sent = new ArrayList<>();

    public class_3244(class_3222 player) {
        field_14140 = player;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_14364(class_2596<?> packet) {
        sent.add(packet);
        class_310 client = class_310.method_1551();
        // The client applies it at once here, while Minecraft sends it over the network.
        if (client.serverPlayer() == field_14140) ((class_2596) packet).method_11054(client);
    }

    /** Moves the player; the integrated client's player follows on its next tick. */
    public void method_14363(double x, double y, double z, float yaw, float pitch) {
        field_14140.method_5814(x, y, z);
        field_14140.method_36456(yaw);
        field_14140.method_36457(pitch);
    }
}
