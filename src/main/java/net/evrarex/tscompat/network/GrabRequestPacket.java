package net.evrarex.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import java.util.function.Supplier;

import net.evrarex.tscompat.grab.GrabManager;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

/**
 * C2S: a request to grab the entity {@code entityId}, or to release ({@link #RELEASE}).
 */
public record GrabRequestPacket(int entityId) {

    /** Release sentinel; the wire value is the id + 1, so a release is sent as 0. */
    public static final int RELEASE = -1;

    public void encode(class_2540 buf) {
        // The id is shifted by one so that RELEASE (-1) encodes as VarInt 0, which is a single
        // byte. Decode subtracts the one again.
        buf.method_10804(entityId + 1);
    }

    public static GrabRequestPacket decode(class_2540 buf) {
        return new GrabRequestPacket(buf.method_10816() - 1);
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        if (ctx.get().getEnvironment() != Env.SERVER) return;
        // The request is handed to GrabManager on the server thread, and only when the sender is a
        // server player.
        ctx.get().queue(() -> {
            if (ctx.get().getPlayer() instanceof class_3222 player) {
                GrabManager.handleRequest(player, entityId);
            }
        });
    }
}
