// Stand-in for Minecraft 1.20.1's Screen (intermediary class_437): the type of the open screen.
package net.minecraft;

public abstract class class_437 {
}
