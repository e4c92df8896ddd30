// Stand-in for JCraft's JClientUtils: the client's list of running time stops and its 96-block range
// checks (JClientUtilsMixin's targets).
package net.arna.jcraft.client.util;

import java.util.ArrayList;
import java.util.List;
import net.arna.jcraft.common.util.DimensionData;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;

public final class JClientUtils {
    private JClientUtils() {}

    public static final List<DimensionData> activeTimestops = new ArrayList<>();

    public static boolean isInTSRange(class_1297 entity) {
        return entity != null && isInTSRange(entity.method_19538());
    }

    public static boolean isInTSRange(class_243 pos) {
        return ticksAt(pos.field_1352, pos.field_1351, pos.field_1350) > 0;
    }

    public static boolean isInTSRange(class_2338 pos) {
        return getTicksIfInTSRange(pos) > 0;
    }

    public static int getTicksIfInTSRange(class_2338 pos) {
        return ticksAt(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    private static int ticksAt(double x, double y, double z) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return 0;
        for (DimensionData data : activeTimestops) {
            class_243 p = data.getPos();
            if (mc.field_1687.method_27983().equals(data.getWorldKey()) && Math.abs(x - p.field_1352) <= 96
                    && Math.abs(y - p.field_1351) <= 96 && Math.abs(z - p.field_1350) <= 96) return data.getTimer();
        }
        return 0;
    }
}
