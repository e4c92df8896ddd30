// Stand-in for Minecraft 1.20.1's AbstractClientPlayer (intermediary class_742): a player on the
// client side.
package net.minecraft;

import java.util.UUID;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
