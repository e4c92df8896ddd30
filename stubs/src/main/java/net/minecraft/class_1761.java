// Stand-in for Minecraft 1.20.1's CreativeModeTab (intermediary class_1761): only a type argument here.
package net.minecraft;

public class class_1761 {
}
