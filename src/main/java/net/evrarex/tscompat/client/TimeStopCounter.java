package net.evrarex.tscompat.client;

import java.util.Locale;

import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.util.DimensionData;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * Muestra el tiempo que le queda al time stop propio encima de la barra de
 * XP. {@link #total} guarda la duracion vista mas larga mientras dure ese
 * time stop, para poder dibujar la barra.
 */
public final class TimeStopCounter {

    private static final class_2960 ICONS = new class_2960("textures/gui/icons.png");
    private static final int GOLD = 0xFFD24A;

    @Nullable
    private static DimensionData tracked;
    private static int total;

    public static void tick(class_310 mc) {
        DimensionData own = findOwn(mc.field_1724);
        // A different time stop (or none) resets the recorded duration; the same one only ever
        // raises it, so the bar fraction never exceeds 1.
        if (own != tracked) {
            tracked = own;
            total = own == null ? 0 : own.getTimer();
        } else if (own != null) {
            total = Math.max(total, own.getTimer());
        }
    }

    @Nullable
    private static DimensionData findOwn(@Nullable class_746 player) {
        if (player == null) {
            return null;
        }
        for (DimensionData timestop : JClientUtils.activeTimestops) {
            // Only a time stop used by this same client player with time left counts; an expired
            // one reads as none.
            if (timestop.getUser() == player && timestop.getTimer() > 0) {
                return timestop;
            }
        }
        return null;
    }

    /**
     * Dibuja la barra + el numero. Devuelve true solo si se dibujo algo.
     */
    public static boolean renderXpBar(class_332 g, float partialTick, int width, int height) {
        class_310 mc = class_310.method_1551();
        DimensionData own = tracked;
        if (own == null || !isShowing(mc)) {
            return false;
        }

        // Subtracting partialTick makes the bar shrink smoothly between ticks; clamped so it never
        // goes below zero.
        float remaining = Math.max(0f, own.getTimer() - partialTick);
        int x = width / 2 - 91;
        int y = height - 32 + 3;
        // isShowing guarantees total > 0, so there is no division by zero. Example: remaining 30
        // of total 60 gives 91 of 182 pixels.
        int filled = (int) (182 * class_3532.method_15363(remaining / total, 0f, 1f));

        g.method_25302(ICONS, x, y, 0, 64, 182, 5); // fondo de la barra vacia
        if (filled > 0) {
            // The shader colour tints the filled strip; it must be reset to white afterwards or
            // later HUD drawing stays tinted.
            g.method_51422(1f, 0.82f, 0.3f, 1f); // agarramos la barra y la teñimos de dorado
            g.method_25302(ICONS, x, y, 0, 69, filled, 5);
            g.method_51422(1f, 1f, 1f, 1f);
        }

        // Numero alineado con el de abajo de la barra nativa
        String s = String.format(Locale.ROOT, "%.1fs", class_3532.method_15386(own.getTimer() / 2f) / 10f);
        // Example: a timer of 45 gives ceil(22.5) = 23, shown as "2.3s".
        class_327 font = mc.field_1772;
        int textX = (width - font.method_1727(s)) / 2;
        int textY = height - 31 - 4;
        // Four black copies offset by one pixel form an outline, then the gold text is drawn on
        // top.
        g.method_51433(font, s, textX + 1, textY, 0x000000, false);
        g.method_51433(font, s, textX - 1, textY, 0x000000, false);
        g.method_51433(font, s, textX, textY + 1, 0x000000, false);
        g.method_51433(font, s, textX, textY - 1, 0x000000, false);
        g.method_51433(font, s, textX, textY, GOLD, false);
        return true;
    }

    /**
     * Hidden while the player's method_45773 returns something, or when the option is off in the
     * client config.
     */
    public static boolean isShowing(class_310 mc) {
        return tracked != null
                && total > 0
                && mc.field_1724 != null
                && mc.field_1724.method_45773() == null
                && TSClientConfig.xpBarTimer();
    }

    public static void clear() {
        tracked = null;
        total = 0;
    }

    private TimeStopCounter() {
    }
}
