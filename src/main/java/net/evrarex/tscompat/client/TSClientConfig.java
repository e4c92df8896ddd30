/*
 * Defines the two client-side toggles and the schema that groups them into the counter and clash
 * sections, each section with its own comment. The getters read the current option values, for
 * example clashCamera(), which ClientClash checks before taking over the camera.
 */
package net.evrarex.tscompat.client;

import net.evrarex.tscompat.config.ConfigOption;
import net.evrarex.tscompat.config.ConfigSchema;

/** Client-only tuning, stored in `jcraft_tscompat-client.toml`. */
public final class TSClientConfig {

    // -- [counter] DIO counter feedback -----------------------------------

    public static final ConfigOption<Boolean> XP_BAR_TIMER = ConfigOption.bool("xpBar", true,
            "La barra de experiencia muestra el tiempo que le queda a tu time stop (en segundos, con un decimal).");

    // -- [clash] clash presentation ----------------------------------------

    public static final ConfigOption<Boolean> CLASH_CAMERA = ConfigOption.bool("cinematicCamera", true,
            "La camara pasa a tercera persona y gira alrededor de los dos mientras dura el choque.");

    /**
     * The option keys, defaults and Spanish description strings given here are what appear in the
     * config file.
     */
    public static final ConfigSchema SCHEMA = new ConfigSchema("jcraft_tscompat-client.toml")
            .section("counter", ConfigSchema.comment("Contador de DIO mientras dura tu propio time stop."),
                    XP_BAR_TIMER)
            .section("clash", ConfigSchema.comment("Choque de barrages."),
                    CLASH_CAMERA);

    public static boolean xpBarTimer() {
        return XP_BAR_TIMER.get();
    }

    public static boolean clashCamera() {
        return CLASH_CAMERA.get();
    }

    private TSClientConfig() {
    }
}
