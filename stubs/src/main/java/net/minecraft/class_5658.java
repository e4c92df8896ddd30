// Stand-in for Minecraft 1.20.1's NumberProvider (intermediary class_5658): a loot number.
package net.minecraft;

/**
 * Empty here; Minecraft's NumberProvider gives int and float values.
 */
public interface class_5658 {
}
