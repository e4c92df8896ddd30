// Stand-in for Minecraft 1.20.1's MobEffects (intermediary class_1294): the effects used.
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5902 = new class_1291(class_4081.field_18272, 0xCEFFFF);

    private class_1294() {}
}
