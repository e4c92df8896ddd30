package net.evrarex.tscompat.mixin.client;

import net.evrarex.tscompat.client.ClientEvents;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands the use key to the grab first; the vanilla use is skipped when the grab took it. */
@Mixin(class_310.class)
public abstract class MinecraftMixin {

    @Shadow
    private int field_1752;

    /**
     * The mixin injects at HEAD, so the grab sees the key before vanilla does anything, and cancel
     * skips the vanilla use entirely.
     */
    @Inject(method = "startUseItem", at = @At("HEAD"), cancellable = true)
    private void tscompat$grab(CallbackInfo ci) {
        if (ClientEvents.onUseKey()) {
            // The right-click delay that vanilla sets first, so a held key does not send the request again.
            field_1752 = 4;
            ci.cancel();
        }
    }
}
