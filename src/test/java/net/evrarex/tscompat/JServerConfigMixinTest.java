/*
 * Checks what creating a TestWorld does to JCraft's server options when JCraft Additions is marked
 * as loaded in StubLoader for this class. `values()` reads, in order, four time-stop durations
 * from JServerConfig, two Additions options found by id, and the clash cap. One test shows that a
 * new world overwrites values set beforehand. The other shows that values from a world's
 * jcraft.json, from values set before a restart and from the global default file are kept, while
 * the clash cap still goes back to 200.
 */
package net.evrarex.tscompat;

import static net.arna.jcraft.common.config.JServerConfig.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.evrarex.tscompat.clash.ClashOptions;
import net.fabricmc.loader.stub.StubLoader;
import net.minecraft.class_2960;
import net.minecraft.class_5218;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** With JCraft Additions loaded: its options come from JCraft's registry, as the mixin finds them. */
class JServerConfigMixinTest {

    @BeforeAll
    static void loadAdditions() {
        // Added before any test, so Additions counts as loaded when the worlds are built.
        StubLoader.loadedMods.add("jcraft_additions");
    }

    @AfterAll
    static void unloadAdditions() {
        // Removed afterwards, so other test classes run without Additions.
        StubLoader.loadedMods.remove("jcraft_additions");
    }

    static ConfigOption additions(String name) {
        // Looks the option up by a class_2960 in the jcraft_additions namespace.
        return ConfigOption.getOption(new class_2960("jcraft_additions", name));
    }

    static List<Object> values() {
        return List.of(TW_TIME_STOP_DURATION.getValue(), STW_TIME_STOP_DURATION.getValue(), SPTW_TIME_STOP_DURATION.getValue(),
                TWOH_TIME_STOP_DURATION.getValue(), ((IntOption) additions("sp_timestop_max_ticks")).getValue(),
                ((BooleanOption) additions("sptw_upgradable_timestop")).getValue(), ClashOptions.maxTicks());
    }

    @Test
    void freshWorldGetsAnimeDurationsAndUpgradableTimeStop() {
        // These values are set before the world exists, so the expected list shows that creating
        // the world replaces them.
        TW_TIME_STOP_DURATION.setValue(50);
        ClashOptions.MAX_TICKS.setValue(300);
        ClashOptions.ENABLED.setValue(false);
        ClashOptions.MASH_POWER.setValue(10);
        try (TestWorld world = new TestWorld()) {
            assertEquals(List.of(200, 100, 100, 280, 100, true, 200), values());
            assertTrue(ClashOptions.enabled());
            assertEquals(3.0, ClashOptions.mashPower());
        }
    }

    @Test
    void worldOrGlobalConfigKeepsItsValuesButClashOptionsReset() throws Exception {
        try (TestWorld world = new TestWorld()) {
            // Writes a per-world jcraft.json into the folder the server returns for
            // class_5218.field_24188; it is read at the next start.
            Files.writeString(world.server.method_27050(class_5218.field_24188).resolve("jcraft.json"),
                    "{\"jcraft:tw_time_stop_duration\": 150}");
            STW_TIME_STOP_DURATION.setValue(60);
            ((BooleanOption) additions("sptw_upgradable_timestop")).setValue(false);
            ClashOptions.MAX_TICKS.setValue(300);
            // Starting the server again reads the file and keeps the values set just before, so TW
            // reads 150, STW 60 and upgradable false, while the clash cap is reset from 300 to
            // 200.
            world.server.start();
            assertEquals(List.of(150, 60, 100, 280, 100, false, 200), values());
        }
        try {
            Files.writeString(GLOBAL_DEFAULT, "{\"jcraft:stw_time_stop_duration\": 70}");
            try (TestWorld world = new TestWorld()) {
                assertEquals(List.of(150, 70, 100, 280, 100, false, 200), values());
            }
        } finally {
            // The global default file is deleted even if an assertion fails, so it cannot affect
            // later worlds or tests.
            Files.deleteIfExists(GLOBAL_DEFAULT);
        }
    }
}
