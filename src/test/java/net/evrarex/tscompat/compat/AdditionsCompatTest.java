/*
 * Checks the optional jcraft_additions integration. counters sets whether StubLoader lists the
 * mod, resets AdditionsCompat's private static resolved flag by reflection so the lookup runs
 * again, marks the player's Star Platinum time stop as learned or not, presses ULTIMATE, and
 * reports inCounterWindow. Only with the mod loaded and the skill learned may a frozen Star
 * Platinum user start a counter. The window closes after about a minute of ticks. The mod's
 * presence also changes how long a player's own time stop lasts.
 */
package net.evrarex.tscompat.compat;

import static net.evrarex.tscompat.TimeStopHelper.inCounterWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.common.entity.stand.StarPlatinumEntity;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft_additions.common.timestop.StarPlatinumTimestopProgressData;
import net.evrarex.tscompat.TestWorld;
import net.fabricmc.loader.stub.StubLoader;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class AdditionsCompatTest {

    /** Asks for a counter with the mod loaded or not; AdditionsCompat looks the mod up once, so that is undone. */
    static boolean counters(TestWorld world, class_3222 player, boolean loaded, boolean learned) throws Exception {
        if (loaded) StubLoader.loadedMods.add("jcraft_additions"); else StubLoader.loadedMods.remove("jcraft_additions");
        Field resolved = AdditionsCompat.class.getDeclaredField("resolved");
        resolved.setAccessible(true);
        resolved.set(null, false);
        // A null world only resets the lookup, which is how the finally block leaves the flag
        // cleared for later tests.
        if (world == null) return false;
        StarPlatinumTimestopProgressData.get(world.server).setLearned(player.method_5667(), learned);
        PlayerInputPacket.handleMoveInput(world.server, player, MoveInputType.ULTIMATE);
        return inCounterWindow(player);
    }

    @Test
    void learnedStarPlatinumUltimateCountersOnlyWithTheMod() throws Exception {
        try (TestWorld world = new TestWorld()) {
            class_3222 dio = world.server.addPlayer("Dio");
            class_3222 jotaro = world.player("Jotaro", 3, 0, 0, false);
            StarPlatinumEntity stand = new StarPlatinumEntity(world.level).summon(jotaro);
            JCraft.beginTimestop(dio, dio.method_19538(), world.level, 200);
            world.tick(1);
            // The first call has the mod missing, the second has it loaded but unlearned. Both
            // must fail, and Jotaro must stay frozen with no move running.
            assertFalse(counters(world, jotaro, false, true) || counters(world, jotaro, true, false));
            assertTrue(JUtils.isAffectedByTimeStop(jotaro) && stand.getCurrentMove() == null);
            assertTrue(counters(world, jotaro, true, true) && stand.getCurrentMove() != null);
            // 59 ticks after the counter starts, the window is still open. Two more ticks close
            // it, while Dio's 200-tick stop still holds Jotaro.
            world.tick(59);
            assertTrue(inCounterWindow(jotaro));
            world.tick(2);
            assertFalse(inCounterWindow(jotaro));
            assertTrue(JUtils.isAffectedByTimeStop(jotaro));

            // Practice leaves Star Platinum to the mod while it is loaded.
            JCraft.beginTimestop(jotaro, jotaro.method_19538(), world.level, 100);
            assertEquals(100, Timestops.getTimestop(jotaro).getTimer());
            StubLoader.loadedMods.remove("jcraft_additions");
            JCraft.beginTimestop(jotaro, jotaro.method_19538(), world.level, 100);
            // With the mod no longer listed, the same 100-tick request gives only 25 ticks.
            assertEquals(25, Timestops.getTimestop(jotaro).getTimer());
        } finally {
            // Runs even when an assertion fails, so the mod never stays marked loaded.
            counters(null, null, false, false);
        }
    }
}
