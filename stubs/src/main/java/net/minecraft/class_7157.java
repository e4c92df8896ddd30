// Stand-in for Minecraft 1.20.1's CommandBuildContext (intermediary class_7157): passed to command registration only.
package net.minecraft;

public interface class_7157 {
}
