/*
 * Client-side hooks into the HUD render. While TimeStopCounter reports the counter as showing, the
 * game mode's experience check is forced true, so the experience-bar path runs. The experience bar
 * draw is skipped whenever TimeStopCounter.renderXpBar says it drew the counter. The constant 68
 * in render is replaced by a height worked out from the player's health rows, mount hearts and air
 * row, so the action bar clears whichever side stack is taller.
 */
package net.evrarex.tscompat.fabric.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.evrarex.tscompat.client.TimeStopCounter;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the time-stop counter on screen even without an experience bar, and
 * moves the action bar above the health, air and mount bars.
 */
@Mixin(class_329.class)
public abstract class GuiMixin {

    /**
     * Client instance, read for the game mode and camera entity and handed to TimeStopCounter.
     */
    @Shadow
    @Final
    private class_310 field_2035;

    @Shadow
    private int field_2011;

    @Shadow
    private int field_2029;

    /**
     * Used only as a lower bound on the maximum health when counting heart rows.
     */
    @Shadow
    private int field_2033;

    // Treat the game mode as having experience while the counter is showing.
    @ModifyExpressionValue(method = "render",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/MultiPlayerGameMode;hasExperience()Z"))
    private boolean tscompat$counterWithoutXp(boolean hasExperience) {
        // Short-circuits when the mode already has experience; otherwise the counter alone
        // decides.
        return hasExperience || TimeStopCounter.isShowing(field_2035);
    }

    @Inject(method = "renderExperienceBar", at = @At("HEAD"), cancellable = true)
    private void tscompat$counter(class_332 graphics, int x, CallbackInfo ci) {
        // Cancelling at HEAD skips the vanilla bar entirely; when renderXpBar returns false the
        // vanilla bar draws as usual.
        if (TimeStopCounter.renderXpBar(graphics, field_2035.method_1488(), field_2011, field_2029)) {
            ci.cancel();
        }
    }

    // Places the action bar just above the tallest column of status bars.
    @ModifyConstant(method = "render", constant = @Constant(intValue = 68))
    private int tscompat$actionBarAboveHearts(int vanillaY) {
        // The 2 adds a gap; with neither side grown past its base of 39 this returns 41.
        return tscompat$barsHeight() + 2;
    }

    /**
     * Both columns start at 39 and only grow when a game mode exists, method_2908 holds and the
     * camera entity is a player.
     */
    private int tscompat$barsHeight() {
        int left = 39;
        int right = 39;
        if (field_2035.field_1761 != null && field_2035.field_1761.method_2908()
                && field_2035.method_1560() instanceof class_1657 player) {
            int health = class_3532.method_15386(player.method_6032());
            float healthMax = Math.max((float) player.method_26825(class_5134.field_23716), Math.max(field_2033, health));
            int absorb = class_3532.method_15386(player.method_6067());
            // Rows of ten hearts, two health per heart, rounded up; health 20 and no absorption
            // gives 1 row, max 40 plus 20 absorption gives 3.
            int healthRows = class_3532.method_15386((healthMax + absorb) / 2.0F / 10.0F);
            // Rows squeeze as they multiply, never below 3: 3 rows give 9, 10 rows give 3, 1 row
            // gives 11.
            int rowHeight = Math.max(10 - (healthRows - 2), 3);
            left += healthRows * rowHeight;
            // Adds back the squeeze once, so 1 row nets +10 and 3 rows net 27 + 1 = 28.
            if (rowHeight != 10) {
                left += 10 - rowHeight;
            }
            left += 10;

            class_1297 vehicle = player.method_5854();
            // One right-hand row unless the vehicle exists and method_5709 is true.
            if (vehicle == null || !vehicle.method_5709()) {
                right += 10;
            }
            if (vehicle instanceof class_1309 livingVehicle) {
                // Vehicle max health is rounded, halved into hearts and capped at 30, then rows of
                // ten rounded up: max health 53 gives 26 hearts and +30.
                int hearts = Math.min((int) (livingVehicle.method_6063() + 0.5F) / 2, 30);
                right += 10 * class_3532.method_38788(hearts, 10);
            }
            // An air row is counted when the eyes are in water or air drops below 300.
            if (player.method_5777(class_3486.field_15517) || player.method_5669() < 300) {
                right += 10;
            }
        }
        return Math.max(left, right);
    }
}
