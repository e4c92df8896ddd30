package net.evrarex.tscompat.dev;

import dev.architectury.event.events.client.ClientPlayerEvent;

import net.evrarex.tscompat.TSCompat;
import net.minecraft.class_2561;
import net.minecraft.class_2588;

/**
 * Development check of the practice flow, read from the action bar: each progress count is one
 * more than the last, its seconds do not go down, and "mastered" comes at the master count.
 */
public final class TSOAutoTest {

    /**
     * A value of -1 means no progress has been seen yet, so the first message only sets the
     * baseline and checks nothing.
     */
    private static int lastCount = -1;
    private static int master = -1;
    private static double lastSeconds = -1;
    /**
     * reset() leaves this count alone, so failures add up across worlds.
     */
    private static int failures;

    private TSOAutoTest() {}

    public static void register() {
        // A new world starts a new record.
        ClientPlayerEvent.CLIENT_PLAYER_JOIN.register(player -> reset());
    }

    public static void reset() {
        lastCount = -1;
        master = -1;
        lastSeconds = -1;
    }

    public static void onActionBar(class_2561 message) {
        // Only translatable messages are read. For progress, the arguments are the count, the
        // master count and then the seconds.
        if (!(message.method_10851() instanceof class_2588 text)) return;
        Object[] args = text.method_11023();
        switch (text.method_11022()) {
            case "tscompat.practice.progress" -> {
                int count = (int) number(args[0]);
                double seconds = number(args[2]);
                master = (int) number(args[1]);
                if (lastCount >= 0) {
                    check("progress " + count + " follows " + lastCount, count == lastCount + 1);
                    check("seconds " + seconds + " not below " + lastSeconds, seconds >= lastSeconds);
                }
                lastCount = count;
                lastSeconds = seconds;
            }
            case "tscompat.practice.mastered" -> {
                // Mastery is expected right after count master-1. The count then jumps to master.
                if (lastCount >= 0) check("mastered at " + master + " after " + lastCount, lastCount + 1 == master);
                lastCount = master;
            }
            default -> { }
        }
    }

    /** Failed checks since start. */
    public static int failures() {
        return failures;
    }

    private static double number(Object arg) {
        // This parses the text form, so both numeric and string arguments work; non-numeric text
        // throws NumberFormatException.
        return Double.parseDouble(String.valueOf(arg));
    }

    private static void check(String what, boolean ok) {
        if (ok) {
            TSCompat.LOGGER.info("[TSOAutoTest] passed: {}", what);
        } else {
            failures++;
            TSCompat.LOGGER.error("[TSOAutoTest] FAILED: {}", what);
        }
    }
}
