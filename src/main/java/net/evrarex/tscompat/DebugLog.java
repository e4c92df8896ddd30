package net.evrarex.tscompat;

import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1297;

/** Líneas de depuración con el lado ("S"/"C") delante; solo salen a nivel debug. */
public final class DebugLog {

    private DebugLog() {}

    public static void log(String side, String format, Object... args) {
        // The level check comes first, so nothing is copied or formatted when debug output is off.
        if (!TSCompat.LOGGER.isDebugEnabled()) return;
        Object[] all = new Object[args.length + 1];
        all[0] = side;
        System.arraycopy(args, 0, all, 1, args.length);
        // The side fills the leading "{}", so the caller's arguments still line up with the
        // placeholders in its own format.
        TSCompat.LOGGER.debug("[{}] " + format, all);
    }

    /** Estado de time stop de la entidad: ticks congelada, inmune, ventana del counter. */
    public static String state(class_1297 entity) {
        // An entity with no time-stop data shows frozen=0.
        int ticks = JComponentPlatformUtils.getTimeStopData(entity).map(data -> data.getTicks()).orElse(0);
        return "frozen=" + ticks + " immune=" + TimeStopHelper.isImmune(entity)
                + " window=" + TimeStopHelper.inCounterWindow(entity);
    }
}
