/*
 * Fabric client entry point: loads the client toml config at startup and again each time the local
 * player joins, then initialises client code. On each HUD render it draws the clash overlay,
 * unless the options flag field_1842 is set. In a development environment it also registers the
 * automatic test and forwards action-bar messages to it.
 */
package net.evrarex.tscompat.fabric.client;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.evrarex.tscompat.TSCompat;
import net.evrarex.tscompat.client.ClientClash;
import net.evrarex.tscompat.client.TSClientConfig;
import net.evrarex.tscompat.dev.TSOAutoTest;
import net.evrarex.tscompat.fabric.config.TomlConfigFile;
import net.minecraft.class_310;

public final class TSCompatFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        loadConfig();
        ClientPlayerEvent.CLIENT_PLAYER_JOIN.register(player -> loadConfig());
        TSCompat.initClient();
        if (FabricLoader.getInstance().isDevelopmentEnvironment()) {
            TSOAutoTest.register();
            ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
                // Only overlay messages, the action bar, reach the test; chat messages are
                // ignored.
                if (overlay) {
                    TSOAutoTest.onActionBar(message);
                }
            });
        }
        ClientGuiEvent.RENDER_HUD.register((graphics, partialTick) -> {
            class_310 mc = class_310.method_1551();
            if (!mc.field_1690.field_1842) {
                // Width and height come from method_22683 on each frame, so a resized window is
                // picked up at once.
                ClientClash.render(graphics, partialTick,
                        mc.method_22683().method_4486(), mc.method_22683().method_4502());
            }
        });
    }

    private static void loadConfig() {
        TomlConfigFile.load(FabricLoader.getInstance().getConfigDir(), TSClientConfig.SCHEMA);
    }
}
