// Stand-in for Minecraft 1.20.1's MutableComponent (intermediary class_5250): a text of literal or
// translatable contents.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final class_7417 contents;

    class_5250(class_7417 contents) {
        this.contents = contents;
    }

    public class_7417 method_10851() { return contents; }
    @Override public String getString() { return contents.render(); }
    @Override public boolean equals(Object o) { return o instanceof class_5250 c && c.contents.equals(contents); }
    @Override public int hashCode() { return contents.hashCode(); }
    @Override public String toString() { return getString(); }
}
