package net.evrarex.tscompat.client;

import java.util.HashMap;
import java.util.Map;

import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.util.DimensionData;
import net.evrarex.tscompat.TimeStopHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

/**
 * Client-side immunity check, based on counter windows and the timestop data
 * JCraft syncs to each client.
 */
public final class ClientImmunity {

    /**
     * Keyed by entity id and holding ticks left; a map entry means an open window.
     */
    private static final Map<Integer, Integer> COUNTER_WINDOWS = new HashMap<>();

    public static void startCounterWindow(int userId, int ticks) {
        // Zero or a negative count closes the window at once instead of storing it.
        if (ticks <= 0) {
            COUNTER_WINDOWS.remove(userId);
        } else {
            COUNTER_WINDOWS.put(userId, ticks);
        }
    }

    /**
     * Whether this entity is immune: its owner has an open counter window or
     * an active timestop of its own.
     */
    public static boolean isImmune(class_1297 entity) {
        // Entities with no owner are never immune.
        class_1309 owner = TimeStopHelper.owner(entity);
        if (owner == null) {
            return false;
        }
        if (COUNTER_WINDOWS.containsKey(owner.method_5628())) {
            return true;
        }
        for (DimensionData timestop : JClientUtils.activeTimestops) {
            if (timestop.getUser() == owner && timestop.getTimer() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void tick() {
        // Counts down every window by one per tick and drops it once it reaches zero, so a window
        // of n ticks lasts n ticks.
        COUNTER_WINDOWS.entrySet().removeIf(entry -> {
            entry.setValue(entry.getValue() - 1);
            return entry.getValue() <= 0;
        });
    }

    public static void clear() {
        COUNTER_WINDOWS.clear();
    }

    private ClientImmunity() {
    }
}
