// Stand-in for Minecraft 1.20.1's StatType (intermediary class_3448): one stat per value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3448<T> {
    private final Map<T, class_3445<T>> stats = new HashMap<>();

    public class_3445<T> method_14956(T value) {
        return stats.computeIfAbsent(value, v -> new class_3445<>(this, v));
    }
}
