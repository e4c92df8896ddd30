// Stand-in for JCraft's JClientEvents.tickClient (JClientEventsMixin's target): keeps
// JClientUtils.activeTimestops in step with the server's Timestops.TIMESTOPS (users mapped by entity id
// through the client level: this stands in for JCraft's time-stop sync packet), freezes the client's
// own entities in each box (six 96.0 literals, x, y, z, x, y, z) that pass TIMESTOP_PREDICATE, and
// ticks the time-stop shader. Entities the client level shares with the server keep the server's state;
// the local player's time-stop ticks are synced from its server player each tick.
package net.arna.jcraft.client.events;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class JClientEvents {
    private JClientEvents() {}

    /** Server time stop -> its client copy. */
    private static final Map<DimensionData, DimensionData> COPIES = new IdentityHashMap<>();

    public static void tickClient() {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null) return;
        COPIES.keySet().retainAll(Timestops.TIMESTOPS);
        JClientUtils.activeTimestops.clear();
        for (DimensionData data : Timestops.TIMESTOPS) {
            DimensionData copy = COPIES.computeIfAbsent(data, d -> new DimensionData(null, d.getPos(), d.getWorldKey(), 0));
            class_1297 user = data.getUser() == null ? null : level.method_8469(data.getUser().method_5628());
            copy.setUser(user instanceof class_1309 living ? living : null);
            copy.setTimer(data.getTimer());
            JClientUtils.activeTimestops.add(copy);
        }
        Iterable<class_1297> entities = JCraft.entities(level);
        for (class_1297 entity : entities) {
            if (entity.method_37908().method_8608()) {
                JComponentPlatformUtils.getTimeStopData(entity).ifPresent(d -> d.setTicks(Math.max(0, d.getTicks() - 1)));
            }
        }
        // The local player's time-stop ticks are its server player's, as JCraft's component sync gives them.
        if (mc.field_1724 != null && mc.serverPlayer() != null) JComponentPlatformUtils.getTimeStopData(mc.field_1724).get()
                .setTicks(JComponentPlatformUtils.getTimeStopData(mc.serverPlayer()).get().getTicks());
        for (DimensionData data : JClientUtils.activeTimestops) {
            if (!level.method_27983().equals(data.getWorldKey())) continue;
            Predicate<class_1297> predicate = Timestops.TIMESTOP_PREDICATE;
            class_243 p = data.getPos();
            double[] box = {p.field_1352 - 96.0, p.field_1351 - 96.0, p.field_1350 - 96.0,
                    p.field_1352 + 96.0, p.field_1351 + 96.0, p.field_1350 + 96.0};
            class_1297 stand = JUtils.getStand(data.getUser());
            for (class_1297 entity : entities) {
                if (entity.method_37908().method_8608() && entity != data.getUser() && entity != stand
                        && Timestops.inBox(box, entity) && predicate.test(entity)) {
                    Timestops.freeze(entity, data.getTimer());
                }
            }
        }
        ZaWarudoShaderHandler.INSTANCE.tick(mc);
    }
}
