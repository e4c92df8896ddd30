// Stand-in for Minecraft 1.20.1's ConsumeItemTrigger (intermediary class_2010): records each trigger.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_2010 {
    /** Stand-in only: the player and the item of each trigger. */
    public final List<Map.Entry<class_3222, class_1799>> triggered = new ArrayList<>();

    public void method_8821(class_3222 player, class_1799 stack) {
        triggered.add(Map.entry(player, stack));
    }
}
