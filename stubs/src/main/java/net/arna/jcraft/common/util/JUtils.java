// Stand-in for JCraft's JUtils: the user's current stand and whether an entity is held by a time stop.
package net.arna.jcraft.common.util;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

public final class JUtils {
    private JUtils() {}

    /** The stand the user has out (its stand component's entity while alive), or null. */
    public static StandEntity<?, ?> getStand(class_1309 user) {
        if (user == null) return null;
        StandEntity<?, ?> stand = JComponentPlatformUtils.getStandComponent(user).getStand();
        return stand != null && stand.method_5805() ? stand : null;
    }

    public static boolean isAffectedByTimeStop(class_1297 entity) {
        return entity != null && JComponentPlatformUtils.getTimeStopData(entity).get().getTicks() > 0;
    }
}
