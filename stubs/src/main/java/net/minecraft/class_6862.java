// Stand-in for Minecraft 1.20.1's TagKey (intermediary class_6862): a tag's id.
package net.minecraft;

/**
 * Holds only the id, without the registry key that Minecraft's TagKey carries.
 */
public record class_6862<T>(class_2960 id) {
}
