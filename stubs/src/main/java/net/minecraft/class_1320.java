// Stand-in for Minecraft 1.20.1's Attribute (intermediary class_1320): an attribute and its default value.
package net.minecraft;

public class class_1320 {
    public final String id;
    public final double defaultValue;

    public class_1320(String id, double defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }
}
