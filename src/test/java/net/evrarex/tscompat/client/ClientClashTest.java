package net.evrarex.tscompat.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import dev.architectury.networking.NetworkChannel;
import net.evrarex.tscompat.TestWorld;
import net.evrarex.tscompat.network.ClashInputPacket;
import net.evrarex.tscompat.network.ClashStatePacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_3222;
import net.minecraft.class_4184;
import net.minecraft.class_5498;

import org.junit.jupiter.api.Test;

/**
 * Client side of the clash: the HUD bar in a rendered 480x270 frame, the orbit camera, and keys
 * turned into ClashInputPacket actions.
 */
class ClientClashTest {

    // The 480x270 window: the bar spans x 130..350 with its bottom row at y 189, names at y 167..175.
    private static final int BAR_ROW = 189;

    private static ClashStatePacket active(int rivalId, String rival, String stand, float balance) {
        return new ClashStatePacket(true, rivalId, rival, stand, balance, 100, 200, 1, 10, 20, 0);
    }

    /** The joined player Alice at the origin, her rival Bob 4 blocks east, both settled (and the HUD's shake). */
    private static class_3222 bob(TestWorld world) {
        world.player("Alice", 0, 0, 0, true);
        class_3222 bob = world.player("Bob", 4, 0, 0, false);
        world.tick(3);
        return bob;
    }

    private static void send(TestWorld world, ClashStatePacket packet) {
        TSNetwork.sendTo(world.client.serverPlayer(), packet);
    }

    private static class_5498 perspective(TestWorld world) {
        return world.client.field_1690.method_31044();
    }

    /** Rightmost pixel of the blue (own) half in the bar's bottom row. */
    private static int seam(BufferedImage image) {
        int last = -1;
        for (int x = 0; x < image.getWidth(); x++) {
            int c = image.getRGB(x, BAR_ROW);
            // A bluish pixel: blue beats red by more than 40 in the ARGB value.
            if ((c & 0xFF) > ((c >> 16) & 0xFF) + 40) last = x;
        }
        return last;
    }

    /** Leftmost pixel in the rival's name color on the names row. */
    private static int rivalNameLeft(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 165; y < 178; y++) {
                // Alpha is masked off and the RGB must match exactly.
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0xFF9A8F) return x;
            }
        }
        return -1;
    }

    @Test
    void clashPacketDrivesCameraKeysAndBar() {
        try (TestWorld world = new TestWorld()) {
            class_3222 bob = bob(world);
            class_304 barrage = Arrays.stream(world.client.field_1690.field_1839)
                    .filter(k -> k.method_1431().equals("key.jcraft.barrage")).findFirst().orElseThrow();
            // This click comes before the clash and must not appear among the clash inputs.
            barrage.click(); // stale, from before the clash

            send(world, active(bob.method_5628(), "Bob", "Star Platinum", 0.5f));
            // The first active packet switches the perspective.
            assertEquals(class_5498.field_26665, perspective(world));
            BufferedImage frame = world.client.renderFrame(0);
            // The orbit starts 3 blocks from the fighters' midpoint (2, 1.2, 0), on the far side
            // from Bob, 1.6 higher, facing him: not Alice's eyes nor 4 blocks behind her.
            class_4184 camera = world.client.camera();
            // Expected (-1, 2.8, 0): midpoint x 2 minus 3, and y 1.2 plus 1.6.
            assertTrue(camera.method_19326().method_1022(new class_243(-1, 2.8, 0)) < 1e-4, camera.method_19326().toString());
            // Yaw -90 looks toward +x, where Bob stands.
            assertEquals(-90f, camera.method_19330(), 1e-3f);
            // Balance 0.5 puts the seam three quarters along the bar: x 295, not the centre 240.
            assertEquals(295, seam(frame), 3);

            // Each barrage click becomes action -1 and the other key's click becomes action 1, in
            // click order.
            barrage.click();
            barrage.click();
            world.client.field_1690.field_1913.click();
            world.tick(1);
            List<Integer> inputs = world.client.method_1562().sent.stream()
                    .map(p -> ((NetworkChannel.Packet) p).message())
                    .filter(m -> m instanceof ClashInputPacket).map(m -> ((ClashInputPacket) m).action()).toList();
            // All sent within one tick, and the stale click is absent.
            assertEquals(List.of(-1, -1, 1), inputs);
        }
    }

    @Test
    void cameraFollowsConfigStalenessAndResult() throws Exception {
        try (TestWorld world = new TestWorld()) {
            class_3222 bob = bob(world);
            // Ten ticks without a packet still show the clash; the eleventh ends it.
            send(world, active(bob.method_5628(), "Bob", "", 0));
            world.tick(10);
            assertTrue(ClientClash.isActive());
            assertEquals(class_5498.field_26665, perspective(world));
            world.tick(1);
            assertFalse(ClientClash.isActive());
            assertEquals(class_5498.field_26664, perspective(world));

            // A win holds the camera ten more ticks; a broken clash lets it go at once.
            send(world, active(bob.method_5628(), "Bob", "", 0));
            send(world, ClashStatePacket.ended(ClashStatePacket.RESULT_WIN));
            world.tick(9);
            assertEquals(class_5498.field_26665, perspective(world));
            // A pose exists for as long as the camera is held.
            assertNotNull(ClientClash.cameraPose(0));
            world.tick(1);
            assertEquals(class_5498.field_26664, perspective(world));
            send(world, active(bob.method_5628(), "Bob", "", 0));
            send(world, ClashStatePacket.ended(ClashStatePacket.RESULT_BROKEN));
            assertEquals(class_5498.field_26664, perspective(world));

            // cinematicCamera off (read at join) leaves the perspective and the camera alone.
            Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("jcraft_tscompat-client.toml"),
                    "[clash]\ncinematicCamera = false\n");
            // Joining again re-reads the client config written just above.
            world.client.join(world.client.serverPlayer());
            send(world, active(bob.method_5628(), "Bob", "", 0));
            assertTrue(ClientClash.isActive());
            assertEquals(class_5498.field_26664, perspective(world));
            assertNull(ClientClash.cameraPose(0));
        }
    }

    @Test
    void rivalNameFitsBetweenTimerAndBarEnd() {
        try (TestWorld world = new TestWorld()) {
            class_3222 bob = bob(world);
            // Room from the timer's right edge (255) plus 6 to the bar's end (350): 89 pixels.
            send(world, active(bob.method_5628(), "Bob", "SP", 0));
            // "Bob (SP)" is 8 characters of 6 px, right-aligned to 350.
            assertEquals(350 - 6 * 8, rivalNameLeft(world.client.renderFrame(0)), 1); // "Bob (SP)"
            send(world, active(bob.method_5628(), "Bob", "Star Platinum", 0));
            // "Bob (Star Platinum)" would need 114 px out of 89, so the stand is dropped.
            assertEquals(350 - 6 * 3, rivalNameLeft(world.client.renderFrame(0)), 1); // "Bob"
            send(world, active(bob.method_5628(), "Maximiliano Rodriguez", "The World", 0));
            // Even the name alone (126 px) is too wide, so it is cut to 14 characters, 84 px.
            assertEquals(350 - 6 * 14, rivalNameLeft(world.client.renderFrame(0)), 1); // "Maximiliano..."
        }
    }
}
