// Stand-in for Architectury API's Platform: which mods the loader stand-in has loaded.
package dev.architectury.platform;

import net.fabricmc.loader.stub.StubLoader;

public final class Platform {
    private Platform() {}

    public static boolean isModLoaded(String id) {
        return StubLoader.loadedMods.contains(id);
    }
}
