/*
 * Declares the server options, each with a key, a default, bounds where it is numeric, and a
 * description. SCHEMA groups them into four sections, range, counter, grab and practice, in
 * `jcraft_tscompat.toml`, and that file is what TestWorld writes for the tests. The static
 * accessors read each option's current value on every call, so a caller sees a new value without
 * holding the option. The counter window's upper bound comes from TimeStopHelper.MAX_WINDOW_TICKS,
 * which ties this file to that class.
 */
package net.evrarex.tscompat;

import java.util.List;

import net.evrarex.tscompat.config.ConfigOption;
import net.evrarex.tscompat.config.ConfigSchema;

/** Config del servidor, guardada en `jcraft_tscompat.toml`. */
public final class TSConfig {

    /**
     * Horizontal and vertical reach are separate, so the frozen area is a box; the tests use 10
     * and 3, and TimeStopHelper.inBox applies the horizontal bound to X and Z alike.
     */
    public static final ConfigOption<Double> RANGE_HORIZONTAL = ConfigOption.doubleRange("rangeHorizontal", 96.0, 1.0, 1024.0,
            "Alcance horizontal del time stop (X y Z) en bloques; JCraft usa 96.");
    public static final ConfigOption<Double> RANGE_VERTICAL = ConfigOption.doubleRange("rangeVertical", 96.0, 1.0, 1024.0,
            "Alcance vertical del time stop (Y) en bloques; JCraft usa 96.");

    /**
     * CounterTest turns this off and checks that a frozen player's ultimate press is then refused
     * and the player stays frozen.
     */
    public static final ConfigOption<Boolean> COUNTER_ENABLED = ConfigOption.bool("counterEnabled", true,
            "Un congelado puede responder con su propio time stop si lo tiene fuera de cooldown.");
    /**
     * Upper bound is TimeStopHelper.MAX_WINDOW_TICKS, so the configured window can never exceed
     * the cap that helper enforces; 0 is allowed.
     */
    public static final ConfigOption<Integer> COUNTER_EXTRA_TICKS = ConfigOption.intRange("counterExtraTicks", 20, 0,
            TimeStopHelper.MAX_WINDOW_TICKS, "Ticks que dura la ventana del counter si el movimiento no es el time stop.");
    /**
     * With this off, CounterTest shows that a player who is only dazed can no longer start a stop.
     */
    public static final ConfigOption<Boolean> DAZED_ESCAPE = ConfigOption.bool("dazedEscape", true,
            "Con Dazed también se puede hacer el counter.");

    public static final ConfigOption<Boolean> GRAB_ENABLED = ConfigOption.bool("grabEnabled", true,
            "Durante tu time stop, la tecla de usar con la mano vacía agarra a un congelado.");
    /**
     * Allowed from 2 to 16 blocks, default 5.
     */
    public static final ConfigOption<Double> GRAB_REACH = ConfigOption.doubleRange("grabReach", 5.0, 2.0, 16.0,
            "Alcance del agarre en bloques.");
    public static final ConfigOption<Boolean> GRAB_PLAYERS = ConfigOption.bool("grabPlayers", true,
            "Se puede agarrar a jugadores y a sus Stands.");
    public static final ConfigOption<Boolean> GRAB_PROJECTILES = ConfigOption.bool("grabProjectiles", true,
            "Se pueden agarrar proyectiles congelados.");
    public static final ConfigOption<Boolean> REDIRECT_PROJECTILES = ConfigOption.bool("redirectProjectiles", true,
            "Al soltar un proyectil, sale hacia donde miras.");

