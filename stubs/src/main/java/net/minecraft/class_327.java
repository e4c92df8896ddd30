// Stand-in for Minecraft 1.20.1's Font (intermediary class_327): a fixed 6-pixel advance per
// character that class_332 draws with; only the members this project calls.
package net.minecraft;

public class class_327 {
    /** Pixels a character advances. */
    public static final int ADVANCE = 6;

    public int method_1727(String text) {
        return text.length() * ADVANCE;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** The longest start of the text that fits in the width. */
    public String method_27523(String text, int width) {
        return text.substring(0, Math.max(0, Math.min(text.length(), width / ADVANCE)));
    }
}
