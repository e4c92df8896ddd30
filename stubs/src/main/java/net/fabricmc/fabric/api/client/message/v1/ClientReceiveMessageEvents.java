// Stand-in for Fabric API's ClientReceiveMessageEvents: game (system) messages reaching the client.
package net.fabricmc.fabric.api.client.message.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

/**
 * Only GAME is defined; Fabric API also has ALLOW_GAME and MODIFY_GAME.
 */
public final class ClientReceiveMessageEvents {
    public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) -> {
        for (Game listener : List.copyOf(listeners)) listener.onReceiveGameMessage(message, overlay);
    });

    private ClientReceiveMessageEvents() {}

    public interface Game {
        void onReceiveGameMessage(class_2561 message, boolean overlay);
    }
}
