// Stand-in for JCraft's Timestops: the running time stops (TIMESTOPS) and their server tick, which
// holds entities in the 96-block box frozen and ends expired time stops; written from the callers
// and the mixins (TimestopsMixin, TimestopsAccessor) of this project.
package net.arna.jcraft.common.tickable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.common.util.DimensionData;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public final class Timestops {
    private Timestops() {}

    public static final List<DimensionData> TIMESTOPS = new ArrayList<>();
    /** Which entities a time stop freezes. */
    public static final Predicate<class_1297> TIMESTOP_PREDICATE = class_1297::method_5805;

    /** Counts each time stop down, freezes what passes the predicate in its box, ends expired ones. */
    public static void tick() {
        for (DimensionData data : new ArrayList<>(TIMESTOPS)) {
            class_1309 user = data.getUser();
            class_3218 level = user == null || user.method_5682() == null ? null
                    : user.method_5682().method_3847(data.getWorldKey());
            data.setTimer(data.getTimer() - 1);
            if (data.getTimer() <= 0 || level == null) {
                TIMESTOPS.remove(data);
                if (level != null) JCraft.stopTimestop(user, data.getPos(), level);
                continue;
            }
            Predicate<class_1297> predicate = TIMESTOP_PREDICATE;
            class_243 p = data.getPos();
            double[] box = {p.field_1352 - 96.0, p.field_1351 - 96.0, p.field_1350 - 96.0,
                    p.field_1352 + 96.0, p.field_1351 + 96.0, p.field_1350 + 96.0};
            class_1297 stand = JUtils.getStand(user);
            for (class_1297 entity : JCraft.entities(level)) {
                if (entity != user && entity != stand && inBox(box, entity) && predicate.test(entity)) {
                    freeze(entity, data.getTimer());
                }
            }
        }
    }

    /** Stand-in helper: a position inside box {minX, minY, minZ, maxX, maxY, maxZ}, bounds inclusive. */
    public static boolean inBox(double[] box, class_1297 e) {
        return e.method_23317() >= box[0] && e.method_23318() >= box[1] && e.method_23321() >= box[2]
                && e.method_23317() <= box[3] && e.method_23318() <= box[4] && e.method_23321() <= box[5];
    }

    /** Stand-in helper: keeps the entity's time-stop ticks at least {@code ticks}. */
    public static void freeze(class_1297 entity, int ticks) {
        JComponentPlatformUtils.getTimeStopData(entity).ifPresent(d -> d.setTicks(Math.max(d.getTicks(), ticks)));
    }

    public static DimensionData getTimestop(class_1309 user) {
        for (DimensionData data : TIMESTOPS) {
            if (data.getUser() == user) return data;
        }
        return null;
    }

    public static boolean isInTSRange(class_2338 pos) {
        return ticksAt(pos.method_10263(), pos.method_10264(), pos.method_10260()) > 0;
    }

    public static boolean isInTSRange(class_243 pos) {
        return ticksAt(pos.field_1352, pos.field_1351, pos.field_1350) > 0;
    }

    public static int getTicksIfInTSRange(class_2338 pos) {
        return ticksAt(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    private static int ticksAt(double x, double y, double z) {
        for (DimensionData data : TIMESTOPS) {
            class_243 p = data.getPos();
            if (Math.abs(x - p.field_1352) <= 96 && Math.abs(y - p.field_1351) <= 96
                    && Math.abs(z - p.field_1350) <= 96) return data.getTimer();
        }
        return 0;
    }
}
