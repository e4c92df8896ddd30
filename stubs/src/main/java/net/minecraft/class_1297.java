// Stand-in for Minecraft 1.20.1's Entity (intermediary class_1297): only the members this project
// calls, doing the plain work the callers expect: an id, a UUID, a level, a position moved by its
// velocity each tick (stopped by the level's solid blocks), rotations, a box and removal.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private int id = COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected class_1937 level;
    private double x, y, z;
    public double field_6014, field_6036, field_5969, field_6038, field_5971, field_5989;
    private float yRot, xRot, yHeadRot;
    private class_243 velocity = class_243.field_1353;
    public boolean field_6037;
    public float field_6017;
    private boolean onGround, removed;
    /** Stand-in only: the box size, the eye height, the name, water, air and the vehicle. */
    public float width = 0.6F, height = 1.8F, eyeHeight = 1.53F;
    public String name = getClass().getSimpleName();
    public boolean inWater;
    public int air = 300;
    public class_1297 vehicle;

    public class_1297(class_1937 level) {
        this.level = level;
    }

    /** Stand-in only: sets the box size, the eyes at 85% of the height. */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        eyeHeight = height * 0.85F;
    }

    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public class_1937 method_37908() { return level; }
    public MinecraftServer method_5682() { return level == null ? null : level.method_8503(); }
    /**
     * Vanilla gives the custom name or the entity type's name; here it is the Java class's simple
     * name unless name is reassigned.
     */
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    /**
     * Vanilla adds team formatting and a hover event to the display name; here it is the bare
     * name.
     */
    public class_2561 method_5476() { return method_5477(); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_243 method_33571() { return new class_243(x, y + eyeHeight, z); }
    public float method_17681() { return width; }
    public float method_17682() { return height; }
    public float method_36454() { return yRot; }
    public float method_36455() { return xRot; }
    public void method_36456(float yaw) { yRot = yaw; }
    public void method_36457(float pitch) { xRot = pitch; }
    public void method_5847(float yaw) { yHeadRot = yaw; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public boolean method_24828() { return onGround; }
    public boolean method_5799() { return inWater; }
    public boolean method_5777(class_6862<?> fluid) { return inWater && fluid.equals(class_3486.field_15517); }
    public int method_5669() { return air; }
    public class_1297 method_5854() { return vehicle; }
    public boolean method_5709() { return false; }
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public void method_31472() { removed = true; }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public void method_43496(class_2561 message) {}

    /**
     * Empty here; vanilla sends the game event to the level at the entity's position.
     */
    public void method_32876(class_5712 event) {}

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }

    public class_243 method_30950(float partialTick) {
        return new class_243(class_3532.method_16436(partialTick, field_6014, x), class_3532.method_16436(partialTick, field_6036, y),
                class_3532.method_16436(partialTick, field_5969, z));
    }

    public double method_5707(class_243 p) { return method_19538().method_1020(p).method_1027(); }
    public double method_5858(class_1297 e) { return method_5707(e.method_19538()); }

    public final class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** The look direction from pitch and yaw, as vanilla computes it. */
    public class_243 method_5828(float partialTick) {
        // partialTick is not used, so the current rotations count; vanilla interpolates from the
        // previous rotations when partialTick is below 1.
        float p = xRot * 0.017453292F, w = -yRot * 0.017453292F;
        float c = (float) Math.cos(p);
        return new class_243(Math.sin(w) * c, -Math.sin(p), Math.cos(w) * c);
    }

    public class_243 method_5720() { return method_5828(1.0F); }

    /** The block hit along the look within the distance, or a miss at its end. */
    public class_239 method_5745(double distance, float partialTick, boolean fluids) {
        class_243 eye = method_30950(partialTick).method_1031(0, eyeHeight, 0);
        return level.method_17742(new class_3959(eye, eye.method_1019(method_5828(partialTick).method_1021(distance)),
                class_3959.class_3960.field_17559, fluids ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348, this));
    }

    /** The movement left of delta once the box meets the level's solid blocks, axis by axis (y, then the larger of x/z first). */
    public static class_243 method_20736(class_1297 entity, class_243 delta, class_238 box, class_1937 level, List<?> shapes) {
        // Vanilla also collides with the passed entity shapes and the world border; here shapes is
        // ignored and only the level's solid blocks count, each as a whole unit cube.
        if (level == null || level.solid.isEmpty()) return delta;
        class_238 sweep = box.method_18804(delta);
        List<class_238> blocks = new java.util.ArrayList<>();
        for (class_2338 p : level.solid) {
            class_238 b = new class_238(p.method_10263(), p.method_10264(), p.method_10260(), p.method_10263() + 1, p.method_10264() + 1, p.method_10260() + 1);
            if (b.intersects(sweep.method_1014(1.0E-7))) blocks.add(b);
        }
        double[] d = {delta.field_1352, delta.field_1351, delta.field_1350};
        int[] order = Math.abs(d[0]) < Math.abs(d[2]) ? new int[]{1, 2, 0} : new int[]{1, 0, 2};
        for (int axis : order) {
            for (class_238 b : blocks) d[axis] = clipAxis(axis, b, box, d[axis]);
            box = box.method_997(new class_243(axis == 0 ? d[0] : 0, axis == 1 ? d[1] : 0, axis == 2 ? d[2] : 0));
        }
        return new class_243(d[0], d[1], d[2]);
    }

    private static double clipAxis(int axis, class_238 b, class_238 box, double d) {
        double[] bl = {b.field_1323, b.field_1322, b.field_1321}, bh = {b.field_1320, b.field_1325, b.field_1324};
        double[] el = {box.field_1323, box.field_1322, box.field_1321}, eh = {box.field_1320, box.field_1325, box.field_1324};
        for (int i = 0; i < 3; i++) {
            if (i != axis && (eh[i] <= bl[i] + 1.0E-7 || el[i] >= bh[i] - 1.0E-7)) return d;
        }
        if (d > 0 && eh[axis] <= bl[axis] + 1.0E-7) return Math.min(d, bl[axis] - eh[axis]);
        if (d < 0 && el[axis] >= bh[axis] - 1.0E-7) return Math.max(d, bh[axis] - el[axis]);
        return d;
    }

    /** One tick: the old position is kept for interpolation and the entity moves by its velocity. */
    public void method_5773() {
        // Vanilla's Entity.tick moves nothing by itself; here the velocity is applied every tick
        // with no gravity or drag, so it keeps its value until set again.
        field_6038 = field_6014 = x;
        field_5971 = field_6036 = y;
        field_5989 = field_5969 = z;
        if (velocity.method_1027() > 0) {
            class_243 move = method_20736(this, velocity, method_5829(), level, List.of());
            onGround = velocity.field_1351 < 0 && move.field_1351 != velocity.field_1351;
            if (onGround) field_6017 = 0;
            else if (move.field_1351 < 0) field_6017 -= (float) move.field_1351;
            method_5814(x + move.field_1352, y + move.field_1351, z + move.field_1350);
        }
    }

    @Override
    public String toString() {
        return name + "#" + id + method_19538();
    }
}
