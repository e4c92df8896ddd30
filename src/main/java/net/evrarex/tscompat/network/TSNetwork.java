/*
 * All seven packet records share one channel. register maps each class to its encode, decode and
 * handle methods, and the static helpers choose the recipients: everyone, trackers, one player, or
 * the server. Each packet's handle checks which side received it, so sending the wrong way does
 * nothing.
 */
package net.evrarex.tscompat.network;

import dev.architectury.networking.NetworkChannel;
import dev.architectury.networking.NetworkManager;

import net.evrarex.tscompat.TSCompat;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The mod's network channel and its send helpers.
 */
public final class TSNetwork {

    /**
     * A single channel id carries every packet type, so both sides must register the same classes.
     */
    public static final NetworkChannel CHANNEL = NetworkChannel.create(TSCompat.id("main"));

    /**
     * Every packet class sent through the helpers below must be registered here.
     */
    public static void register() {
        CHANNEL.register(GrabRequestPacket.class, GrabRequestPacket::encode,
            GrabRequestPacket::decode, GrabRequestPacket::handle);
        CHANNEL.register(GrabStatePacket.class, GrabStatePacket::encode,
            GrabStatePacket::decode, GrabStatePacket::handle);
        CHANNEL.register(HeldPositionPacket.class, HeldPositionPacket::encode,
            HeldPositionPacket::decode, HeldPositionPacket::handle);
        CHANNEL.register(CounterWindowPacket.class, CounterWindowPacket::encode,
            CounterWindowPacket::decode, CounterWindowPacket::handle);
        CHANNEL.register(ClashInputPacket.class, ClashInputPacket::encode,
            ClashInputPacket::decode, ClashInputPacket::handle);
        CHANNEL.register(ClashStatePacket.class, ClashStatePacket::encode,
            ClashStatePacket::decode, ClashStatePacket::handle);
        CHANNEL.register(ServerSettingsPacket.class, ServerSettingsPacket::encode,
            ServerSettingsPacket::decode, ServerSettingsPacket::handle);
    }

    public static void sendToAll(MinecraftServer server, Object packet) {
        // Sends to every player in the server's player list.
        CHANNEL.sendToPlayers(server.method_3760().method_14571(), packet);
    }

    /** Every player tracking {@code entity}, plus the entity itself if it is a player.
     *  Does nothing off the server. */
    public static void sendToTrackingAndSelf(class_1297 entity, Object packet) {
        // A level that is not a server level returns before anything is sent.
        if (!(entity.method_37908() instanceof class_3218 level)) return;
        // The record is converted once with toPacket into an S2C packet, which the chunk source
        // then delivers.
        level.method_14178().method_18751(
            entity, CHANNEL.toPacket(NetworkManager.Side.S2C, packet));
    }

    public static void sendToServer(Object packet) {
        // For use on the client; the server side dispatches it to the packet's handle.
        CHANNEL.sendToServer(packet);
    }

    public static void sendTo(class_3222 player, Object packet) {
        // Targets a single server player.
        CHANNEL.sendToPlayer(player, packet);
    }

    /** Every player tracking {@code entity}. Does nothing off the server. */
    public static void sendToTracking(class_1297 entity, Object packet) {
        if (entity.method_37908() instanceof class_3218 level) {
            // Unlike sendToTrackingAndSelf, this call does not include the entity itself.
            level.method_14178().method_18754(entity, CHANNEL.toPacket(NetworkManager.Side.S2C, packet));
        }
    }

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private TSNetwork() {}
}
