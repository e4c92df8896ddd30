/*
 * The client sends one action code, for example MASH. The server decodes it and, on its own
 * thread, hands it to ClashManager.onInput together with the sending server player.
 */
package net.evrarex.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;

import java.util.function.Supplier;

import net.evrarex.tscompat.clash.ClashManager;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

/**
 * C2S: a clash input from the sending player, passed on to {@link ClashManager}.
 */
public record ClashInputPacket(int action) {

    /** Mash action sentinel. */
    public static final int MASH = -1;

    public void encode(class_2540 buf) {
        // Only the low 8 bits are written, and readByte sign-extends. So -1 (MASH) round-trips,
        // but values outside -128..127 come back changed.
        buf.writeByte(action);
    }

    public static ClashInputPacket decode(class_2540 buf) {
        return new ClashInputPacket(buf.readByte());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        // A copy received on the client is dropped.
        if (ctx.get().getEnvironment() != Env.SERVER) return;
        ctx.get().queue(() -> {
            // Senders that are not server players are ignored.
            if (ctx.get().getPlayer() instanceof class_3222 player) {
                ClashManager.onInput(player, action);
            }
        });
    }
}
