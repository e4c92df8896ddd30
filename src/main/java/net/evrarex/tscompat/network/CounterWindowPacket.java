/*
 * The server names an entity id and a tick length. The client decodes both and, on its own thread,
 * passes them to ClientImmunity.startCounterWindow.
 */
package net.evrarex.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.tscompat.client.ClientImmunity;
import net.minecraft.class_2540;

/**
 * S→C: starts a counter window for the entity {@code userId}, lasting {@code ticks}.
 */
public record CounterWindowPacket(int userId, int ticks) {

    public void encode(class_2540 buf) {
        // Both values are varints, read back in the same order by decode.
        buf.method_10804(userId);
        buf.method_10804(ticks);
    }

    public static CounterWindowPacket decode(class_2540 buf) {
        return new CounterWindowPacket(buf.method_10816(), buf.method_10816());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        // A copy received on the server is dropped.
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        // Queued so that ClientImmunity is updated on the client thread rather than the network
        // thread.
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT,
            () -> () -> ClientImmunity.startCounterWindow(userId, ticks)));
    }
}
