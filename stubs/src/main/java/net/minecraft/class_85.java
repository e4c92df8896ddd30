// Stand-in for Minecraft 1.20.1's LootPoolSingletonContainer (intermediary class_85) and its Builder (class_86).
package net.minecraft;

public abstract class class_85 extends class_79 {
    public abstract static class class_86<T extends class_86<T>> extends class_79.class_80<T> {
    }
}
