/*
 * Locks a clashing stand out of moves and hooks move start. Two HEAD injectors on initMove run in
 * order: the clash lock first, then the counter-timestop attempt. The RETURN injector reports a
 * started move to ClashManager and passes the outcome to TimeStopHelper. User move input that
 * arrives during a clash is dropped before the stand sees it.
 */
package net.evrarex.tscompat.mixin;

import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.stand.StandEntity;
import net.evrarex.tscompat.TimeStopHelper;
import net.evrarex.tscompat.clash.ClashManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = StandEntity.class, remap = false)
public abstract class StandEntityMixin {

    /**
     * A clashing stand cannot start moves.
     */
    @Inject(method = "initMove", at = @At("HEAD"), cancellable = true)
    private void tscompat$lockDuringClash(MoveClass moveClass, CallbackInfoReturnable<Boolean> cir) {
        // The mixin instance is the stand itself, so the double cast is needed to reach
        // StandEntity's type.
        StandEntity<?, ?> self = (StandEntity<?, ?>) (Object) this;
        if (ClashManager.isClashing(self)) {
            // Setting a return value cancels initMove with false, meaning no move started.
            cir.setReturnValue(false);
        }
    }

    /**
     * Skipped when the clash lock above cancels: a cancelled HEAD injector returns before this one.
     */
    @Inject(method = "initMove", at = @At("HEAD"))
    private void tscompat$counterTimestop(MoveClass moveClass, CallbackInfoReturnable<Boolean> cir) {
        TimeStopHelper.tryCounterTimestop((StandEntity<?, ?>) (Object) this, moveClass);
    }

    @Inject(method = "initMove", at = @At("RETURN"))
    private void tscompat$afterCounterTimestop(MoveClass moveClass, CallbackInfoReturnable<Boolean> cir) {
        // ClashManager is told only when initMove returned true, that is, when a move really
        // started.
        if (cir.getReturnValueZ()) {
            ClashManager.onMoveStarted((StandEntity<?, ?>) (Object) this);
        }
        // Unlike the clash notice, this call happens for both outcomes and carries the boolean
        // result.
        TimeStopHelper.afterMoveInit((StandEntity<?, ?>) (Object) this, cir.getReturnValueZ());
    }

    @Inject(method = "onUserMoveInput(Lnet/arna/jcraft/api/attack/enums/MoveInputType;ZZ)V", at = @At("HEAD"), cancellable = true)
    private void tscompat$ignoreInputDuringClash(MoveInputType type, boolean firstPressed,
                                                 boolean hasActuallyInitiated, CallbackInfo ci) {
        // Cancelling drops the input whatever the values of firstPressed and hasActuallyInitiated.
        if (ClashManager.isClashing((StandEntity<?, ?>) (Object) this)) {
            ci.cancel();
        }
    }
}
