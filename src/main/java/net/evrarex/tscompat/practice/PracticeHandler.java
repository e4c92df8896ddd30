/*
 * Shortens a player's timestop according to how often they have used their stand, and counts each
 * qualifying timestop toward mastery. For The World with the blood requirement on, the duration
 * stays at the start factor and a hint is shown. That hint is re-sent once after
 * `BLOOD_HINT_RESEND_TICKS` calls of `tick`. The hint state lives in static in-memory maps, not in
 * `PracticeData`, and is emptied by `clear` and `forget`.
 */
package net.evrarex.tscompat.practice;

import dev.architectury.platform.Platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.tscompat.TSConfig;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** Scales timestop duration by how much the stand has been practiced. */
public final class PracticeHandler {

    /**
     * Stand ids left to jcraft_additions when that mod is loaded; see `isExcluded`.
     */
    private static final Set<String> ADDITIONS_TRAINED = Set.of(
            "jcraft:star_platinum",
            "jcraft:star_platinum_the_world");

    public static final String THE_WORLD = "jcraft:the_world";

    /**
     * 40 ticks at 20 ticks per second.
     */
    private static final int BLOOD_HINT_RESEND_TICKS = 40; // 2s

    /**
     * Player to remaining `tick` calls before the hint is sent again.
     */
    private static final Map<UUID, Integer> BLOOD_HINTS = new HashMap<>();
    /** Players who have already been shown the blood hint. */
    private static final Set<UUID> BLOOD_HINT_SHOWN = new HashSet<>();

    /** Returns the timestop duration adjusted for the timestopper's practice. */
    public static int onTimestop(class_1309 timestopper, int duration) {
        StandType type = JComponentPlatformUtils.getStandComponent(timestopper).getType();
        // Non-players, players without a stand, excluded stands and stands not configured to grow
        // all get `duration` back unchanged, as they also do when practice is disabled.
        if (TSConfig.practiceEnabled() && timestopper instanceof class_3222 player
                && type != null && !isExcluded(type) && TSConfig.growsWithPractice(type.getId().toString())) {
            String stand = type.getId().toString();
            PracticeData data = PracticeData.get(player.field_13995);
            int master = TSConfig.practiceUsesToMaster();

            if (needsJoestarBlood(stand, player, data)) {
                // `Set.add` is true only the first time, so a player gets the immediate hint and
                // one queued repeat until `forget` or `clear` removes them.
                if (BLOOD_HINT_SHOWN.add(player.method_5667())) {
                    player.method_7353(class_2561.method_43471("tscompat.joestar_blood.needed"), true);
                    BLOOD_HINTS.put(player.method_5667(), BLOOD_HINT_RESEND_TICKS);
                }
                // No uses are counted while blood is missing. With duration 200 and start 0.3 the
                // result is 60. The 20-tick floor never lengthens a stop: a duration of 10 gives
                // min(10, max(20, 3)) = 10.
                return Math.min(duration, Math.max(20, (int) Math.round(duration * TSConfig.practiceStart())));
            }

            int uses = data.getUses(player.method_5667(), stand);
            double factor = factor(uses, master);
            // With start 0.5, master 10 and 5 uses, factor is 0.75, so duration 160 becomes 120.
            int scaled = Math.min(duration, Math.max(20, (int) Math.round(duration * factor)));

            // The count is raised only after `scaled` is computed, so this stop uses the old count
            // and a player's first stop runs at the start factor. Once at `master`, nothing is
            // written or shown.
            if (uses < master) {
                data.setUses(player.method_5667(), stand, uses + 1);
                player.method_7353(uses + 1 >= master
                        ? class_2561.method_43471("tscompat.practice.mastered")
                        : class_2561.method_43469("tscompat.practice.progress",
                        uses + 1, master, seconds(scaled)), true);
            }
            return scaled;
        }
        return duration;
    }

    /** Counts down pending blood hints and shows each one again when its countdown runs out. */
    public static void tick(MinecraftServer server) {
        if (BLOOD_HINTS.isEmpty()) {
            return;
        }
        // Removal goes through the iterator so the map can shrink during the loop. Each entry
        // fires once, and only if the player is still online.
        Iterator<Map.Entry<UUID, Integer>> it = BLOOD_HINTS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            int left = entry.getValue() - 1;
            if (left > 0) {
                entry.setValue(left);
                continue;
            }
            it.remove();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player != null) {
                player.method_7353(class_2561.method_43471("tscompat.joestar_blood.needed"), true);
            }
        }
    }

    /**
     * Empties both hint structures, so every player will see the hint again on their next blocked
     * timestop.
     */
    public static void clear() {
        BLOOD_HINTS.clear();
        BLOOD_HINT_SHOWN.clear();
    }

    /** Drops the player from hint state. */
    public static void forget(class_3222 player) {
        BLOOD_HINTS.remove(player.method_5667());
        BLOOD_HINT_SHOWN.remove(player.method_5667());
    }

    /** Whether the config requires Joestar blood for The World and the player hasn't drunk it. */
    public static boolean needsJoestarBlood(String stand, class_3222 player, PracticeData data) {
        return TSConfig.theWorldNeedsJoestarBlood()
                && THE_WORLD.equals(stand)
                && !data.hasJoestarBlood(player.method_5667());
    }

    /** Linear ramp from {@code practiceStart} to {@code 1.0} over {@code practiceUsesToMaster} uses. */
    public static double factor(int uses, int master) {
        double start = TSConfig.practiceStart();
        // `Math.min` caps the ramp at 1.0 for counts above `master`.
        return start + (1.0 - start) * Math.min(uses, master) / master;
    }

    /**
     * Null when the player has no stand.
     */
    @Nullable
    public static StandType standOf(class_3222 player) {
        return JComponentPlatformUtils.getStandComponent(player).getType();
    }

    /** Whether jcraft_additions is loaded and already trains this stand. */
    public static boolean isExcluded(StandType type) {
        return Platform.isModLoaded("jcraft_additions")
                && ADDITIONS_TRAINED.contains(type.getId().toString());
    }

    /**
     * Converts ticks to seconds with one decimal; `Locale.ROOT` keeps a dot as the separator, so
     * 130 ticks gives "6.5".
     */
    private static String seconds(int ticks) {
        return String.format(Locale.ROOT, "%.1f", ticks / 20.0);
    }

    /**
     * Private so the class is only used through its static members.
     */
    private PracticeHandler() {
    }
}