    public static final ConfigOption<Boolean> PRACTICE_ENABLED = ConfigOption.bool("practiceEnabled", true,
            "La duración del time stop crece con la práctica.");
    /**
     * A fraction between 0.0 and 1.0, default 0.25.
     */
    public static final ConfigOption<Double> PRACTICE_START = ConfigOption.doubleRange("practiceStart", 0.25, 0.0, 1.0,
            "Fracción de la duración completa con 0 usos.");
    /**
     * At least 1 use, at most 1000, default 20.
     */
    public static final ConfigOption<Integer> PRACTICE_USES_TO_MASTER = ConfigOption.intRange("practiceUsesToMaster", 20, 1, 1000,
            "Usos hasta llegar a la duración completa.");
    /**
     * Holds full registry ids with namespace, compared by growsWithPractice as exact strings.
     */
    public static final ConfigOption<List<? extends String>> GROWS_WITH_PRACTICE = ConfigOption.stringList("growsWithPractice",
            List.of("jcraft:the_world", "jcraft:star_platinum", "jcraft:star_platinum_the_world", "jcraft:the_world_over_heaven"),
            "Stands cuyo time stop crece con la práctica.");
    public static final ConfigOption<Boolean> THE_WORLD_NEEDS_JOESTAR_BLOOD = ConfigOption.bool("theWorldNeedsJoestarBlood", true,
            "The World se queda en la duración inicial hasta beber Joestar Blood.");

    /**
     * Section order and names set the layout of the toml file; a key written under the wrong
     * section header is not part of that section.
     */
    public static final ConfigSchema SCHEMA = new ConfigSchema("jcraft_tscompat.toml")
            .section("range", ConfigSchema.comment("Alcance del time stop: una caja en lugar del cubo de 96 bloques."),
                    RANGE_HORIZONTAL, RANGE_VERTICAL)
            .section("counter", ConfigSchema.comment("Counter: responder a un time stop estando congelado."),
                    COUNTER_ENABLED, COUNTER_EXTRA_TICKS, DAZED_ESCAPE)
            .section("grab", ConfigSchema.comment("Agarrar entidades congeladas durante tu time stop."),
                    GRAB_ENABLED, GRAB_REACH, GRAB_PLAYERS, GRAB_PROJECTILES, REDIRECT_PROJECTILES)
            .section("practice", ConfigSchema.comment("Práctica del time stop y Joestar Blood."),
                    PRACTICE_ENABLED, PRACTICE_START, PRACTICE_USES_TO_MASTER, GROWS_WITH_PRACTICE, THE_WORLD_NEEDS_JOESTAR_BLOOD);

    private TSConfig() {}

    /**
     * Each accessor calls get() again, so a value changed or bound later is seen at once;
     * TimeStopReachTest binds RANGE_HORIZONTAL to a supplier this way.
     */
    public static double rangeHorizontal() { return RANGE_HORIZONTAL.get(); }

    public static double rangeVertical() { return RANGE_VERTICAL.get(); }

    public static boolean counterEnabled() { return COUNTER_ENABLED.get(); }

    public static int counterExtraTicks() { return COUNTER_EXTRA_TICKS.get(); }

    public static boolean dazedEscape() { return DAZED_ESCAPE.get(); }

    public static boolean grabEnabled() { return GRAB_ENABLED.get(); }

    public static double grabReach() { return GRAB_REACH.get(); }

    public static boolean grabPlayers() { return GRAB_PLAYERS.get(); }

    public static boolean grabProjectiles() { return GRAB_PROJECTILES.get(); }

    public static boolean redirectProjectiles() { return REDIRECT_PROJECTILES.get(); }

    public static boolean practiceEnabled() { return PRACTICE_ENABLED.get(); }

    public static double practiceStart() { return PRACTICE_START.get(); }

    public static int practiceUsesToMaster() { return PRACTICE_USES_TO_MASTER.get(); }

    /**
     * Uses List.contains, so the id must match an entry character for character;
     * "jcraft:the_world" matches, "the_world" does not.
     */
    public static boolean growsWithPractice(String standId) { return GROWS_WITH_PRACTICE.get().contains(standId); }

    public static boolean theWorldNeedsJoestarBlood() { return THE_WORLD_NEEDS_JOESTAR_BLOOD.get(); }
}
