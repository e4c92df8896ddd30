// Stand-in for Minecraft 1.20.1's CompoundTag (intermediary class_2487): named NBT elements; only
// the members this project calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    public Set<String> method_10541() {
        return tags.keySet();
    }

    public class_2520 method_10580(String key) {
        return tags.get(key);
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        return tags.put(key, tag);
    }

    public void method_10569(String key, int value) {
        tags.put(key, new class_2497(value));
    }

    /** Whether the key holds that type (99: any number). */
    public boolean method_10573(String key, int type) {
        class_2520 tag = tags.get(key);
        return tag != null && (tag.method_10711() == type || type == 99 && tag instanceof class_2497);
    }

    public int method_10550(String key) {
        return tags.get(key) instanceof class_2497 t ? t.value : 0;
    }

    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 t ? t : new class_2487();
    }

    /** The list under the key when its elements have the type (or it is empty), else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (tags.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)) return list;
        return new class_2499();
    }

    public byte method_10711() { return 10; }
    /**
     * This gives Map text, {key=value}, not Minecraft's SNBT form {key:value}.
     */
    public String method_10714() { return tags.toString(); }
    @Override public String toString() { return method_10714(); }
}
