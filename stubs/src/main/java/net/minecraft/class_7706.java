// Stand-in for Minecraft 1.20.1's CreativeModeTabs (intermediary class_7706): the tab keys used.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41061 = class_5321.method_29179(class_7924.field_44688, new class_2960("food_and_drinks"));

    private class_7706() {}
}
