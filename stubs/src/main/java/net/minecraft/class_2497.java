// Stand-in for Minecraft 1.20.1's IntTag (intermediary class_2497): what CompoundTag.putInt stores.
package net.minecraft;

public final class class_2497 implements class_2520 {
    public final int value;

    public class_2497(int value) {
        this.value = value;
    }

    public byte method_10711() { return 3; }
    public String method_10714() { return Integer.toString(value); }
    @Override public boolean equals(Object o) { return o instanceof class_2497 t && t.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return value + ""; }
}
