/*
 * Hooks the start and end of JCraft time stops. At the start, it tells TimeStopHelper about the
 * timestopper and lets practice mode rewrite the duration. Immune players are kept out of the
 * stop's cooldowns. Players still inside another stop keep their shader when this stop ends. The
 * fixed 96.0 reach constants in both methods are split the same way: ordinals 0, 2, 3 and 5 become
 * the configured horizontal range, and ordinals 1 and 4 become the vertical one, matching the
 * split in Timestops.tick.
 */
package net.evrarex.tscompat.mixin;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.network.s2c.ShaderActivationPacket;
import net.arna.jcraft.common.util.JUtils;
import net.evrarex.tscompat.TSConfig;
import net.evrarex.tscompat.TimeStopHelper;
import net.evrarex.tscompat.practice.PracticeHandler;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1796;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = JCraft.class, remap = false)
public abstract class JCraftMixin {

    /**
     * Notifies the helper of the timestopper before the time stop begins.
     */
    @Inject(method = "beginTimestop", at = @At("HEAD"))
    private static void tscompat$freeTimestopper(class_1309 timestopper, class_243 position,
                                                 class_3218 world, int duration, CallbackInfo ci) {
        // This runs at the head of beginTimestop, before any of the original body touches the
        // affected entities.
        TimeStopHelper.onTimestopBegin(timestopper);
    }

    /**
     * Practice duration rewrite; a shortened duration is also applied to the stand's time stop timer.
     */
    @ModifyVariable(method = "beginTimestop", at = @At("HEAD"), argsOnly = true)
    private static int tscompat$practice(int duration, @Local(argsOnly = true) class_1309 timestopper) {
        // PracticeHandler returns the duration actually used. For example, if a requested 200
        // comes back as 100, the check below sees 100 < 200, and the stand's timer is set to 100.
        int real = PracticeHandler.onTimestop(timestopper, duration);
        // Only a shortened duration is pushed to the stand. An equal or longer value leaves the
        // stand's timer untouched here.
        if (real < duration) {
            StandEntity<?, ?> stand = JUtils.getStand(timestopper);
            // A timestopper with no stand still gets the shortened duration for the time stop
            // itself. Only the stand timer update is skipped.
            if (stand != null) stand.setTsTime(real);
        }
        // The returned value replaces the duration argument, so the rest of beginTimestop works
        // with it.
        return real;
    }

    /**
     * Immune players get a throwaway cooldown tracker, so the time stop's cooldowns don't reach them.
     */
    @WrapOperation(method = "beginTimestop", at = @At(value = "INVOKE", remap = true,
        target = "Lnet/minecraft/server/level/ServerPlayer;getCooldowns()Lnet/minecraft/world/item/ItemCooldowns;"))
    private static class_1796 tscompat$skipImmuneCooldowns(class_3222 player,
                                                           Operation<class_1796> original) {
        // The new tracker is used only for this call and then dropped, so cooldowns written to it
        // never reach the immune player. Non-immune players get their real tracker.
        return TimeStopHelper.isImmune(player) ? new class_1796() : original.call(player);
    }

    /**
     * Players still inside another time stop keep their shader when this one ends.
     */
    @WrapWithCondition(method = "stopTimestop", at = @At(value = "INVOKE", remap = true,
        target = "Lnet/arna/jcraft/common/network/s2c/ShaderDeactivationPacket;send(Lnet/minecraft/server/level/ServerPlayer;Lnet/arna/jcraft/common/network/s2c/ShaderActivationPacket$Type;)V"))
    private static boolean tscompat$keepShaderIfStillStopped(class_3222 player,
                                                             ShaderActivationPacket.Type type,
                                                             @Local(argsOnly = true) class_1297 timestopper) {
        // Returning false skips the deactivation packet for this player. The ending stop's
        // timestopper is passed along so that this stop is not counted as "another" one.
        return !TimeStopHelper.isInsideOtherTimestop(player, timestopper);
    }

    /**
     * Replaces JCraft's fixed 96-block time stop reach with the configured horizontal and
     * vertical ranges.
     */
    @ModifyConstant(method = "stopTimestop", constant = {
        @Constant(doubleValue = 96.0, ordinal = 0), @Constant(doubleValue = 96.0, ordinal = 2),
        @Constant(doubleValue = 96.0, ordinal = 3), @Constant(doubleValue = 96.0, ordinal = 5)
    })
    private static double tscompat$stopHorizontalRange(double original) { return TSConfig.rangeHorizontal(); }

    /**
     * These are the vertical ordinals (1 and 4) of stopTimestop. Together with the horizontal set,
     * they cover ordinals 0 through 5.
     */
    @ModifyConstant(method = "stopTimestop", constant = {
        @Constant(doubleValue = 96.0, ordinal = 1), @Constant(doubleValue = 96.0, ordinal = 4)
    })
    private static double tscompat$stopVerticalRange(double original) { return TSConfig.rangeVertical(); }

    /**
     * This uses the same ordinal split as stopTimestop, so a stop begins and ends over the same
     * area as long as the configured ranges don't change in between.
     */
    @ModifyConstant(method = "beginTimestop", constant = {
        @Constant(doubleValue = 96.0, ordinal = 0), @Constant(doubleValue = 96.0, ordinal = 2),
        @Constant(doubleValue = 96.0, ordinal = 3), @Constant(doubleValue = 96.0, ordinal = 5)
    })
    private static double tscompat$horizontalRange(double original) {
        // The config is queried each time this constant is reached, not captured once.
        return TSConfig.rangeHorizontal();
    }

    /**
     * These are the vertical ordinals (1 and 4) of beginTimestop.
     */
    @ModifyConstant(method = "beginTimestop", constant = {
        @Constant(doubleValue = 96.0, ordinal = 1), @Constant(doubleValue = 96.0, ordinal = 4)
    })
    private static double tscompat$verticalRange(double original) {
        // Like the horizontal range, this is read from the config on every call.
        return TSConfig.rangeVertical();
    }
}
