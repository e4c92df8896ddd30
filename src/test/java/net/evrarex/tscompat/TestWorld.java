package net.evrarex.tscompat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.stub.StubLoader;
import net.minecraft.class_3218;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * A single-player world for the tests: the mod loaded through the loader stand-in (mixins
 * applied), a fresh server with the given server config, and the integrated client.
 */
public final class TestWorld implements AutoCloseable {

    public final MinecraftServer server;
    public final class_3218 level;
    public final class_310 client = class_310.method_1551();

    /** {@code config}: lines of jcraft_tscompat.toml ("[range]", "rangeHorizontal = 10"...); none means defaults. */
    public TestWorld(String... config) {
        // Entrypoints run before the config is written and before the server starts.
        StubLoader.runEntrypoints();
        try {
            Path dir = FabricLoader.getInstance().getConfigDir();
            // Both config files are deleted, so one test's settings never carry over to the next.
            Files.deleteIfExists(dir.resolve("jcraft_tscompat-client.toml"));
            Path file = dir.resolve(TSConfig.SCHEMA.fileName());
            Files.deleteIfExists(file);
            // With no lines no file is written, and the server falls back to the defaults.
            if (config.length > 0) {
                Files.writeString(file, String.join("\n", config) + "\n");
            }
            server = new MinecraftServer(Files.createTempDirectory(StubLoader.gameDir(), "world"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.start();
        level = server.method_30002();
    }

    /** A player at the given spot; the first one made with {@code client} is who the client plays as. */
    public class_3222 player(String name, double x, double y, double z, boolean client) {
        class_3222 player = server.addPlayer(name, client);
        player.method_5814(x, y, z);
        if (client) {
            // The client's own player is moved to the same spot and ticked, so client-side range
            // checks see that position.
            this.client.field_1724.method_5814(x, y, z);
            this.client.tick();
        }
        return player;
    }

    /** Ticks the server and then the client, {@code ticks} times. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    @Override
    public void close() {
        // The client leaves before the server stops. After leaving, the client no longer uses the
        // server's ranges.
        client.leave();
        server.stop();
    }
}
