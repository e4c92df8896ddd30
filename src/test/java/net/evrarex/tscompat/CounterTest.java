/*
 * Tests for the counter against a running time stop, each in a TestWorld with 10 blocks of
 * horizontal reach and practice off. The helpers set up the pieces: `stopTime` puts A at the
 * origin with The World, presses ULTIMATE and ticks 12 times. `press` runs a move input through
 * PlayerInputPacket and waits for its result, and `frozen` asks JUtils whether time stop affects
 * an entity. The tests cover a frozen player's counter, the cases that refuse one, the window held
 * by a non-stop move while a stop charges, and a shader that stays while a player is still inside
 * another stop.
 */
package net.evrarex.tscompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.arna.jcraft.common.attack.moves.shared.TimeStopMove;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.entity.stand.TheWorldEntity;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.arna.jcraft.common.network.s2c.ShaderDeactivationPacket;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.tscompat.client.ClientImmunity;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CounterTest {

    /**
     * A bare item used only to see whose item cooldowns a stop sets.
     */
    private static final class_1792 ITEM = new class_1792(new class_1792.class_1793());

    /** Reach 10, no practice, one line of the [counter] section. */
    private static TestWorld world(String counter) {
        // The counter argument is one more line under [counter]; an empty string adds a blank
        // line, so every counter option keeps its default.
        return new TestWorld("[range]", "rangeHorizontal = 10", "[practice]", "practiceEnabled = false", "[counter]", counter);
    }

    private static TheWorldEntity stand(TestWorld w, class_3222 p) {
        return new TheWorldEntity(w.level).summon(p);
    }

    private static boolean press(TestWorld w, class_3222 p, MoveInputType type) {
        // join blocks until the server has handled the input; true means the move was accepted.
        return PlayerInputPacket.handleMoveInput(w.server, p, type).join();
    }

    /** A, with a stand at the origin, stops time. */
    private static class_3222 stopTime(TestWorld w) {
        class_3222 a = w.player("A", 0, 0, 0, false);
        stand(w, a);
        press(w, a, MoveInputType.ULTIMATE);
        // After these 12 ticks A's stop is running, as TimeStopReachTest sees from one entry in
        // Timestops.TIMESTOPS.
        w.tick(12);
        return a;
    }

    private static boolean frozen(class_1297 e) { return JUtils.isAffectedByTimeStop(e); }

    private static void daze(class_3222 p) {
        p.method_6092(new class_1293(JStatusRegistry.DAZED.get(), 200, 0, false, false));
    }

    @Test
    void frozenPlayerCountersWithItsOwnTimeStop() {
        try (TestWorld w = world("")) {
            // B is 5 blocks from A, inside the 10-block reach, and is the client's player.
            class_3222 b = w.player("B", 5, 0, 0, true);
            TheWorldEntity bStand = stand(w, b);
            b.method_6122(class_1268.field_5808, new class_1799(ITEM));
            class_3222 a = stopTime(w);
            assertTrue(frozen(b) && frozen(bStand));
            // B was not immune when A's stop began, so A's item cooldown reached B.
            assertTrue(b.method_7357().method_7904(ITEM));
            a.method_6122(class_1268.field_5808, new class_1799(ITEM));

            // The counter is instant: B and its stand are unfrozen and B has its own stop at once.
            assertTrue(press(w, b, MoveInputType.ULTIMATE));
            assertFalse(frozen(b) || frozen(bStand));
            assertNotNull(Timestops.getTimestop(b));
            w.tick(5);
            // Five ticks on, the client's copy of B is also free; B is immune and its window is
            // already closed.
            assertFalse(frozen(b) || frozen(bStand) || frozen(w.client.field_1724));
            assertTrue(TimeStopHelper.isImmune(b) && !TimeStopHelper.inCounterWindow(b));
            // A, immune through its own stop, got no item cooldown from B's.
            assertFalse(a.method_7357().method_7904(ITEM));
        }
    }

    @Test
    void noCounterWithoutUsableTimeStopOrSomethingToEscape() {
        try (TestWorld w = world("")) {
            // B at 5 blocks is inside A's box, while D at 40 is outside it, so only B is frozen by
            // stopTime.
            class_3222 b = w.player("B", 5, 0, 0, false), d = w.player("D", 40, 0, 0, false);
            TheWorldEntity bStand = stand(w, b);
            stand(w, d);
            // Neither frozen nor dazed: a plain charge, no window, no stop at once.
            assertTrue(press(w, b, MoveInputType.ULTIMATE));
            assertFalse(TimeStopHelper.inCounterWindow(b));
            assertNull(Timestops.getTimestop(b));
            // Cancels the plain charge so it does not carry into the frozen part of the test.
            bStand.cancelMove();

            stopTime(w);
            // The time-stop move is on cooldown.
            assertFalse(press(w, b, MoveInputType.ULTIMATE));
            assertTrue(frozen(b));
            // The move does not start (move stun): the window closes and Dazed comes back.
            JComponentPlatformUtils.getCooldowns(b).setCooldown(CooldownType.STAND_ULTIMATE, 0);
            daze(b);
            bStand.setMoveStun(5);
            assertFalse(press(w, b, MoveInputType.ULTIMATE));
            assertNotNull(b.method_6112(JStatusRegistry.DAZED.get()));
            assertFalse(TimeStopHelper.inCounterWindow(b));
            assertNull(Timestops.getTimestop(b));
            // Dazed alone counts with dazedEscape on.
            daze(d);
            // D is outside A's box and only dazed; with dazedEscape on, the press clears Dazed and
            // starts D's stop.
            assertTrue(press(w, d, MoveInputType.ULTIMATE));
            assertNull(d.method_6112(JStatusRegistry.DAZED.get()));
            assertNotNull(Timestops.getTimestop(d));
        }
        // The same dazed D is refused once dazedEscape is false, and no stop is made.
        try (TestWorld w = world("dazedEscape = false")) {
            class_3222 d = w.player("D", 40, 0, 0, false);
            stand(w, d);
            daze(d);
            assertFalse(press(w, d, MoveInputType.ULTIMATE));
            assertNull(Timestops.getTimestop(d));
        }
        try (TestWorld w = world("counterEnabled = false")) {
            class_3222 b = w.player("B", 5, 0, 0, false);
            stand(w, b);
            stopTime(w);
            assertFalse(press(w, b, MoveInputType.ULTIMATE));
            assertTrue(frozen(b));
            assertNull(Timestops.getTimestop(b));
        }
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void otherMoveHoldsTheUserForExtraTicksOrToTheCapWhileAStopCharges() {
        // Sets the window of a move that is not a time stop to 5 ticks.
        try (TestWorld w = world("counterExtraTicks = 5")) {
            class_3222 b = w.player("B", 5, 0, 0, true), c = w.player("C", -5, 0, 0, false);
            // B (the client) and C get the same moves on SPECIAL1: a quick move registered first,
            // then a time stop that charges for 150 ticks.
            for (class_3222 p : new class_3222[] {b, c}) {
                // SPECIAL1: a quick move, then a time stop that charges for 150 ticks.
                stand(w, p).getMoveMap()
                        .register(MoveClass.SPECIAL1, new AbstractMove(200, 0, 2, 0F) {
                            @Override protected void perform(IAttacker attacker) {}
                        }, CooldownType.DASH)
                        .register(MoveClass.SPECIAL1, new TimeStopMove<>(600, 0, 150,
                                JServerConfig.TW_TIME_STOP_DURATION), CooldownType.STAND_BARRAGE);
            }
            stopTime(w);
            // Both quick moves are accepted; each user is held in a counter window while still
            // frozen on the server, and the client sees both as immune.
            assertTrue(press(w, b, MoveInputType.SPECIAL1) && press(w, c, MoveInputType.SPECIAL1));
            assertTrue(TimeStopHelper.inCounterWindow(b) && frozen(b), "held in its window");
            assertTrue(ClientImmunity.isImmune(w.client.field_1724) && ClientImmunity.isImmune(c));
            w.tick(3);
            assertTrue(press(w, b, MoveInputType.SPECIAL1), "B's stop charges");
            // Eight ticks after C's press, C's 5-tick window is over, so C and its stand are
            // frozen again; C never pressed a second time.
            w.tick(5);
            assertFalse(TimeStopHelper.inCounterWindow(c) || ClientImmunity.isImmune(c));
            assertTrue(frozen(c) && frozen(JUtils.getStand(c)));
            // Counting from B's first press: the second press came at tick 3, and B is still in
            // its window at tick 93 but out of it by tick 103. That is before the 150-tick charge
            // ends, so B's stop never starts.
            w.tick(85);
            assertTrue(TimeStopHelper.inCounterWindow(b) && ClientImmunity.isImmune(w.client.field_1724));
            w.tick(10);
            assertFalse(TimeStopHelper.inCounterWindow(b) || ClientImmunity.isImmune(w.client.field_1724));
            assertNull(Timestops.getTimestop(b));
        }
    }

    @Test
    void playerStillInsideAnotherStopKeepsTheShader() {
        try (TestWorld w = world("")) {
            // C, the client, is at 2 and inside A's box; D at 13 is outside A's box but only 8
            // blocks from B at 5, inside B's.
            class_3222 c = w.player("C", 2, 0, 0, true), b = w.player("B", 5, 0, 0, false);
            class_3222 d = w.player("D", 13, 0, 0, false);
            // B's stop (SPECIAL2) is shorter than A's.
            stand(w, b).getMoveMap().register(MoveClass.SPECIAL2, new TimeStopMove<>(600, 10, 20,
                    JServerConfig.STW_TIME_STOP_DURATION), CooldownType.STAND_BARRAGE);
            stopTime(w);
            assertTrue(press(w, b, MoveInputType.SPECIAL2));
            // Waits two ticks past B's shorter STW duration so B's stop is over.
            w.tick(JServerConfig.STW_TIME_STOP_DURATION.getValue() + 2);
            assertNull(Timestops.getTimestop(b));
            // D, covered only by B's stop, gets a shader deactivation; C, still inside A's, gets
            // none and the shader keeps rendering, and A's stop is the only one left.
            assertTrue(d.field_13987.sent.stream().anyMatch(ShaderDeactivationPacket.class::isInstance));
            assertFalse(c.field_13987.sent.stream().anyMatch(ShaderDeactivationPacket.class::isInstance));
            assertTrue(ZaWarudoShaderHandler.INSTANCE.shouldRender);
            assertEquals(1, Timestops.TIMESTOPS.size());
        }
    }
}
