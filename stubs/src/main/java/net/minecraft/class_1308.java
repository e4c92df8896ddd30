// Stand-in for Minecraft 1.20.1's Mob (intermediary class_1308): a living entity with a navigation.
package net.minecraft;

public class class_1308 extends class_1309 {
    private final class_1408 navigation = new class_1408();

    public class_1308(class_1937 level) {
        super(level);
    }

    public class_1408 method_5942() {
        return navigation;
    }
}
