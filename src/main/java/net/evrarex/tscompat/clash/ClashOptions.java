/*
 * Declares six server options for the barrage clash, all in one category, each with a default and,
 * for the number options, a min and max range. The static getters read the stored value and clamp
 * numbers into that range before returning it, and resetToDefaults writes every option back to its
 * default.
 */
package net.evrarex.tscompat.clash;

import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.FloatOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.evrarex.tscompat.TSCompat;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

/** Opciones del servidor para el barrage clash. */
public final class ClashOptions {
    /**
     * Every option below is registered under this same category id, which keeps them grouped
     * together.
     */
    private static final class_2960 CATEGORY = TSCompat.id("barrage_clash");

    public static final BooleanOption ENABLED = new BooleanOption(
            TSCompat.id("clash_enabled"), CATEGORY, true);
    /**
     * Default is 200 ticks and the allowed range is 40 to 600, so a stored 700 reads back from
     * maxTicks as 600.
     */
    public static final IntOption MAX_TICKS = new IntOption(
            TSCompat.id("clash_max_ticks"), CATEGORY, 200, 40, 600);
    public static final FloatOption MASH_POWER = new FloatOption(
            TSCompat.id("clash_mash_power"), CATEGORY, 3.0F, 0.5F, 20.0F);
    public static final FloatOption COMBO_POWER = new FloatOption(
            TSCompat.id("clash_combo_power"), CATEGORY, 12.0F, 0.0F, 50.0F);
    public static final FloatOption LOSER_DAMAGE = new FloatOption(
            TSCompat.id("clash_loser_damage"), CATEGORY, 8.0F, 0.0F, 40.0F);
    public static final FloatOption MOB_MASH_PER_SECOND = new FloatOption(
            TSCompat.id("clash_mob_mash_per_second"), CATEGORY, 7.0F, 0.0F, 20.0F);

    /** Solo fuerza la carga de la clase y, con ella, la creación de las opciones. */
    public static void init() {
    }

    /**
     * The float options are reset through this array, so a new float option must also be added
     * here or it keeps its current value.
     */
    public static void resetToDefaults() {
        ENABLED.setValue(ENABLED.getDefaultValue());
        MAX_TICKS.setValue(MAX_TICKS.getDefaultValue());
        for (FloatOption option : new FloatOption[] {
                MASH_POWER, COMBO_POWER, LOSER_DAMAGE, MOB_MASH_PER_SECOND
        }) {
            option.setValue(option.getDefaultValue());
        }
    }

    public static boolean enabled() { return ENABLED.getValue(); }
    // Los valores se recortan a su rango también al leerlos.
    public static int maxTicks() { return class_3532.method_15340(MAX_TICKS.getValue(), MAX_TICKS.getMin(), MAX_TICKS.getMax()); }
    public static double mashPower() { return value(MASH_POWER); }
    public static double comboPower() { return value(COMBO_POWER); }
    public static float loserDamage() { return value(LOSER_DAMAGE); }
    public static double mobMashPerSecond() { return value(MOB_MASH_PER_SECOND); }

    /**
     * Clamps to the option's own range, so a MASH_POWER of 0.1 comes back as 0.5; mashPower and
     * the other double getters widen this float.
     */
    private static float value(FloatOption option) {
        return class_3532.method_15363(option.getValue(), option.getMin(), option.getMax());
    }

    private ClashOptions() {}
}
