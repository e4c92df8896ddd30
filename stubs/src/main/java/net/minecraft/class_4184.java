// Stand-in for Minecraft 1.20.1's Camera (intermediary class_4184): placed each frame at its
// entity's eyes, or behind it when detached; only the members this project calls or a mixin
// targets (setup, method_19321, has CameraMixin at its TAIL).
package net.minecraft;

public class class_4184 {
    private class_243 position = new class_243(0, 0, 0);
    private float yRot;
    private float xRot;

    public void method_19321(class_1922 level, class_1297 entity, boolean detached, boolean mirror,
                             float partialTick) {
        method_19325(entity.method_36454(), entity.method_36455());
        double eyeHeight = entity.method_33571().field_1351 - entity.method_23318();
        method_19322(entity.method_30950(partialTick).method_1031(0, eyeHeight, 0));
        if (detached) {
            if (mirror) {
                method_19325(yRot + 180.0F, -xRot);
            }
            // Four blocks back along the look, stopped short of a block in the way.
            class_243 back = position.method_1020(forward().method_1021(4.0));
            // A single ray, stopped 0.1 short of a hit, while Minecraft casts eight offset rays
            // and keeps the shortest.
            class_239 hit = level.method_17742(new class_3959(position, back,
                    class_3959.class_3960.field_23142, class_3959.class_242.field_1348, entity));
            double distance = hit.method_17783() == class_239.class_240.field_1333
                    ? 4.0 : Math.max(0.0, hit.method_17784().method_1022(position) - 0.1);
            method_19322(position.method_1020(forward().method_1021(distance)));
        }
    }

    private class_243 forward() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new class_243(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    protected void method_19325(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    protected void method_19322(class_243 position) {
        this.position = position;
    }

    public class_243 method_19326() {
        return position;
    }

    public float method_19330() {
        return yRot;
    }
}
