// Stand-in for Minecraft 1.20.1's BlockHitResult (intermediary class_3965): a block hit or a miss.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 pos;
    private final boolean miss;

    public class_3965(class_243 location, class_2338 pos, boolean miss) {
        super(location);
        this.pos = pos;
        this.miss = miss;
    }

    public class_240 method_17783() { return miss ? class_240.field_1333 : class_240.field_1332; }
}
