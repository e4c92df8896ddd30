// Stand-in for Minecraft 1.20.1's GameEvent (intermediary class_5712): the game events used.
package net.minecraft;

public class class_5712 {
    public static final class_5712 field_28734 = new class_5712("drink");
    /** Stand-in only: the event's name. */
    public final String name;

    public class_5712(String name) {
        this.name = name;
    }
}
