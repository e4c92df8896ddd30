/*
 * Wraps the chunk's isTicking check so that TimeStopHelper.TICKING_LEVEL holds this chunk's level
 * during the call. Block-position time stop range checks read that thread-local. When no time stop
 * is active at all, the wrap is just the plain call.
 */
package net.evrarex.tscompat.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.evrarex.tscompat.TimeStopHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2818;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2818.class)
public abstract class LevelChunkMixin {

    /**
     * This is the chunk's level, shadowed so it can be placed in the thread-local.
     */
    @Shadow
    @Final
    class_1937 field_12858;

    /**
     * Sets the chunk's level as the ticking level while isTicking runs; skipped when no
     * time stop is active.
     */
    @WrapMethod(method = "isTicking")
    private boolean tscompat$withLevel(class_2338 pos, Operation<Boolean> original) {
        // With an empty time stop list, the thread-local is neither set nor restored.
        if (TimestopsAccessor.tscompat$getTimestops().isEmpty()) {
            return original.call(pos);
        }
        // The previous value is saved so that a call nested inside a level tick gets that tick's
        // level back afterwards.
        class_1937 previous = TimeStopHelper.TICKING_LEVEL.get();
        TimeStopHelper.TICKING_LEVEL.set(this.field_12858);
        try {
            return original.call(pos);
        } finally {
            // Restoring in finally keeps the thread-local correct even if the original call
            // throws.
            TimeStopHelper.TICKING_LEVEL.set(previous);
        }
    }
}
