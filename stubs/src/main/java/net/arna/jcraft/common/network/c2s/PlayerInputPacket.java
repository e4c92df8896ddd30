// Stand-in for JCraft's PlayerInputPacket: how a player's move key reaches the stand on the server
// (PlayerInputPacketMixin's targets).
package net.arna.jcraft.common.network.c2s;

import java.util.concurrent.CompletableFuture;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerInputPacket {
    private PlayerInputPacket() {}

    /** Handles a move key press of the player; completes with whether a move started. */
    public static CompletableFuture<Boolean> handleMoveInput(MinecraftServer server, class_3222 player, MoveInputType type) {
        StandEntity<?, ?> stand = JUtils.getStand(player);
        if (stand == null) return CompletableFuture.completedFuture(false);
        boolean started = initStandMove(stand, type);
        stand.onUserMoveInput(type, true, started);
        return CompletableFuture.completedFuture(started);
    }

    public static boolean initStandMove(StandEntity<?, ?> stand, MoveInputType type) {
        return stand.initMove(type.getMoveClass());
    }
}
