// Stand-in for Fabric Loader's FabricLoader: answers from the loader stand-in's state.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.stub.StubLoader;

/**
 * Fabric Loader's FabricLoader is an interface; this final class offers only three of its queries.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        Path dir = StubLoader.gameDir().resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isDevelopmentEnvironment() {
        return StubLoader.development;
    }

    public boolean isModLoaded(String id) {
        return StubLoader.loadedMods.contains(id);
    }
}
