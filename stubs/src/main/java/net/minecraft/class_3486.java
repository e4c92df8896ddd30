// Stand-in for Minecraft 1.20.1's FluidTags (intermediary class_3486): the water tag.
package net.minecraft;

public final class class_3486 {
    public static final class_6862<Object> field_15517 = new class_6862<>(new class_2960("water"));

    private class_3486() {}
}
