// Stand-in for Minecraft 1.20.1's LootPoolEntryContainer (intermediary class_79) and its Builder (class_80).
package net.minecraft;

public abstract class class_79 {
    public abstract static class class_80<T extends class_80<T>> {
    }
}
