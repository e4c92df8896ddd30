// Stand-in for Minecraft 1.20.1's TooltipFlag (intermediary class_1836): a parameter type only.
package net.minecraft;

public interface class_1836 {
}
