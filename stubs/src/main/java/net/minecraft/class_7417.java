// Stand-in for Minecraft 1.20.1's ComponentContents (intermediary class_7417): what a text holds.
package net.minecraft;

public interface class_7417 {
    /** Stand-in only: the contents as a plain string. */
    String render();
}
