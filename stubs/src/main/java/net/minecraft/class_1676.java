// Stand-in for Minecraft 1.20.1's Projectile (intermediary class_1676): shooting along a direction.
package net.minecraft;

public class class_1676 extends class_1297 {
    public class_1676(class_1937 level) {
        super(level);
        setSize(0.25F, 0.25F);
    }

    /** Flies along the direction at the speed (spread by the inaccuracy) and faces it. */
    public void method_7485(double x, double y, double z, float speed, float inaccuracy) {
        // The spread here is uniform and seeded by the entity id, so it is the same for each shot
        // of one entity; Minecraft draws from the entity's own random.
        class_5819 r = class_5819.seeded(method_5628());
        class_243 v = new class_243(x, y, z).method_1029().method_1031((r.method_43058() - 0.5) * 0.015 * inaccuracy,
                (r.method_43058() - 0.5) * 0.015 * inaccuracy, (r.method_43058() - 0.5) * 0.015 * inaccuracy).method_1021(speed);
        method_18799(v);
        method_36456((float) (Math.atan2(v.field_1352, v.field_1350) * 57.2957763671875));
        method_36457((float) (Math.atan2(v.field_1351, v.method_37267()) * 57.2957763671875));
    }
}
