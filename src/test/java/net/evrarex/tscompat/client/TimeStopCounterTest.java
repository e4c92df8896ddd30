/*
 * Checks the time-stop counter HUD by rendering client frames and counting pixels of exact
 * colours. pixels scans a 480x270 frame, either one row or all of it. text draws a string alone on
 * a blank image, centred, so its pixel set can be compared with a real frame. stopTime starts a
 * time stop by the client's player and ticks until the wanted number of ticks is left. The cases
 * cover a strip in the XP bar and an action bar raised above the hearts, and the vanilla bar when
 * the option is off or the running stop belongs to someone else.
 */
package net.evrarex.tscompat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import net.arna.jcraft.JCraft;
import net.evrarex.tscompat.TestWorld;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class TimeStopCounterTest {

    /**
     * XP_ROW is the row 27 pixels above the bottom of the 270-pixel frame.
     */
    static final int STRIP = 0xFFC09D3A, GREY = 0xFFC0C0C0, GOLD = 0xFFFFD24A, WHITE = -1, XP_ROW = 270 - 27;

    /** Pixels of that colour in the row (-1: all) of a frame. */
    static Set<Integer> pixels(BufferedImage image, int row, int argb) {
        Set<Integer> set = new HashSet<>();
        // A single index covers the frame, row i / 480 and column i % 480. The set stores indexes,
        // so two sets match only when the same positions are lit.
        for (int i = 0; i < 480 * 270; i++) {
            if ((row < 0 || i / 480 == row) && image.getRGB(i % 480, i / 480) == argb) set.add(i);
        }
        return set;
    }

    /** Pixels of the text alone, centred, top at y. */
    static Set<Integer> text(String s, int y, int argb) {
        BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB);
        class_310 mc = class_310.method_1551();
        // 240 is the middle of the 480-wide frame, so subtracting half the text width centres the
        // string.
        new class_332(image).method_51433(mc.field_1772, s, 240 - mc.field_1772.method_1727(s) / 2, y, argb, false);
        return pixels(image, -1, argb);
    }

    static class_3222 stopTime(TestWorld world, int ticks, int left) {
        class_3222 dev = world.player("Dev", 0, 0, 0, true);
        JCraft.beginTimestop(dev, dev.method_19538(), world.level, ticks);
        world.client.tick();
        // With 60 ticks and 30 left, the counter shows 30 ticks, which is 1.5s at 20 ticks a
        // second.
        world.tick(ticks - left);
        return dev;
    }

    @Test
    void ownTimeStopDrawnInTheXpBarAndActionBarAboveTheHearts() {
        try (TestWorld world = new TestWorld()) {
            stopTime(world, 60, 30).method_7353(class_2561.method_43470("ZA WARUDO"), true);
            world.client.field_1761.setCreative(true);
            BufferedImage frame = world.client.renderFrame(0f);
            // 91 strip pixels are half of the 182-pixel bar that the vanilla test counts, matching
            // 30 of 60 ticks left.
            assertEquals(91, pixels(frame, XP_ROW, STRIP).size());
            assertEquals(text("1.5s", 270 - 35, GOLD), pixels(frame, -1, GOLD));
            assertEquals(text("ZA WARUDO", 270 - 41 - 4, WHITE), pixels(frame, -1, WHITE));

            // Survival mode with 40 max health adds a second heart row, which raises the action
            // bar.
            world.client.field_1761.setCreative(false);
            world.client.field_1724.method_5996(class_5134.field_23716).method_6192(40);
            // Hotbar 39, two heart rows 20, armor 10, gap 2: 71 instead of 68.
            assertEquals(text("ZA WARUDO", 270 - 71 - 4, WHITE), pixels(world.client.renderFrame(0f), -1, WHITE));
        }
    }

    @Test
    void vanillaBarWithXpBarOffOrWithoutOwnRunningTimeStop() throws Exception {
        try (TestWorld world = new TestWorld()) {
            // The client config is written before the player joins, and it switches the strip off.
            Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("jcraft_tscompat-client.toml"),
                    "[counter]\nxpBar = false\n");
            stopTime(world, 60, 30);
            BufferedImage frame = world.client.renderFrame(0f);
            // With the strip off, the vanilla grey bar is drawn at its full 182 pixels, and no
            // gold timer is drawn. Creative mode then hides that grey bar.
            assertEquals(182, pixels(frame, XP_ROW, GREY).size());
            assertTrue(pixels(frame, -1, GOLD).isEmpty());
            world.client.field_1761.setCreative(true);
            assertTrue(pixels(world.client.renderFrame(0f), XP_ROW, GREY).isEmpty());
        }
        try (TestWorld world = new TestWorld()) {
            class_3222 dio = world.server.addPlayer("Dio");
            JCraft.beginTimestop(dio, dio.method_19538(), world.level, 100);
            // Dio's 100-tick stop is still running. The client's own 20-tick stop has 0 ticks
            // left, so no strip is drawn even in creative mode.
            stopTime(world, 20, 0);
            world.client.field_1761.setCreative(true);
            assertTrue(pixels(world.client.renderFrame(0f), XP_ROW, STRIP).isEmpty());
        }
    }
}
