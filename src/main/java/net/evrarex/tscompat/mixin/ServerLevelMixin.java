/*
 * Makes TimeStopHelper.TICKING_LEVEL hold this server level for the whole of its tick. Code
 * reached during the tick, such as the block-position time stop range check, can then tell which
 * level it is in.
 */
package net.evrarex.tscompat.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.function.BooleanSupplier;

import net.evrarex.tscompat.TimeStopHelper;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_3218.class)
public abstract class ServerLevelMixin {

    /**
     * Sets this level as the ticking level for the duration of its tick.
     */
    @WrapMethod(method = "tick")
    private void tscompat$withLevel(BooleanSupplier hasTimeLeft, Operation<Void> original) {
        // The previous value is saved and restored in finally, so the thread-local is correct
        // again after this tick, even if the tick throws.
        class_1937 previous = TimeStopHelper.TICKING_LEVEL.get();
        TimeStopHelper.TICKING_LEVEL.set((class_3218) (Object) this);
        try {
            original.call(hasTimeLeft);
        } finally {
            TimeStopHelper.TICKING_LEVEL.set(previous);
        }
    }
}
