// Stand-in for Minecraft 1.20.1's ServerChunkCache (intermediary class_3215): sends an entity's
// packets to the players who see it (here: every player of its level).
package net.minecraft;

public class class_3215 {
    private final class_3218 level;

    public class_3215(class_3218 level) {
        this.level = level;
    }

    /** To the players tracking the entity and to the entity itself if it is a player. */
    public void method_18751(class_1297 entity, class_2596<?> packet) {
        // Every player in the level gets it, not only those tracking the entity as in Minecraft.
        for (class_3222 p : level.method_18456()) p.field_13987.method_14364(packet);
    }

    /** To the players tracking the entity, not the entity itself. */
    public void method_18754(class_1297 entity, class_2596<?> packet) {
        for (class_3222 p : level.method_18456()) if (p != entity) p.field_13987.method_14364(packet);
    }
}
