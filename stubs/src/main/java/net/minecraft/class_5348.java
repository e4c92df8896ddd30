// Stand-in for Minecraft 1.20.1's FormattedText (intermediary class_5348): text that renders to a string.
package net.minecraft;

public interface class_5348 {
    String getString();
}
