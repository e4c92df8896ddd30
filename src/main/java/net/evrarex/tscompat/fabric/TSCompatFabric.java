/*
 * Fabric entry point: loads the common toml config, then initialises TSCompat and the clash
 * options, and reloads the config each time a server starts so that each server picks up the
 * file's current values.
 */
package net.evrarex.tscompat.fabric;

import dev.architectury.event.events.common.LifecycleEvent;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.evrarex.tscompat.TSCompat;
import net.evrarex.tscompat.TSConfig;
import net.evrarex.tscompat.clash.ClashOptions;
import net.evrarex.tscompat.fabric.config.TomlConfigFile;

public final class TSCompatFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Loaded before init, so option values are already bound when TSCompat.init runs.
        loadConfig();
        LifecycleEvent.SERVER_STARTING.register(server -> loadConfig());
        TSCompat.init();
        ClashOptions.init();
    }

    private static void loadConfig() {
        TomlConfigFile.load(FabricLoader.getInstance().getConfigDir(), TSConfig.SCHEMA);
    }
}
