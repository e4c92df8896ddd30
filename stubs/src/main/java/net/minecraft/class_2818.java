// Stand-in for Minecraft 1.20.1's LevelChunk (intermediary class_2818): a 16x16 column of its level
// whose block entities tick while isTicking (method_31724, LevelChunkMixin's target) allows it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class class_2818 {
    /**
     * Stand-in only: whether blocks at a position are held still; JCraft's time stop sets this
     * (its Timestops.isInTSRange(BlockPos), which finds the level being ticked itself), as its own
     * hook on this method does.
     */
    public static Predicate<class_2338> stopped = pos -> false;
    final class_1937 field_12858;
    public final int x, z;
    /** Stand-in only: how many times the block entity at each position ticked. */
    public final Map<class_2338, Integer> blockTicks = new HashMap<>();

    public class_2818(class_1937 level, int x, int z) {
        this.field_12858 = level;
        this.x = x;
        this.z = z;
    }

    private boolean method_31724(class_2338 pos) {
        // Minecraft's isTicking also checks the world border and chunk status, which this does
        // not.
        return !field_12858.method_8608() && !stopped.test(pos);
    }

    /** Stand-in only: ticks the block entity at the position when isTicking allows it. */
    public boolean tickBlockEntity(class_2338 pos) {
        if (!method_31724(pos)) return false;
        blockTicks.merge(pos, 1, Integer::sum);
        return true;
    }
}
