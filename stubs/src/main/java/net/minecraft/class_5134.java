// Stand-in for Minecraft 1.20.1's Attributes (intermediary class_5134): max health and movement speed.
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320("generic.max_health", 20.0);
    public static final class_1320 field_23719 = new class_1320("generic.movement_speed", 0.7);

    private class_5134() {}
}
