/*
 * Checks, through reflection on JCraft Additions, whether a server player's Star Platinum stand
 * may stop time. That holds only when the stand is a StarPlatinumEntity, the user is a class_3222
 * and the progress data reports the player's UUID as learned. The reflective lookup runs once,
 * lazily, on the first query. Any lookup or call failure logs a warning and clears getData, which
 * makes every later query return false without retrying.
 */
package net.evrarex.tscompat.compat;

import dev.architectury.platform.Platform;

import java.lang.reflect.Method;
import java.util.UUID;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.entity.stand.StarPlatinumEntity;
import net.evrarex.tscompat.TSCompat;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Mini puente con JCraft Additions por reflexion: pregunta si el jugador ya
 * aprendio el time stop de Star Platinum.
 */
public final class AdditionsCompat {

    private static final String PROGRESS_CLASS =
            "net.arna.jcraft_additions.common.timestop.StarPlatinumTimestopProgressData";

    /**
     * Set before the lookup is tried, so a missing mod or a failed lookup is never retried.
     */
    private static boolean resolved;
    private static Method getData;
    private static Method hasLearned;

    public static boolean canStarPlatinumTimestop(StandEntity<?, ?> stand, class_1309 user) {
        if (!(stand instanceof StarPlatinumEntity) || !(user instanceof class_3222 player)) {
            return false;
        }
        if (!resolve()) {
            return false;
        }
        try {
            // Static method, so the receiver is null; data may be null, which counts as not
            // learned.
            Object data = getData.invoke(null, player.field_13995);
            return data != null && (boolean) hasLearned.invoke(data, player.method_5667());
        } catch (ReflectiveOperationException | ClassCastException e) {
            TSCompat.LOGGER.warn("No se pudo leer el progreso de time stop de JCraft Additions", e);
            // With getData cleared, resolve() returns false from now on, so a broken API logs once
            // rather than on every query.
            getData = null;
            return false;
        }
    }

    private static boolean resolve() {
        if (!resolved) {
            resolved = true;
            // Without the mod, getData stays null and every query returns false.
            if (Platform.isModLoaded("jcraft_additions")) {
                try {
                    Class<?> progress = Class.forName(PROGRESS_CLASS);
                    getData = progress.getMethod("get", MinecraftServer.class);
                    hasLearned = progress.getMethod("hasLearned", UUID.class);
                } catch (ReflectiveOperationException e) {
                    TSCompat.LOGGER.warn(
                            "JCraft Additions cambio su API de time stop; el contra time stop de Star Platinum queda desactivado", e);
                    // Also covers a failure on the second lookup, which would otherwise leave
                    // getData set while hasLearned is null.
                    getData = null;
                }
            }
        }
        // getData alone marks success, because it stays set only if both lookups succeeded.
        return getData != null;
    }

    private AdditionsCompat() {
    }
}
