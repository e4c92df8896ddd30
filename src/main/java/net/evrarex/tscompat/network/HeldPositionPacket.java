/*
 * The server sends an entity id and a position. The client decodes them and, on its own thread,
 * passes them to ClientGrabState.applyHeldPosition.
 */
package net.evrarex.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.tscompat.client.ClientGrabState;
import net.minecraft.class_2540;

/**
 * S→C: the position of a held entity, applied through {@link ClientGrabState}.
 */
public record HeldPositionPacket(int entityId, double x, double y, double z) {

    public void encode(class_2540 buf) {
        // The id is a varint and the coordinates are full doubles. decode reads them back as x, y,
        // z in this order.
        buf.method_10804(entityId);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
    }

    public static HeldPositionPacket decode(class_2540 buf) {
        return new HeldPositionPacket(buf.method_10816(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        // Acts only when received on the client.
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        // Queued so that the position is applied on the client thread.
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT,
            () -> () -> ClientGrabState.applyHeldPosition(entityId, x, y, z)));
    }
}
