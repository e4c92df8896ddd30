// Stand-in for Minecraft 1.20.1's Tag (intermediary class_2520): an NBT element with its type id.
package net.minecraft;

public interface class_2520 {
    /** The NBT type id (3 int, 8 string, 9 list, 10 compound). */
    byte method_10711();

    String method_10714();
}
