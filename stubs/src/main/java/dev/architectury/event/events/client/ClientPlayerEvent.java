// Stand-in for Architectury API's ClientPlayerEvent: the local player joining and leaving a world.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.class_746;

public interface ClientPlayerEvent {
    Event<ClientPlayerJoin> CLIENT_PLAYER_JOIN = EventFactory.createLoop();
    Event<ClientPlayerQuit> CLIENT_PLAYER_QUIT = EventFactory.createLoop();

    interface ClientPlayerJoin {
        void join(class_746 player);
    }

    interface ClientPlayerQuit {
        void quit(class_746 player);
    }
}
