// Stand-in for Minecraft 1.20.1's LootItemCondition (intermediary class_5341) and its Builder (class_210).
package net.minecraft;

public interface class_5341 {
    interface class_210 {
        /** Stand-in only: the condition built. */
        class_5341 build();
    }
}
