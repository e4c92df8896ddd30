/*
 * Keeps two kinds of per-player state in world saved data: use counts per stand id, and the set of
 * players marked with Joestar blood. `get` fetches the single instance from the overworld's
 * storage, or creates an empty one. `load` and `method_75` convert between the maps and tag form.
 * The setters call `method_80` so the changes are written out on the next save.
 */
package net.evrarex.tscompat.practice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.server.MinecraftServer;

/** Server-saved practice uses and Joestar-blood state, keyed by player UUID and stand id. */
public final class PracticeData extends class_18 {
    /**
     * Storage key for the saved file; changing it would leave previously stored counts behind.
     */
    private static final String NAME = "jcraft_tscompat_practice";

    /**
     * Outer key is the player, inner key the stand id string. Values written through `setUses` are
     * never negative.
     */
    private final Map<UUID, Map<String, Integer>> uses = new HashMap<>();
    private final Set<UUID> joestarBlood = new HashSet<>();

    /** The one overworld instance that carries this data. */
    public static PracticeData get(MinecraftServer server) {
        // Always the server's `method_30002` world, so every dimension shares one instance. `load`
        // runs when stored data exists, and the no-arg constructor runs otherwise.
        return server.method_30002().method_17983().method_17924(
                PracticeData::load, PracticeData::new, NAME);
    }

    // -- save/load ---------------------------------------------------------

    private static PracticeData load(class_2487 tag) {
        PracticeData data = new PracticeData();
        // Reads players from a compound named `uses` (tag type 10) when present. Otherwise every
        // key of the root tag is taken as a player UUID.
        class_2487 players = tag.method_10573("uses", 10) ? tag.method_10562("uses") : tag;
        for (String player : players.method_10541()) {
            class_2487 stands = players.method_10562(player);
            Map<String, Integer> byStand = new HashMap<>();
            for (String stand : stands.method_10541()) {
                byStand.put(stand, stands.method_10550(stand));
            }
            // `UUID.fromString` throws `IllegalArgumentException` for a key that is not a UUID.
            data.uses.put(UUID.fromString(player), byStand);
        }
        // Type 8 asks for string tags, matching the list that `method_75` writes.
        for (class_2520 player : tag.method_10554("joestar_blood", 8)) {
            data.joestarBlood.add(UUID.fromString(player.method_10714()));
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2487 players = new class_2487();
        uses.forEach((player, byStand) -> {
            class_2487 stands = new class_2487();
            byStand.forEach(stands::method_10569);
            players.method_10566(player.toString(), stands);
        });
        tag.method_10566("uses", players);

        class_2499 blood = new class_2499();
        joestarBlood.forEach(player -> blood.add(class_2519.method_23256(player.toString())));
        tag.method_10566("joestar_blood", blood);
        return tag;
    }

    // -- accessors ---------------------------------------------------------

    public int getUses(UUID player, String stand) {
        // Returns 0 when either the player or the stand has no entry.
        return uses.getOrDefault(player, Map.of()).getOrDefault(stand, 0);
    }

    public void setUses(UUID player, String stand, int count) {
        // Negative counts are stored as 0. The data is marked dirty even when the value is
        // unchanged.
        uses.computeIfAbsent(player, id -> new HashMap<>()).put(stand, Math.max(0, count));
        method_80();
    }

    public boolean hasJoestarBlood(UUID player) {
        return joestarBlood.contains(player);
    }

    public void setJoestarBlood(UUID player, boolean drank) {
        // `add`/`remove` return true only when the set actually changed, so repeating the same
        // value does not mark the data dirty.
        if (drank ? joestarBlood.add(player) : joestarBlood.remove(player)) {
            method_80();
        }
    }
}
