// Stand-in for Minecraft 1.20.1's ItemStack (intermediary class_1799): an item and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() { return item == null || count <= 0; }
    /**
     * An empty stack returns its raw item here (null for field_8037), whereas vanilla returns air.
     */
    public class_1792 method_7909() { return item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7934(int n) { count -= n; }
    @Override public String toString() { return count + " " + item; }
}
