/*
 * A single boolean from the server is decoded on the client and stored via
 * ClientGrabState.setHolding on the client thread.
 */
package net.evrarex.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.tscompat.client.ClientGrabState;
import net.minecraft.class_2540;

/**
 * S→C: whether the receiving player is currently holding something; drives
 * {@link ClientGrabState}.
 */
public record GrabStatePacket(boolean holding) {

    public void encode(class_2540 buf) {
        // One boolean is the whole payload, matched by readBoolean in decode.
        buf.writeBoolean(holding);
    }

    public static GrabStatePacket decode(class_2540 buf) {
        return new GrabStatePacket(buf.readBoolean());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        // Acts only when received on the client.
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        // The nested supplier defers the ClientGrabState call to the client environment.
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT,
            () -> () -> ClientGrabState.setHolding(holding)));
    }
}
