// Stand-in for Minecraft 1.20.1's Registries (intermediary class_7924): the registry keys this project uses.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(new class_2960("item"));
    public static final class_5321<class_2378<class_1761>> field_44688 = class_5321.method_29180(new class_2960("creative_mode_tab"));

    private class_7924() {}
}
