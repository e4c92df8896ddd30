/*
 * Checks start-up and configuration. The mixin accessor must expose the same timestops object, and
 * both TOML files must be written with defaults. A bad value falls back to its default and is
 * rewritten in place. The server file is read again at server start and the client file at join.
 * The last case shows that TSOAutoTest counts a skipped practice step as one failure.
 */
package net.evrarex.tscompat.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.arna.jcraft.common.tickable.Timestops;
import net.evrarex.tscompat.TSConfig;
import net.evrarex.tscompat.TestWorld;
import net.evrarex.tscompat.client.TSClientConfig;
import net.evrarex.tscompat.dev.TSOAutoTest;
import net.evrarex.tscompat.mixin.TimestopsAccessor;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class StartAndConfigTest {

    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir();

    @Test
    void startsWithMixinsAndWritesDefaultConfigs() throws Exception {
        try (TestWorld world = new TestWorld()) {
            // assertSame checks identity, so the accessor must hand back the very object held in
            // Timestops.TIMESTOPS.
            assertSame(Timestops.TIMESTOPS, TimestopsAccessor.tscompat$getTimestops());
            world.player("Dev", 0, 0, 0, true);
            assertTrue(TSConfig.SCHEMA.isLoaded() && TSClientConfig.SCHEMA.isLoaded());
            assertTrue(Files.readString(CONFIG.resolve("jcraft_tscompat.toml")).contains("rangeHorizontal = 96.0"));
            assertTrue(Files.readString(CONFIG.resolve("jcraft_tscompat-client.toml")).contains("cinematicCamera = true"));
        }
    }

    @Test
    void badValueFallsBackAndFilesAreReadAgainAtServerStartAndJoin() throws Exception {
        // The extra constructor lines form the server config. "lejos" is not a number, so
        // rangeHorizontal keeps its default of 96.0; rangeVertical 3 is read and written back as
        // 3.0.
        try (TestWorld world = new TestWorld("[range]", "rangeHorizontal = lejos", "rangeVertical = 3")) {
            assertEquals(96.0, TSConfig.rangeHorizontal());
            assertEquals(3.0, TSConfig.rangeVertical());
            String rewritten = Files.readString(CONFIG.resolve("jcraft_tscompat.toml"));
            assertTrue(rewritten.contains("rangeHorizontal = 96.0") && rewritten.contains("rangeVertical = 3.0"));

            Files.writeString(CONFIG.resolve("jcraft_tscompat.toml"), rewritten.replace("rangeVertical = 3.0", "rangeVertical = 7"));
            Files.writeString(CONFIG.resolve("jcraft_tscompat-client.toml"), "[counter]\nxpBar = false\n");
            // Editing the file alone changes nothing until server.start reads it again and yields
            // 7.0.
            assertEquals(3.0, TSConfig.rangeVertical());
            world.server.start();
            assertEquals(7.0, TSConfig.rangeVertical());
            world.player("Dev", 0, 0, 0, true);
            // The client file is read when the player joins, so xpBar = false takes effect then.
            assertEquals(false, TSClientConfig.xpBarTimer());
        }
    }

    @Test
    void autoTestReportsASkippedCountAsFailed() {
        TSOAutoTest.reset();
        // Failures are compared with the count taken after reset.
        int before = TSOAutoTest.failures();
        TSOAutoTest.onActionBar(class_2561.method_43469("tscompat.practice.progress", 1, 5, "2.0"));
        TSOAutoTest.onActionBar(class_2561.method_43469("tscompat.practice.progress", 2, 5, "2.5"));
        assertEquals(before, TSOAutoTest.failures());
        // Going from step 2 to step 4 skips step 3, which counts as exactly one failure; steps 1
        // then 2 count as none.
        TSOAutoTest.onActionBar(class_2561.method_43469("tscompat.practice.progress", 4, 5, "3.5"));
        assertEquals(before + 1, TSOAutoTest.failures());
    }
}
