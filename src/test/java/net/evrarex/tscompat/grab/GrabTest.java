/*
 * Tests grabbing entities during the client player's own time stop. useKey, or a GrabRequestPacket
 * sent directly, asks the server to hold an entity, and ClientGrabState reports whether the client
 * now holds. A held entity follows the player's look at the distance it was grabbed from, and
 * tracking clients get each new position once as a HeldPositionPacket. A second use releases; a
 * released projectile is sent along the look. Config options, the item in hand, frozen state,
 * range, walls, death and the stop ending all decide whether a grab is made or kept.
 */
package net.evrarex.tscompat.grab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkChannel;
import java.util.List;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.common.entity.stand.TheWorldEntity;
import net.evrarex.tscompat.TestWorld;
import net.evrarex.tscompat.client.ClientGrabState;
import net.evrarex.tscompat.network.GrabRequestPacket;
import net.evrarex.tscompat.network.HeldPositionPacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class GrabTest {

    /** Turns the client's player (pitch 0) and lets the client send it: yaw -90 looks to +x, 0 to +z. */
    private static void look(TestWorld w, float yaw) {
        // The client tick is what sends the new rotation to the server.
        w.client.field_1724.method_36456(yaw);
        w.client.tick();
    }

    /** The client's player starts its own time stop, which freezes at the next tick. */
    private static void stop(TestWorld w, int ticks) {
        JCraft.beginTimestop(w.client.serverPlayer(), class_243.field_1353, w.level, ticks);
        w.tick(1);
    }

    private static <T extends class_1297> T add(TestWorld w, T e, double x, double y, double z) {
        e.method_5814(x, y, z);
        w.level.method_8649(e);
        return e;
    }

    /** A grab request for the entity as the client's player sends it; whether the client now holds. */
    private static boolean grab(class_1297 e) {
        // The result is read right after sending, so the test relies on the request being answered
        // within the send.
        TSNetwork.sendToServer(new GrabRequestPacket(e.method_5628()));
        return ClientGrabState.isHolding();
    }

    private static void assertAt(double x, double y, double z, class_1297 e) {
        assertEquals(0, new class_243(x, y, z).method_1022(e.method_19538()), 1e-6, e.toString());
    }

    @Test
    void useKeyGrabsCarriesAndReleasesInOwnTimeStop() {
        try (TestWorld w = new TestWorld()) {
            class_3222 a = w.player("A", 0, 0, 0, true);
            new TheWorldEntity(w.level).summon(a);
            class_3222 b = w.player("B", 3, 0, 0, false);
            TheWorldEntity stand = new TheWorldEntity(w.level).summon(b);
            look(w, -90);
            stop(w, 400);
            w.client.field_1752 = 0;
            w.client.useKey();
            assertTrue(ClientGrabState.isHolding()); // one click, one grab: the delay holds the key back
            // Both a grab and the vanilla use leave field_1752 at 4 after starting from 0.
            assertEquals(4, w.client.field_1752);
            look(w, 0);
            w.tick(1);
            look(w, 0.1F); // under 1 cm off: left where it is
            w.tick(1);
            double d = Math.sqrt(9 + 0.72 * 0.72); // from A's eyes to B's centre at the grab
            // B was grabbed 3 blocks along +x and 0.72 below A's eyes, so d ≈ 3.085. Turning to
            // yaw 0 swings it to the same distance along +z.
            assertAt(0, 0.72, d, b);
            assertAt(0, 0.72, d - 0.5, stand); // B's stand, half a block behind B, came along
            // Tracking clients got each new position once and snapped to it.
            assertEquals(List.of(new HeldPositionPacket(b.method_5628(), 0, b.method_23318(), b.method_23321()),
                    new HeldPositionPacket(stand.method_5628(), 0, stand.method_23318(), stand.method_23321())),
                    a.field_13987.sent.stream().filter(p -> p instanceof NetworkChannel.Packet)
                            .map(p -> ((NetworkChannel.Packet) p).message()).filter(m -> m instanceof HeldPositionPacket).toList());
            // The entity's field_6014, field_6036 and field_5969 equal its new position too.
            assertEquals(b.method_19538(), new class_243(b.field_6014, b.field_6036, b.field_5969));

            // A second use releases B, so turning back to -90 and ticking leaves it where it was.
            w.client.useKey();
            assertFalse(ClientGrabState.isHolding());
            look(w, -90);
            w.tick(2);
            assertAt(0, 0.72, d, b);

            // The arrow is grabbed while A looks along +x, carried round to +z, and released with
            // velocity 1.5 straight along +z.
            class_1676 arrow = add(w, new class_1676(w.level), 2, 1.5, 0);
            w.tick(1);
            w.client.useKey();
            look(w, 0);
            w.tick(1);
            w.client.useKey();
            assertEquals(0, arrow.method_18798().method_1022(new class_243(0, 0, 1.5)), 1e-6); // along the look
        }
    }

    @Test
    void serverRefusesWithoutOwnTimeStopAndWhatIsUnfrozenFarWalledOrHeld() {
        // Ranges are set to 10 horizontally and 2 vertically. C's time stop at x 12 freezes B, but
        // a grab needs the requester's own stop.
        try (TestWorld w = new TestWorld("[range]", "rangeHorizontal = 10", "rangeVertical = 2")) {
            w.player("A", 0, 0, 0, true);
            class_3222 b = w.player("B", 3, 0, 0, false), c = w.player("C", 12, 0, 0, false);
            class_1297 stand = new TheWorldEntity(w.level).summon(b);
            class_1308 high = add(w, new class_1308(w.level), 2, 3, 0), far = add(w, new class_1308(w.level), 8, 0, 0),
                    walled = add(w, new class_1308(w.level), 0.5, 0, 3);
            // This block stands between A's eyes and the walled mob at (0.5, 0, 3).
            w.level.solid.add(new class_2338(0, 1, 1));
            JCraft.beginTimestop(c, c.method_19538(), w.level, 400);
            w.tick(1);
            assertFalse(grab(b)); // frozen, but by C's time stop
            stop(w, 400);
            c.method_5814(5, 0, 0);
            GrabManager.handleRequest(c, b.method_5628()); // C holds B and with it B's stand
            // After A stops time, each of the five is refused: high, far and walled by their
            // spots, B and its stand because C holds them.
            for (class_1297 e : List.of(high, far, walled, b, stand)) assertFalse(grab(e), e.toString());
            GrabManager.handleRequest(c, GrabRequestPacket.RELEASE);
            // Once C lets go, the stand can be grabbed, so being held was the only thing stopping
            // it.
            assertTrue(grab(stand));
        }
    }

    @Test
    void configAndHandDecideWhatTheUseKeyTakes() {
        // With grabbing off, the client sends nothing on use, and the server refuses a direct
        // request too.
        try (TestWorld w = new TestWorld("[grab]", "grabEnabled = false")) {
            w.player("A", 0, 0, 0, true);
            class_1308 mob = add(w, new class_1308(w.level), 3, 0, 0);
            look(w, -90);
            stop(w, 400);
            w.client.useKey();
            assertTrue(w.client.method_1562().sent.isEmpty()); // the client asks nothing
            assertFalse(grab(mob));
        }
        try (TestWorld w = new TestWorld("[grab]", "grabPlayers = false", "grabProjectiles = false")) {
            w.player("A", 0, 0, 0, true);
            class_3222 b = w.player("B", 0, 0, -3, false);
            class_1297 stand = new TheWorldEntity(w.level).summon(b);
            class_1676 arrow = add(w, new class_1676(w.level), 2, 1.5, 0);
            class_1308 mob = add(w, new class_1308(w.level), 4, 0, 0);
            look(w, -90);
            stop(w, 400);
            // Players, their stands and projectiles are all refused under these options.
            assertFalse(grab(b) || grab(stand) || grab(arrow));
            w.client.field_1724.method_6122(class_1268.field_5808, new class_1799(new class_1792(new class_1792.class_1793())));
            int sent = w.client.method_1562().sent.size();
            w.client.field_1752 = 0;
            w.client.useKey(); // an item in hand: the vanilla use
            assertEquals(sent, w.client.method_1562().sent.size());
            // Holding an item gives the vanilla use: no packet is sent, and field_1752 still ends
            // at 4.
            assertEquals(4, w.client.field_1752);
            w.client.field_1724.method_6122(class_1268.field_5808, class_1799.field_8037);
            w.client.useKey(); // the bare hand looks past the arrow to the mob
            assertTrue(ClientGrabState.isHolding());
            look(w, 0);
            w.tick(1);
            // The mob was 4 blocks along +x, so it ends at distance √(16 + 0.72²) along +z.
            assertAt(0, 0.72, Math.sqrt(16 + 0.72 * 0.72), mob);
        }
        // With redirection off, the arrow can still be grabbed and released, but it keeps the
        // (-0.5, 0, 0) velocity set before the grab.
        try (TestWorld w = new TestWorld("[grab]", "redirectProjectiles = false")) {
            w.player("A", 0, 0, 0, true);
            class_1676 arrow = add(w, new class_1676(w.level), 2, 1.5, 0);
            arrow.method_18800(-0.5, 0, 0);
            look(w, -90);
            stop(w, 400);
            assertTrue(grab(arrow));
            look(w, 0);
            w.tick(1);
            assertFalse(grab(arrow));
            assertEquals(new class_243(-0.5, 0, 0), arrow.method_18798());
        }
    }

    @Test
    void carryStopsAtWallsForBothAndTheHoldEndsWithDeathOrTheTimeStop() {
        try (TestWorld w = new TestWorld()) {
            w.player("A", 0, 0, 0, true);
            class_3222 b = w.player("B", 3, 0, 0, false);
            class_1297 stand = new TheWorldEntity(w.level).summon(b);
            class_1308 mob = add(w, new class_1308(w.level), 0, 0, 3);
            // A block two above B's feet blocks the carry; A's stop lasts only 30 ticks.
            w.level.solid.add(new class_2338(3, 2, 0));
            look(w, -90);
            stop(w, 30);
            assertTrue(grab(stand)); // behind B; B, its partner, hits the ceiling block first
            w.tick(1);
            // B and its stand stop at the same height, 0.2, where B meets the block.
            assertEquals(0.2, b.method_23318(), 1e-6);
            assertEquals(0.2, stand.method_23318(), 1e-6);
            // Killing B ends the hold at once; A then turns to +z and takes the mob.
            b.method_5643(new class_1282(null, null), 1000);
            assertFalse(ClientGrabState.isHolding());
            look(w, 0);
            w.client.useKey();
            assertTrue(ClientGrabState.isHolding());
            class_3222 c = w.player("C", 0, 0, 20, false);
            JCraft.beginTimestop(c, c.method_19538(), w.level, 400); // keeps the mob frozen after A's ends
            // A's 30-tick stop runs out within these 30 ticks. C's 400-tick stop keeps the mob
            // frozen, so only the stop's end can explain the lost hold.
            w.tick(30);
            assertFalse(ClientGrabState.isHolding());
        }
    }
}
