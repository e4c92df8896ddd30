// Stand-in for Minecraft 1.20.1's SoundEvents (intermediary class_3417): the sounds used.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14703 = class_3414.method_47908(new class_2960("block.beacon.activate"));

    private class_3417() {}
}
