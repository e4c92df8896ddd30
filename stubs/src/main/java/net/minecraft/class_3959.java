// Stand-in for Minecraft 1.20.1's ClipContext (intermediary class_3959): a ray between two points.
package net.minecraft;

public class class_3959 {
    public final class_243 from, to;
    public final class_3960 block;
    public final class_242 fluid;
    public final class_1297 entity;

    public class_3959(class_243 from, class_243 to, class_3960 block, class_242 fluid, class_1297 entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    /** COLLIDER, OUTLINE, VISUAL. */
    public enum class_3960 {
        field_17558, field_17559, field_23142
    }

    /** NONE, SOURCE_ONLY, ANY. */
    public enum class_242 {
        field_1348, field_1345, field_1347
    }
}
