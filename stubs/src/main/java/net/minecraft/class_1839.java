// Stand-in for Minecraft 1.20.1's UseAnim (intermediary class_1839): NONE and DRINK.
package net.minecraft;

public enum class_1839 {
    field_8952, field_8946
}
