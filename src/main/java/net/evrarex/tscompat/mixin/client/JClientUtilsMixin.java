/*
 * Three HEAD injections cancel JClientUtils' original range lookups and answer them all from
 * tscompat$timer. The two isInTSRange overloads turn its tick count into a boolean with "> 0", and
 * getTicksIfInTSRange returns the count itself. Every call reads JClientUtils.activeTimestops and
 * the ranges in ClientSettings afresh, so a new ServerSettingsPacket takes effect on the next
 * query.
 */
package net.evrarex.tscompat.mixin.client;

import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.util.DimensionData;
import net.evrarex.tscompat.TimeStopHelper;
import net.evrarex.tscompat.client.ClientSettings;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces JCraft's client time-stop range queries with a box check around each
 * active time stop in the current dimension, using the server-synced horizontal
 * and vertical ranges.
 */
@Mixin(value = JClientUtils.class, remap = false)
public abstract class JClientUtilsMixin {

    @Inject(method = "isInTSRange(Lnet/minecraft/world/phys/Vec3;)Z", at = @At("HEAD"), cancellable = true, remap = true)
    private static void tscompat$rangeVec(class_243 pos, CallbackInfoReturnable<Boolean> cir) {
        // The three position components go in the same order as the helper's parameters. A
        // positive timer means the point lies inside some active stop.
        cir.setReturnValue(tscompat$timer(pos.field_1352, pos.field_1351, pos.field_1350) > 0);
    }

    @Inject(method = "isInTSRange(Lnet/minecraft/core/BlockPos;)Z", at = @At("HEAD"), cancellable = true, remap = true)
    private static void tscompat$rangeBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Integer block coordinates are widened to double with no half-block offset, so the box is
        // tested against the block's integer corner.
        cir.setReturnValue(tscompat$timer(pos.method_10263(), pos.method_10264(), pos.method_10260()) > 0);
    }

    @Inject(method = "getTicksIfInTSRange", at = @At("HEAD"), cancellable = true)
    private static void tscompat$ticks(class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        // Returns the raw remaining ticks, or 0 when no stop's box contains the block.
        cir.setReturnValue(tscompat$timer(pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    /** Remaining ticks of the first active time stop whose box contains the point, or 0. */
    @Unique
    private static int tscompat$timer(double x, double y, double z) {
        class_310 mc = class_310.method_1551();
        // With no level loaded, or no active stops, the result is 0 and the settings are never
        // read.
        if (mc.field_1687 == null || JClientUtils.activeTimestops.isEmpty()) return 0;
        // Both ranges are read once per call, so every stop in the loop is tested with the same
        // box size.
        double horizontal = ClientSettings.rangeHorizontal();
        double vertical = ClientSettings.rangeVertical();
        for (DimensionData timestop : JClientUtils.activeTimestops) {
            // Skips null entries, entries without a position, and expired timers. This means any
            // returned value is positive, so the "> 0" checks agree with the tick query.
            if (timestop == null || timestop.getPos() == null || timestop.getTimer() <= 0) continue;
            // A stop in another dimension is ignored even when its coordinates would contain the
            // point.
            if (!mc.field_1687.method_27983().equals(timestop.getWorldKey())) continue;
            // The first match in list order wins. For example, with stops of 40 and then 100 ticks
            // both covering the point, the result is 40.
            if (TimeStopHelper.inBox(timestop.getPos(), x, y, z, horizontal, vertical)) return timestop.getTimer();
        }
        return 0;
    }
}
