// Stand-in for Minecraft 1.20.1's TranslatableContents (intermediary class_2588): a lang key and
// its arguments, rendered through the en_us lang files (class_2561.Lang).
package net.minecraft;

import java.util.Arrays;
import java.util.Objects;

public final class class_2588 implements class_7417 {
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { return key; }
    public Object[] method_11023() { return args; }
    public String render() { return class_2561.Lang.format(key, args); }
    @Override public boolean equals(Object o) { return o instanceof class_2588 t && t.key.equals(key) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return Objects.hash(key, Arrays.hashCode(args)); }
}
