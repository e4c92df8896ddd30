/*
 * Reshapes Timestops. Its tick narrows the entity predicate so immune entities are skipped, and
 * turns its fixed 96.0 reach into the configured horizontal range (ordinals 0, 2, 3 and 5) and
 * vertical range (ordinals 1 and 4). All three range queries are answered by
 * TimeStopHelper.timerAt instead of the original bodies. The two block-position queries use the
 * level stored in TICKING_LEVEL by the ServerLevel and LevelChunk wraps, while the Vec3 query
 * passes null. Because "in range" means a timer above zero, isInTSRange and getTicksIfInTSRange
 * agree for the same block.
 */
package net.evrarex.tscompat.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.function.Predicate;

import net.arna.jcraft.common.tickable.Timestops;
import net.evrarex.tscompat.TSConfig;
import net.evrarex.tscompat.TimeStopHelper;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Timestops.class, remap = false)
public abstract class TimestopsMixin {

    /** Immune entities are left out of time stops. */
    @ModifyExpressionValue(method = "tick",
        at = @At(value = "FIELD", target = "Lnet/arna/jcraft/common/tickable/Timestops;TIMESTOP_PREDICATE:Ljava/util/function/Predicate;"))
    private static Predicate<class_1297> tscompat$skipImmune(Predicate<class_1297> original) {
        // Predicate.and keeps the original test and short-circuits, so the immunity check runs
        // only for entities the original predicate already accepts.
        return original.and(entity -> !TimeStopHelper.isImmune(entity));
    }

    /**
     * Replaces the fixed 96-block reach in tick with the configured horizontal and vertical ranges.
     */
    @ModifyConstant(method = "tick", constant = {
        @Constant(doubleValue = 96.0, ordinal = 0), @Constant(doubleValue = 96.0, ordinal = 2),
        @Constant(doubleValue = 96.0, ordinal = 3), @Constant(doubleValue = 96.0, ordinal = 5)
    })
    private static double tscompat$horizontalRange(double original) { return TSConfig.rangeHorizontal(); }

    /**
     * These are the vertical ordinals, the same split used in JCraftMixin.
     */
    @ModifyConstant(method = "tick", constant = {
        @Constant(doubleValue = 96.0, ordinal = 1), @Constant(doubleValue = 96.0, ordinal = 4)
    })
    private static double tscompat$verticalRange(double original) { return TSConfig.rangeVertical(); }

    // Block positions are checked against the currently ticking level.

    @Inject(method = "isInTSRange(Lnet/minecraft/core/BlockPos;)Z", at = @At("HEAD"),
        cancellable = true, remap = true)
    private static void tscompat$rangeBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // A block is in range exactly when timerAt returns more than zero for the ticking level
        // and the block's integer coordinates.
        cir.setReturnValue(TimeStopHelper.timerAt(
            TimeStopHelper.TICKING_LEVEL.get(), pos.method_10263(), pos.method_10264(), pos.method_10260()) > 0);
    }

    /**
     * The vector's exact coordinates are passed, rather than the integer coordinates of a block.
     */
    @Inject(method = "isInTSRange(Lnet/minecraft/world/phys/Vec3;)Z", at = @At("HEAD"),
        cancellable = true, remap = true)
    private static void tscompat$rangeVec(class_243 pos, CallbackInfoReturnable<Boolean> cir) {
        // No level is passed, so time stops in every level count.
        cir.setReturnValue(TimeStopHelper.timerAt(null, pos.field_1352, pos.field_1351, pos.field_1350) > 0);
    }

    @Inject(method = "getTicksIfInTSRange", at = @At("HEAD"), cancellable = true)
    private static void tscompat$ticks(class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        // This returns the raw timer instead of a boolean. For example, a block under a stop with
        // 40 ticks left yields 40. A block that yields 0 or less is what isInTSRange treats as out
        // of range.
        cir.setReturnValue(TimeStopHelper.timerAt(
            TimeStopHelper.TICKING_LEVEL.get(), pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }
}
