/*
 * Tests the box-shaped time-stop reach, mostly with rangeHorizontal 10 and rangeVertical 3.
 * `mover` spawns an entity moving 0.1 along Z each tick, so a frozen one keeps its position, and
 * `blockTicks` reads a per-position counter of the chunk. The tests check what a running stop
 * freezes on server and client, the inclusive bounds of TimeStopHelper.inBox, that expired stops
 * and stops in other levels do not count, and that the client uses the server's ranges only until
 * it leaves.
 */
package net.evrarex.tscompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.entity.stand.TheWorldEntity;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.arna.jcraft.common.network.s2c.ShaderActivationPacket;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.tscompat.client.ClientSettings;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class TimeStopReachTest {

    private static final String[] RANGE = {"[range]", "rangeHorizontal = 10", "rangeVertical = 3"};

    private static class_1297 mover(class_1937 level, double x, double y) {
        class_1297 e = new class_1297(level);
        e.method_5814(x, y, 0);
        // The steady Z velocity makes any tick that is not frozen change the position.
        e.method_18800(0, 0, 0.1);
        level.method_8649(e);
        return e;
    }

    private static int blockTicks(class_1937 level, class_2338 pos) {
        // A position that has never ticked reads as 0.
        return level.method_8500(pos).blockTicks.getOrDefault(pos, 0);
    }

    @Test
    void timeStopFreezesTheConfiguredBoxOnServerAndClient() {
        try (TestWorld w = new TestWorld("[range]", "rangeHorizontal = 10", "rangeVertical = 3",
                "[practice]", "practiceEnabled = false")) {
            class_3222 dio = w.player("Dio", 0, 0, 0, false);
            // Jotaro, the client, is 12 blocks away on Z, outside the 10-block horizontal reach.
            class_3222 jotaro = w.player("Jotaro", 0, 0, -12, true);
            new TheWorldEntity(w.level).summon(dio);
            // near at x 8 is inside; far at x 12 is out horizontally; high at y 5 is out
            // vertically, past 3.
            class_1297 near = mover(w.level, 8, 0), far = mover(w.level, 12, 0), high = mover(w.level, 0, 5);
            // Far outside the box; used later to show that a release stops at the box edge.
            class_1297 held = mover(w.level, 30, 0);
            class_3218 nether = w.server.method_3847(class_1937.field_25180);
            class_2338 block = new class_2338(1, 0, 0), outside = new class_2338(11, 0, 0);
            // block at x 1 is inside the box and outside at x 11 is not; the nether copy of block
            // sits in another level.
            w.level.blockEntities.add(block);
            w.level.blockEntities.add(outside);
            nether.blockEntities.add(block);

            assertTrue(PlayerInputPacket.handleMoveInput(w.server, dio, MoveInputType.ULTIMATE).join());
            w.tick(12);
            assertEquals(1, Timestops.TIMESTOPS.size());
            assertTrue(dio.field_13987.sent.stream().anyMatch(ShaderActivationPacket.class::isInstance));
            // Only Dio gets the shader; Jotaro is outside the box.
            assertFalse(jotaro.field_13987.sent.stream().anyMatch(ShaderActivationPacket.class::isInstance));
            class_243 nearAt = near.method_19538(), farAt = far.method_19538(), highAt = high.method_19538();
            int[] before = {blockTicks(w.level, block), blockTicks(w.level, outside), blockTicks(nether, block)};
            w.tick(5);
            assertTrue(JUtils.isAffectedByTimeStop(near));
            assertEquals(nearAt, near.method_19538());
            assertNotEquals(farAt, far.method_19538());
            assertNotEquals(highAt, high.method_19538());
            // Blocks stop inside the box only, and a time stop here does not reach the nether's.
            assertEquals(before[0], blockTicks(w.level, block));
            // Over 5 ticks, each block outside the box or in the nether gains exactly 5 ticks,
            // while block inside stays the same.
            assertEquals(before[1] + 5, blockTicks(w.level, outside));
            assertEquals(before[2] + 5, blockTicks(nether, block));

            assertTrue(Timestops.getTicksIfInTSRange(new class_2338(9, 0, 0)) > 0);
            assertTrue(Timestops.isInTSRange(new class_2338(9, 0, 0)));
            assertEquals(0, Timestops.getTicksIfInTSRange(outside));
            // At y 4 the point is 4 above the centre, past the vertical reach of 3.
            assertFalse(Timestops.isInTSRange(outside) || Timestops.isInTSRange(new class_243(0, 4, 0)));

            // The client follows the server's box: its player at 12 blocks is free, at 9 frozen.
            assertEquals(10.0, ClientSettings.rangeHorizontal());
            assertEquals(3.0, ClientSettings.rangeVertical());
            assertFalse(JUtils.isAffectedByTimeStop(w.client.field_1724));
            assertTrue(JClientUtils.isInTSRange(new class_243(9, 0, 0)));
            assertFalse(JClientUtils.isInTSRange(new class_243(11, 0, 0)) || JClientUtils.isInTSRange(new class_243(0, 4, 0)));
            // Moves the client player to 9 blocks on Z, inside the reach; after one tick it is
            // frozen.
            w.client.field_1724.method_5814(0, 0, -9);
            w.tick(1);
            assertTrue(JUtils.isAffectedByTimeStop(w.client.field_1724));

            // Held by something else: the stop releases what is in its box and nothing outside it.
            JComponentPlatformUtils.getTimeStopData(near).get().setTicks(1000);
            JComponentPlatformUtils.getTimeStopData(held).get().setTicks(1000);
            for (int i = 0; i < 400 && !Timestops.TIMESTOPS.isEmpty(); i++) w.tick(1);
            assertTrue(Timestops.TIMESTOPS.isEmpty());
            assertFalse(JUtils.isAffectedByTimeStop(near));
            assertTrue(JUtils.isAffectedByTimeStop(held));
        }
    }

    @Test
    void boxBoundsAreInclusiveAndHorizontalCoversXAndZ() {
        class_243 c = new class_243(1, 2, 3);
        // inBox takes the centre, a point and the horizontal and vertical reach. From centre
        // (1,2,3) the point (11,5,-7) is 10, 3 and -10 away, all equal to the bounds, so it counts
        // as inside. Going 0.01 past any bound, on X, Z, or Y in either direction, puts the point
        // outside.
        assertTrue(TimeStopHelper.inBox(c, 11, 5, -7, 10, 3));
        assertTrue(TimeStopHelper.inBox(c, -9, -1, 13, 10, 3));
        assertFalse(TimeStopHelper.inBox(c, 11.01, 2, 3, 10, 3));
        assertFalse(TimeStopHelper.inBox(c, 1, 2, 13.01, 10, 3));
        assertFalse(TimeStopHelper.inBox(c, 1, 5.01, 3, 10, 3));
        assertFalse(TimeStopHelper.inBox(c, 1, -1.01, 3, 10, 3));
    }

    @Test
    void expiredTimeStopsAndOtherLevelsNeverCount() {
        try (TestWorld w = new TestWorld(RANGE)) {
            w.player("Jotaro", 0, 0, 0, true);
            class_2338 pos = new class_2338(5, 0, 0);
            class_3218 nether = w.server.method_3847(class_1937.field_25180);
            // A stop with 0 ticks in this level counts as expired and covers nothing.
            Timestops.TIMESTOPS.add(new DimensionData(null, class_243.field_1353, w.level.method_27983(), 0));
            assertEquals(0, Timestops.getTicksIfInTSRange(pos));
            assertFalse(Timestops.isInTSRange(new class_243(5, 0, 0)));
            // A 40-tick stop in the nether: with no ticking level set, the query still reports it
            // for a point 5 blocks away.
            Timestops.TIMESTOPS.add(new DimensionData(null, class_243.field_1353, nether.method_27983(), 40));
            assertEquals(40, Timestops.getTicksIfInTSRange(pos));
            assertTrue(Timestops.isInTSRange(new class_243(5, 0, 0)));
            // With TICKING_LEVEL set to the overworld, the nether stop no longer counts; remove
            // runs in finally so the value does not stay on this thread.
            TimeStopHelper.TICKING_LEVEL.set(w.level);
            try {
                assertEquals(0, Timestops.getTicksIfInTSRange(pos));
                assertFalse(Timestops.isInTSRange(pos));
            } finally {
                TimeStopHelper.TICKING_LEVEL.remove();
            }

            // The client: an expired one here and a running one in another level do not count.
            JClientUtils.activeTimestops.clear();
            // The client gets the same two stops, one expired here and one in the nether; neither
            // counts for a client in the overworld.
            JClientUtils.activeTimestops.addAll(Timestops.TIMESTOPS);
            assertEquals(0, JClientUtils.getTicksIfInTSRange(pos));
            assertFalse(JClientUtils.isInTSRange(pos));
            JClientUtils.activeTimestops.add(new DimensionData(null, class_243.field_1353, w.level.method_27983(), 7));
            assertEquals(7, JClientUtils.getTicksIfInTSRange(pos));
        }
    }

    @Test
    void clientUsesServerRangesUntilItLeaves() {
        try (TestWorld w = new TestWorld(RANGE)) {
            w.player("Jotaro", 0, 0, 0, true);
            // Binds the local option to 50; while connected the client still reports the server's
            // 10, and after leaving it reports 50.
            TSConfig.RANGE_HORIZONTAL.bind(() -> 50.0);
            assertEquals(10.0, ClientSettings.rangeHorizontal());
            w.client.leave();
            assertEquals(50.0, ClientSettings.rangeHorizontal());
        }
    }
}
