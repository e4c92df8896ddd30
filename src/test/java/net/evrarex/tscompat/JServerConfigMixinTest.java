package net.evrarex.tscompat;

import static net.arna.jcraft.common.config.JServerConfig.*;
import static net.arna.jcraft_additions.common.timestop.StarPlatinumTimestopProgressData.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.evrarex.tscompat.clash.ClashOptions;
import net.minecraft.class_5218;

import org.junit.jupiter.api.Test;

class JServerConfigMixinTest {

    static List<Object> values() {
        return List.of(TW_TIME_STOP_DURATION.getValue(), STW_TIME_STOP_DURATION.getValue(), SPTW_TIME_STOP_DURATION.getValue(),
                TWOH_TIME_STOP_DURATION.getValue(), SP_TIMESTOP_MAX_TICKS.getValue(), UPGRADABLE_TIMESTOP.getValue(),
                ClashOptions.maxTicks());
    }

    @Test
    void freshWorldGetsAnimeDurationsAndUpgradableTimeStop() {
        TW_TIME_STOP_DURATION.setValue(50);
        UPGRADABLE_TIMESTOP.setValue(false);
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
            Files.writeString(world.server.method_27050(class_5218.field_24188).resolve("jcraft.json"),
                    "{\"jcraft:tw_time_stop_duration\": 150}");
            STW_TIME_STOP_DURATION.setValue(60);
            UPGRADABLE_TIMESTOP.setValue(false);
            ClashOptions.MAX_TICKS.setValue(300);
            world.server.start();
            assertEquals(List.of(150, 60, 100, 280, 100, false, 200), values());
        }
        try {
            Files.writeString(GLOBAL_DEFAULT, "{\"jcraft:stw_time_stop_duration\": 70}");
            try (TestWorld world = new TestWorld()) {
                assertEquals(List.of(150, 70, 100, 280, 100, false, 200), values());
            }
        } finally {
            Files.deleteIfExists(GLOBAL_DEFAULT);
        }
    }
}
