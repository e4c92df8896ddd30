// Stand-in for Minecraft 1.20.1's Registry (intermediary class_2378): only a type argument of
// registry keys here.
package net.minecraft;

public interface class_2378<T> {
}
