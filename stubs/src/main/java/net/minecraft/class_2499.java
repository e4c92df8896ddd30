// Stand-in for Minecraft 1.20.1's ListTag (intermediary class_2499): a list of NBT elements.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();

    public class_2520 get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    /**
     * Any tag type is added here. Minecraft throws when the element type differs.
     */
    public void add(int i, class_2520 tag) { list.add(i, tag); }
    public class_2520 set(int i, class_2520 tag) { return list.set(i, tag); }
    public class_2520 remove(int i) { return list.remove(i); }

    /** The id of the elements' type, 0 when empty. */
    byte elementType() {
        return list.isEmpty() ? 0 : list.get(0).method_10711();
    }

    public byte method_10711() { return 9; }
    public String method_10714() { return list.toString(); }
}
