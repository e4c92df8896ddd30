// Stand-in for Minecraft 1.20.1's SoundSource (intermediary class_3419): the category used (PLAYERS).
package net.minecraft;

public enum class_3419 {
    field_15248
}
