/*
 * Wires the mod into the shared event hooks. `init` first registers the network, the items and the
 * practice command, then hooks four events. Each server post-tick runs the time-stop, clash, grab
 * and practice updates in that fixed order. A player who joins gets the server's settings packet,
 * and a player who quits has their grab released and their per-player state dropped. A dying
 * entity leaves the clash and grab state, and stopping the server clears all four. `initClient`
 * only registers the client events.
 */
package net.evrarex.tscompat;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import net.evrarex.tscompat.clash.ClashManager;
import net.evrarex.tscompat.client.ClientEvents;
import net.evrarex.tscompat.grab.GrabManager;
import net.evrarex.tscompat.item.TSItems;
import net.evrarex.tscompat.network.ServerSettingsPacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.evrarex.tscompat.practice.PracticeCommand;
import net.evrarex.tscompat.practice.PracticeHandler;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Entrada común del mod: registra paquetes, ítems, comandos y eventos. */
public final class TSCompat {

    public static final String MOD_ID = "jcraft_tscompat";
    /**
     * Shared by the whole mod; DebugLog checks its debug level before it builds any message.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private TSCompat() {}

    /**
     * The namespace is always MOD_ID, so the same path gives the same class_2960 everywhere in the
     * mod.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    public static void init() {
        TSNetwork.register();
        TSItems.register();
        PracticeCommand.register();
        // One hook drives all four systems in a fixed order, so GrabManager and PracticeHandler
        // see the time-stop and clash state as already updated for this tick.
        TickEvent.SERVER_POST.register(server -> {
            TimeStopHelper.tick();
            ClashManager.tick();
            GrabManager.tick(server);
            PracticeHandler.tick(server);
        });
        // El cliente recibe los rangos y el agarre del servidor al entrar.
        PlayerEvent.PLAYER_JOIN.register(player -> TSNetwork.sendTo(player, ServerSettingsPacket.fromConfig()));
        // The grab is released by the player's UUID and entity before GrabManager.forget drops its
        // records for that player.
        PlayerEvent.PLAYER_QUIT.register(player -> {
            GrabManager.release(player.method_5667(), player);
            GrabManager.forget(player);
            ClashManager.forget(player);
            PracticeHandler.forget(player);
        });
        // EventResult.pass lets the death go on; the hook only cleans up the clash and grab
        // records that point at the entity.
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            ClashManager.forget(entity);
            GrabManager.forget(entity);
            return EventResult.pass();
        });
        // Nada de un mundo pasa al siguiente.
        LifecycleEvent.SERVER_STOPPING.register(server -> {
            TimeStopHelper.clear();
            ClashManager.clear();
            GrabManager.clear();
            PracticeHandler.clear();
        });
    }

    public static void initClient() {
        ClientEvents.register();
    }
}
