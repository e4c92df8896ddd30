// Stand-in for Minecraft 1.20.1's ItemCooldowns (intermediary class_1796): ticks left per item,
// counted down each tick of its player.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    /** Stand-in only: ticks left per item. */
    public final Map<class_1792, Integer> cooldowns = new HashMap<>();

    public void method_7906(class_1792 item, int ticks) {
        cooldowns.put(item, ticks);
    }

    public boolean method_7904(class_1792 item) {
        return cooldowns.getOrDefault(item, 0) > 0;
    }

    public void method_7903() {
        cooldowns.replaceAll((item, ticks) -> ticks - 1);
        cooldowns.values().removeIf(ticks -> ticks <= 0);
    }
}
