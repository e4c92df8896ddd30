// Stand-in for Minecraft 1.20.1's StringTag (intermediary class_2519).
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        this.value = value;
    }

    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    public byte method_10711() { return 8; }
    public String method_10714() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 t && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Adds no escaping, unlike vanilla, which escapes quotes and backslashes.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
