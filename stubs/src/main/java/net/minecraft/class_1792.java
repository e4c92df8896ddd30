// Stand-in for Minecraft 1.20.1's Item (intermediary class_1792): the properties and the use
// hooks this project sets or overrides, with vanilla's plain defaults.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    /** Stand-in only: what the properties set. */
    public final int maxCount;
    public final class_1814 rarity;

    public class_1792(class_1793 properties) {
        maxCount = properties.maxCount;
        rarity = properties.rarity;
    }

    public class_1792 method_8389() {
        return this;
    }

    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }

    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        return stack;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    public int method_7881(class_1799 stack) {
        return 0;
    }

    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
    }

    public static class class_1793 {
        int maxCount = 64;
        class_1814 rarity = class_1814.field_8906;

        public class_1793 method_7889(int count) {
            maxCount = count;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
