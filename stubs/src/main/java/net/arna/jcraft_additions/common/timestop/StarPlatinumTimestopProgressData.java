// Stand-in for JCraft Additions' StarPlatinumTimestopProgressData: which players of a server have
// learned Star Platinum's time stop, and that mod's two time-stop server-config options (registered
// when this class loads, which the loader stand-in does as the mod's init before a server starts).
// The mod counts as loaded only when a test adds "jcraft_additions" to StubLoader.loadedMods.
package net.arna.jcraft_additions.common.timestop;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

public class StarPlatinumTimestopProgressData {
    private static final class_2960 CATEGORY = new class_2960("jcraft_additions", "time_stop");
    public static final IntOption SP_TIMESTOP_MAX_TICKS =
            new IntOption(new class_2960("jcraft_additions", "sp_timestop_max_ticks"), CATEGORY, 60, 20, 600);
    public static final BooleanOption UPGRADABLE_TIMESTOP =
            new BooleanOption(new class_2960("jcraft_additions", "sptw_upgradable_timestop"), CATEGORY, false);

    private static final Map<MinecraftServer, StarPlatinumTimestopProgressData> DATA = new WeakHashMap<>();

    private final Set<UUID> learned = new HashSet<>();

    public static StarPlatinumTimestopProgressData get(MinecraftServer server) {
        return DATA.computeIfAbsent(server, s -> new StarPlatinumTimestopProgressData());
    }

    public boolean hasLearned(UUID player) {
        return learned.contains(player);
    }

    /** Stand-in only: marks the player as having learned it (or not). */
    public void setLearned(UUID player, boolean value) {
        if (value) learned.add(player); else learned.remove(player);
    }
}
