/*
 * Cancels a move's performance before its body runs whenever the attacker's base entity is in a
 * clash, so that no move effect lands while the clash lasts.
 */
package net.evrarex.tscompat.mixin;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.evrarex.tscompat.clash.ClashManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractMove.class, remap = false)
public abstract class AbstractMoveMixin {

    /**
     * A move whose attacker is clashing is not performed.
     */
    @Inject(method = "doPerform", at = @At("HEAD"), cancellable = true)
    private void tscompat$noHitsWhileClashing(IAttacker<?, ?> attacker, CallbackInfo ci) {
        // The lock checks the attacker's base entity rather than the attacker object itself,
        // matching how ClashManager is asked here.
        if (ClashManager.isClashing(attacker.getBaseEntity())) {
            ci.cancel();
        }
    }
}
