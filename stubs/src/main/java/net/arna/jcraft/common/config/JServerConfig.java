// Stand-in for JCraft's JServerConfig: its time-stop duration options and load(server), which reads
// the world's jcraft.json, or else the global default file, over the options' current values.
package net.arna.jcraft.common.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class JServerConfig {
    private JServerConfig() {}

    /** JCraft's global default server config, used by worlds without their own jcraft.json. */
    public static final Path GLOBAL_DEFAULT = FabricLoader.getInstance().getConfigDir().resolve("jcraft-server-default.json");

    private static final class_2960 TIME_STOP = new class_2960("jcraft", "time_stop");
    public static final IntOption TW_TIME_STOP_DURATION = duration("tw", 100);
    public static final IntOption STW_TIME_STOP_DURATION = duration("stw", 60);
    public static final IntOption SPTW_TIME_STOP_DURATION = duration("sptw", 60);
    public static final IntOption TWOH_TIME_STOP_DURATION = duration("twoh", 140);

    private static IntOption duration(String stand, int ticks) {
        return new IntOption(new class_2960("jcraft", stand + "_time_stop_duration"), TIME_STOP, ticks, 20, 1200);
    }

    /** Loads the class, which registers its options. */
    public static void init() {}

    public static void load(MinecraftServer server) {
        Path file = server.method_27050(class_5218.field_24188).resolve("jcraft.json");
        if (!Files.exists(file)) file = GLOBAL_DEFAULT;
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                ConfigOption option = ConfigOption.getOption(new class_2960(entry.getKey()));
                if (option != null) option.read(entry.getValue());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
