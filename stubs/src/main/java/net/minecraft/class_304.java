// Stand-in for Minecraft 1.20.1's KeyMapping (intermediary class_304): a named key with its
// buffered clicks; only the members this project calls, plus the stand-in-only click().
package net.minecraft;

public class class_304 {
    private final String name;
    private final String key;
    private int clickCount;

    public class_304(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String method_1431() {
        return name;
    }

    /** The bound key's name as shown to the player. */
    public class_2561 method_16007() {
        return class_2561.method_43470(key);
    }

    /** Consumes one buffered click. */
    public boolean method_1436() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** Stand-in only: one press of the key. */
    public void click() {
        clickCount++;
    }
}
