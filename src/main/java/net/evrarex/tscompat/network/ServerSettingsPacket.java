/*
 * fromConfig snapshots TSConfig on the server, and encode writes the five values. On the client,
 * handle stores the record in ClientSettings on the client thread. JClientUtilsMixin then reads
 * its horizontal and vertical ranges from there.
 */
package net.evrarex.tscompat.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.function.Supplier;

import net.evrarex.tscompat.TSConfig;
import net.evrarex.tscompat.client.ClientSettings;
import net.minecraft.class_2540;

/**
 * S→C: the server config values the client needs, stored in {@link ClientSettings}.
 */
public record ServerSettingsPacket(
    double rangeHorizontal,
    double rangeVertical,
    boolean grabEnabled,
    double grabReach,
    boolean grabProjectiles
) {
    /** Snapshot of the current config values. */
    public static ServerSettingsPacket fromConfig() {
        // The values are copied at call time, so a later config change reaches clients only
        // through a new packet.
        return new ServerSettingsPacket(
            TSConfig.rangeHorizontal(),
            TSConfig.rangeVertical(),
            TSConfig.grabEnabled(),
            TSConfig.grabReach(),
            TSConfig.grabProjectiles());
    }

    public void encode(class_2540 buf) {
        // The field order here is the wire format. decode must read the three doubles and two
        // booleans in exactly this order.
        buf.writeDouble(rangeHorizontal);
        buf.writeDouble(rangeVertical);
        buf.writeBoolean(grabEnabled);
        buf.writeDouble(grabReach);
        buf.writeBoolean(grabProjectiles);
    }

    public static ServerSettingsPacket decode(class_2540 buf) {
        // This mirrors encode: horizontal range, vertical range, grab flag, grab reach, then the
        // projectile flag.
        return new ServerSettingsPacket(
            buf.readDouble(), buf.readDouble(),
            buf.readBoolean(), buf.readDouble(), buf.readBoolean());
    }

    public void handle(Supplier<NetworkManager.PacketContext> ctx) {
        // A copy received on the server is dropped.
        if (ctx.get().getEnvironment() != Env.CLIENT) return;
        ctx.get().queue(() -> EnvExecutor.runInEnv(Env.CLIENT,
            () -> () -> ClientSettings.set(this)));
    }
}
