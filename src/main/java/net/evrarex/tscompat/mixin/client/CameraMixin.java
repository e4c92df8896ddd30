package net.evrarex.tscompat.mixin.client;

import net.evrarex.tscompat.client.ClientClash;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides the camera pose while a clash is running. Runs at the TAIL of
 * {@code setup}, so the pose from {@link ClientClash} replaces whatever the
 * camera computed for this frame.
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow
    protected abstract void method_19322(class_243 pos);

    @Shadow
    protected abstract void method_19325(float yRot, float xRot);

    @Inject(method = "setup", at = @At("TAIL"))
    private void tscompat$orbitClash(class_1922 level, class_1297 entity, boolean detached,
                                     boolean mirror, float partialTick, CallbackInfo ci) {
        // A null pose means no clash is running, and the camera's own pose for this frame is left
        // as it was.
        ClientClash.CameraPose pose = ClientClash.cameraPose(partialTick);
        if (pose != null) {
            // The rotation is set before the position, so the final pose is the one that
            // ClientClash gives, whatever the camera computed earlier in setup.
            method_19325(pose.yRot(), pose.xRot());
            method_19322(pose.position());
        }
    }
}
