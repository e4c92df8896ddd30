// Stand-in for Minecraft 1.20.1's ClientPacketListener (intermediary class_634): the client's
// connection; records every packet sent and hands it to the integrated server at once.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    private final class_3222 player;
    /** Stand-in only: every packet sent to the server, in order. */
    public final List<class_2596<?>> sent = new ArrayList<>();

    public class_634(class_3222 player) {
        this.player = player;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void method_2883(class_2596<?> packet) {
        // The packet is handled at once, on the caller's thread, not queued to the server thread.
        sent.add(packet);
        ((class_2596) packet).method_11054(player.field_13987);
    }
}
