/*
 * Each getter returns the server's value once a settings packet has arrived and falls back to the
 * local TSConfig value before that or after clear(). So ranges and grab rules on the client match
 * the server while connected.
 */
package net.evrarex.tscompat.client;

import net.evrarex.tscompat.TSConfig;
import net.evrarex.tscompat.network.ServerSettingsPacket;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side access to the server settings delivered by
 * {@link ServerSettingsPacket}, falling back to the local config.
 */
public final class ClientSettings {

    @Nullable
    private static ServerSettingsPacket fromServer;

    public static void set(ServerSettingsPacket settings) {
        fromServer = settings;
    }

    /**
     * Called on logout, so values from one server never carry over to the next connection.
     */
    public static void clear() {
        fromServer = null;
    }

    public static double rangeHorizontal() {
        return fromServer != null ? fromServer.rangeHorizontal() : TSConfig.rangeHorizontal();
    }

    public static double rangeVertical() {
        return fromServer != null ? fromServer.rangeVertical() : TSConfig.rangeVertical();
    }

    public static boolean grabEnabled() {
        return fromServer != null ? fromServer.grabEnabled() : TSConfig.grabEnabled();
    }

    public static double grabReach() {
        return fromServer != null ? fromServer.grabReach() : TSConfig.grabReach();
    }

    public static boolean grabProjectiles() {
        return fromServer != null ? fromServer.grabProjectiles() : TSConfig.grabProjectiles();
    }

    private ClientSettings() {
    }
}
