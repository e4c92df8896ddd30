// Stand-in for Architectury API's TickEvent: the end of each server tick.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public interface TickEvent {
    Event<Server> SERVER_POST = EventFactory.createLoop();

    interface Server {
        void tick(MinecraftServer server);
    }
}
