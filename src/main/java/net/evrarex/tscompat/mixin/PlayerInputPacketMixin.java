/*
 * Guards server-side move input. A clashing player's move input is answered at once with a
 * completed false future. initStandMove is bracketed by TimeStopHelper's counter-timestop hooks:
 * tryCounterTimestop runs before the move is set up, and afterMoveInit runs after, with the
 * result. StandEntity.initMove carries the same pair of hooks.
 */
package net.evrarex.tscompat.mixin;

import java.util.concurrent.CompletableFuture;

import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.evrarex.tscompat.TimeStopHelper;
import net.evrarex.tscompat.clash.ClashManager;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PlayerInputPacket.class, remap = false)
public abstract class PlayerInputPacketMixin {

    /**
     * Move input from a clashing player is rejected.
     */
    @Inject(method = "handleMoveInput(Lnet/minecraft/server/MinecraftServer;Lnet/minecraft/server/level/ServerPlayer;Lnet/arna/jcraft/api/attack/enums/MoveInputType;)Ljava/util/concurrent/CompletableFuture;", at = @At("HEAD"), cancellable = true, remap = true)
    private static void tscompat$noMovesDuringClash(MinecraftServer server, class_3222 player,
                                                    MoveInputType moveType,
                                                    CallbackInfoReturnable<CompletableFuture<Boolean>> cir) {
        // The clash check uses the player, not the stand.
        if (ClashManager.isClashing(player)) {
            // The future is already completed with false, so the original handler body never runs
            // for this input.
            cir.setReturnValue(CompletableFuture.completedFuture(false));
        }
    }

    @Inject(method = "initStandMove", at = @At("HEAD"))
    private static void tscompat$counterTimestop(StandEntity<?, ?> stand, MoveInputType moveType,
                                                 CallbackInfoReturnable<Boolean> cir) {
        // The hook receives the move class that the input type maps to, before initStandMove
        // decides anything.
        TimeStopHelper.tryCounterTimestop(stand, moveType.getMoveClass());
    }

    @Inject(method = "initStandMove", at = @At("RETURN"))
    private static void tscompat$afterCounterTimestop(StandEntity<?, ?> stand, MoveInputType moveType,
                                                      CallbackInfoReturnable<Boolean> cir) {
        // getReturnValueZ gives initStandMove's boolean result, so the helper learns whether the
        // move actually started. As a RETURN injector, this runs at each return point of the
        // method.
        TimeStopHelper.afterMoveInit(stand, cir.getReturnValueZ());
    }
}
