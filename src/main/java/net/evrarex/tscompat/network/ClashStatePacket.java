/*
 * The server fills one snapshot, or uses ended() once the clash is over. encode writes the eleven
 * fields in a fixed order and decode reads them back in the same order. handle then queues
 * ClientClash.update on the client thread, where the client reads the state from.
 */
package net.evrarex.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.tscompat.client.ClientClash;
import net.minecraft.class_2540;

/**
 * S→C: the client-side mirror of the viewer's clash: opponent, balance, the
 * countdown, the current prompt and, once it is over, the viewer's result.
 */
public record ClashStatePacket(boolean active, int opponentId, String opponent, String opponentStand,
                               float balance, int ticksLeft, int totalTicks,
                               int prompt, int promptTicks, int promptTotal, int result) {

    /** {@link #result} value: no outcome on this packet. */
    public static final int RESULT_NONE = 0;
    /**
     * The win, lose, draw and broken outcomes, written as a single byte.
     */
    public static final int RESULT_WIN = 1;
    public static final int RESULT_LOSE = 2;
    public static final int RESULT_DRAW = 3;
    public static final int RESULT_BROKEN = 4;

    /** An inactive state carrying only the final result. */
    public static ClashStatePacket ended(int result) {
        // Only result carries information here. The other fields are filled with placeholders: id
        // -1, empty names, zero balance and ticks, prompt -1, and both totals 1.
        return new ClashStatePacket(false, -1, "", "", 0f, 0, 1, -1, 0, 1, result);
    }

    public void encode(class_2540 buf) {
        buf.writeBoolean(active);
        // Whole-number counts are written as varints, which decode reads with method_10816.
        buf.method_10804(opponentId);
        // Both name strings use a 64 limit, and decode passes the same limit.
        buf.method_10788(opponent, 64);
        buf.method_10788(opponentStand, 64);
        buf.writeFloat(balance);
        buf.method_10804(ticksLeft);
        buf.method_10804(totalTicks);
        // prompt and result go as single bytes, and readByte's sign extension keeps a prompt of -1
        // intact.
        buf.writeByte(prompt);
        buf.method_10804(promptTicks);
        buf.method_10804(promptTotal);
        buf.writeByte(result);
    }

    public static ClashStatePacket decode(class_2540 buf) {
        // The argument order must mirror encode exactly. Moving one field on either side shifts
        // every field read after it.
        return new ClashStatePacket(buf.readBoolean(), buf.method_10816(), buf.method_10800(64), buf.method_10800(64),
            buf.readFloat(), buf.method_10816(), buf.method_10816(),
            buf.readByte(), buf.method_10816(), buf.method_10816(), buf.readByte());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        // The nested supplier defers touching ClientClash until the client environment actually
        // runs it.
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT,
            () -> () -> ClientClash.update(this)));
    }
}
