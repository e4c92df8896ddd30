// Stand-in for Minecraft 1.20.1's CameraType (intermediary class_5498): the three perspectives.
package net.minecraft;

public enum class_5498 {
    field_26664, // FIRST_PERSON
    field_26665, // THIRD_PERSON_BACK
    field_26666  // THIRD_PERSON_FRONT
}
