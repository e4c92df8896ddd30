// Stand-in for Minecraft 1.20.1's AbstractContainerScreen (intermediary class_465): a container
// screen, only tested with instanceof.
package net.minecraft;

public abstract class class_465 extends class_437 {
}
