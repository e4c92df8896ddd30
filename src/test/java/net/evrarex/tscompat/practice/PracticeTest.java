/*
 * Runs JCraft's The World through a TestWorld to test time stop practice. Without Joestar blood,
 * the ultimate's stop is cut to 50 ticks and a hint is shown. After drinking, each stop lengthens
 * the next until practice is mastered at the full 200. Use counts and blood live in PracticeData,
 * which the tscompat commands change for op-level sources and which loads back after a server
 * restart. Another stand type, or practice turned off in the config, keeps the full 200. The
 * timeStop helper fires the ultimate and waits the stop out, so repeated calls in one test act as
 * separate uses.
 */
package net.evrarex.tscompat.practice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.entity.stand.TheWorldEntity;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.tscompat.TestWorld;
import net.evrarex.tscompat.dev.TSOAutoTest;
import net.evrarex.tscompat.item.TSItems;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class PracticeTest {

    /**
     * The World's key for use counts in PracticeData; other stands are kept under their own ids,
     * like jcraft:star_platinum in savedDataLoadsBack.
     */
    private static final String TW = PracticeHandler.THE_WORLD;

    @Test
    void theWorldWaitsForBloodThenGrowsToMastered() {
        try (TestWorld world = new TestWorld("[practice]", "practiceUsesToMaster = 3")) {
            // failures is sampled before any stop, so the later comparison counts only what this
            // test triggers.
            int failures = TSOAutoTest.failures();
            class_3222 dev = world.player("Dev", 0, 0, 0, true);
            new TheWorldEntity(world.level).summon(dev);
            assertEquals(50, timeStop(world, dev)); // a quarter of JCraft's 200 until blood
            String hint = "The World needs Joestar blood to stop time for longer.";
            assertEquals(List.of(hint, hint), texts(dev.actionBar)); // again 40 ticks later

            dev.method_6122(class_1268.field_5808, new class_1799(TSItems.JOESTAR_BLOOD.get()));
            dev.useItem(class_1268.field_5808);
            world.tick(32);
            assertTrue(PracticeData.get(world.server).hasJoestarBlood(dev.method_5667()) && dev.method_6047().method_7960());
            assertTrue(texts(dev.chat).contains("You drink the Joestar blood..."));

            // Cleared so that only the practice messages from the stops below are compared.
            dev.actionBar.clear();
            // The expected lengths fit 50 + 150 × uses / 3, with uses counted before each stop.
            // The second stop, after one use, gives 50 + 50 = 100; the fourth and fifth stay at
            // 200.
            assertEquals(List.of(50, 100, 150, 200, 200), List.of(timeStop(world, dev), timeStop(world, dev), timeStop(world, dev),
                    timeStop(world, dev), timeStop(world, dev)));
            // Five stops yield three messages, the seconds being ticks over 20 (50 ticks show as
            // 2.5s); the stops after mastery add none.
            assertEquals(List.of("Time stop practice 1/3: 2.5s", "Time stop practice 2/3: 5.0s", "Time stop mastered!"),
                    texts(dev.actionBar));
            assertEquals(failures, TSOAutoTest.failures()); // TSOAutoTest passed them

            run(world, dev, "/tscompat practice");
            // Five stops were made, yet the report reads 3/3, so the count shown does not go past
            // the number needed to master.
            assertEquals("The World: 3/3 uses, time stop at 100%", last(dev));
        }
    }

    @Test
    void opCommandsNeedLevelTwoAndActOnEachPlayer() {
        try (TestWorld world = new TestWorld()) {
            class_3222 alex = world.player("Alex", 0, 0, 0, false), bea = world.player("Bea", 0, 0, 0, false);
            world.player("Cid", 0, 0, 0, false);
            new TheWorldEntity(world.level).summon(alex);
            new TheWorldEntity(world.level).summon(bea);
            PracticeData data = PracticeData.get(world.server);
            UUID a = alex.method_5667(), b = bea.method_5667();
            data.setJoestarBlood(a, true);
            data.setJoestarBlood(b, true);

            // Without permission level 2, both commands return 0 and change nothing; the next line
            // checks this on Alex's uses and Bea's blood.
            assertEquals(0, run(world, alex, "tscompat practice @a 5") + run(world, alex, "tscompat blood @a no"));
            assertTrue(data.getUses(a, TW) == 0 && data.hasJoestarBlood(b));

            alex.permissionLevel = 2;
            // The result is the number of players acted on: three match @a, but only two get uses.
            assertEquals(2, run(world, alex, "tscompat practice @a 5")); // Cid has no stand
            assertEquals(List.of(5, 5), List.of(data.getUses(a, TW), data.getUses(b, TW)));
            // Blood is set for every player @a matches, with or without a stand, so all three
            // count.
            assertEquals(3, run(world, alex, "tscompat blood @a no"));
            assertFalse(data.hasJoestarBlood(a) || data.hasJoestarBlood(b));
        }
    }

    @Test
    void otherStandOrPracticeOffKeepFullDuration() {
        try (TestWorld world = new TestWorld()) {
            class_3222 dev = world.player("Dev", 0, 0, 0, false);
            // A different stand type on a TheWorldEntity keeps 200 even without blood, so the cut
            // follows the stand type, not the entity class.
            StandType other = new StandType(new class_2960("jcraft", "other"), "Other");
            new TheWorldEntity(other, world.level).summon(dev);
            assertEquals(200, timeStop(world, dev));
        }
        // With practice disabled, The World without blood still stops for 200 ticks, and no hint
        // reaches the action bar.
        try (TestWorld world = new TestWorld("[practice]", "practiceEnabled = false")) {
            class_3222 dev = world.player("Dev", 0, 0, 0, false);
            new TheWorldEntity(world.level).summon(dev);
            assertEquals(200, timeStop(world, dev));
            assertTrue(dev.actionBar.isEmpty());
        }
    }

    @Test
    void savedDataLoadsBack() {
        try (TestWorld world = new TestWorld()) {
            UUID a = UUID.randomUUID(), b = UUID.randomUUID();
            PracticeData data = PracticeData.get(world.server);
            data.setUses(a, TW, 7);
            data.setUses(b, "jcraft:star_platinum", 2);
            data.setJoestarBlood(a, true);
            // The second server is built from what the first one reports through method_27050,
            // after it was stopped, so its data must come from that save.
            world.server.stop();
            MinecraftServer next = new MinecraftServer(world.server.method_27050(class_5218.field_24188));
            next.start();
            PracticeData back = PracticeData.get(next);
            // back != data proves PracticeData.get returned a fresh instance, so the values below
            // were loaded, not kept in memory.
            assertTrue(back != data && back.hasJoestarBlood(a) && !back.hasJoestarBlood(b));
            // b never had a The World entry, so that count defaults to 0.
            assertEquals(List.of(7, 2, 0), List.of(back.getUses(a, TW), back.getUses(b, "jcraft:star_platinum"), back.getUses(b, TW)));
        }
    }

    /** The ultimate key's time stop: its length (also on the stand), waited out. */
    private static int timeStop(TestWorld world, class_3222 user) {
        // The ultimate cooldown is zeroed first so that back-to-back calls can fire it again.
        JComponentPlatformUtils.getCooldowns(user).setCooldown(CooldownType.STAND_ULTIMATE, 0);
        PlayerInputPacket.handleMoveInput(world.server, user, MoveInputType.ULTIMATE);
        while (Timestops.getTimestop(user) == null) world.tick(1);
        // The timer read on the first tick the stop is seen, plus one, is taken as its full length
        // and must equal the stand's getTsTime.
        int ticks = Timestops.getTimestop(user).getTimer() + 1;
        assertEquals(ticks, JUtils.getStand(user).getTsTime());
        while (Timestops.getTimestop(user) != null) world.tick(1);
        return ticks;
    }

    private static int run(TestWorld world, class_3222 player, String line) {
        // Returns the count the command reports, which the tests compare against the number of
        // players acted on, or 0 when the source lacks permission.
        return world.server.runCommand(world.server.createCommandSourceStack(player), line);
    }

    private static String last(class_3222 player) {
        // Throws if the player has no chat messages yet.
        return player.chat.get(player.chat.size() - 1).getString();
    }

    private static List<String> texts(List<class_2561> messages) {
        // Messages become plain strings so that whole lists can be compared with assertEquals.
        return messages.stream().map(class_2561::getString).toList();
    }
}
