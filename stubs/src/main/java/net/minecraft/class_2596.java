// Stand-in for Minecraft 1.20.1's Packet (intermediary class_2596): handled by the listener of the
// side it reaches (for packets to the client, the one integrated client, class_310).
package net.minecraft;

public interface class_2596<T> {
    void method_11054(T listener);
}
