// Stand-in for Minecraft 1.20.1's LootItem (intermediary class_77): a loot entry of one item.
package net.minecraft;

public class class_77 extends class_85 {
    private class_77() {}

    public static class_85.class_86<?> method_411(class_1935 item) {
        return new Builder(item.method_8389());
    }

    /** Stand-in only: the builder, with its item. */
    public static final class Builder extends class_85.class_86<Builder> {
        public final class_1792 item;

        Builder(class_1792 item) {
            this.item = item;
        }
    }
}
