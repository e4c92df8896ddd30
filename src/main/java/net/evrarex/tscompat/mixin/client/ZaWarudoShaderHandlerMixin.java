package net.evrarex.tscompat.mixin.client;

import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.arna.jcraft.client.util.JClientUtils;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Handles several time stops for the time-stop shader: the effect is kept up
 * while the camera entity is still in range of a time stop, and each new
 * activation restarts the effect instead of blending in over the previous one.
 */
@Mixin(value = ZaWarudoShaderHandler.class, remap = false)
public abstract class ZaWarudoShaderHandlerMixin {

    /**
     * Source and length from the previous tick, used to spot a new activation. A length of -1
     * means no effect has been seen since rendering stopped.
     */
    @Unique
    private class_1309 tscompat$lastSource;
    @Unique
    private long tscompat$lastLength = -1L;

    @Inject(method = "tick(Lnet/minecraft/client/Minecraft;)V", at = @At("HEAD"), remap = true)
    private void tscompat$multipleTimestops(class_310 client, CallbackInfo ci) {
        ZaWarudoShaderHandler self = (ZaWarudoShaderHandler) (Object) this;
        // Resetting here makes the first activation after a pause start without a restart, because
        // the check below needs the last length to be at least 0.
        if (!self.shouldRender) {
            tscompat$lastSource = null;
            tscompat$lastLength = -1L;
            return;
        }

        // A new stopper's effect starts fresh instead of blending in over the last one.
        boolean newActivation = self.shaderSourceEntity != tscompat$lastSource
                || self.effectLength != tscompat$lastLength;
        // Turning renderingEffect off forces the handler to start the effect again for the new
        // source or length.
        if (self.renderingEffect && newActivation && tscompat$lastLength >= 0L) {
            self.renderingEffect = false;
        }

        // Keep the effect up for as long as the camera entity is in range of a time stop.
        boolean aboutToEnd = self.renderingEffect && self.ticks + 1 >= self.effectLength;
        // The length is pushed to one tick past the next tick, for example ticks 40 becomes length
        // 42. The effect therefore lasts only while the camera stays in range.
        if (aboutToEnd && JClientUtils.isInTSRange(client.method_1560())) {
            self.effectLength = self.ticks + 2;
        }

        // This records the extended length, so the renewal above does not look like a new
        // activation on the next tick.
        tscompat$lastSource = self.shaderSourceEntity;
        tscompat$lastLength = self.effectLength;
    }
}
