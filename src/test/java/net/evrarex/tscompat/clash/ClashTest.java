/*
 * Exercises the barrage clash inside a TestWorld. duel places B three blocks in front of A, facing
 * it, summons both stands and starts both barrages; the test then ticks and reads the last
 * ClashStatePacket each player was sent. Client input goes to the server as ClashInputPacket
 * actions: -1 for a mash, or a combo direction wrapped mod 4. Besides balance and result,
 * assertions read health, the movement attribute, the DASH cooldown, the class_1294.field_5902
 * effect and time-stop ticks. The cases cover a mash win with its finisher, combo answers,
 * time-outs, breaking conditions, a server stop and a mob opponent.
 */
package net.evrarex.tscompat.clash;

import static net.evrarex.tscompat.network.ClashStatePacket.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.architectury.networking.NetworkChannel;
import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.attack.moves.AbstractBarrageAttack;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.entity.stand.StarPlatinumEntity;
import net.arna.jcraft.common.entity.stand.TheWorldEntity;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.tscompat.TestWorld;
import net.evrarex.tscompat.network.ClashInputPacket;
import net.evrarex.tscompat.network.ClashStatePacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class ClashTest {

    @Test
    void barragesLockIntoAClashThatMashingWinsAndTheFinisherLands() {
        try (TestWorld w = new TestWorld()) {
            class_3222 a = w.player("A", 0, 0, 0, true), b = duel(w, a);
            // Ten ticks are enough for both barrages to meet. From then on A's movement attribute
            // reads 0 and B carries the hover effect.
            w.tick(10);
            assertTrue(last(a).active() && last(b).active());
            assertEquals(0.0, speed(a));
            assertNotNull(b.method_6112(class_1294.field_5902));
            // Two mashes from the client's player A move the balance by 0.06 toward A, 0.03 each,
            // and B sees the same shift negated.
            input(-1);
            input(-1);
            w.tick(1);
            assertEquals(0.06F, last(a).balance(), 1e-5);
            assertEquals(-0.06F, last(b).balance(), 1e-5);
            // The loop mashes until the clash ends, capped at 100 ticks. While it lasts, B's dash
            // cooldown must stay above zero.
            for (int i = 0; i < 100 && last(a).active(); i++) {
                assertTrue(dash(b) > 0);
                input(-1);
                w.tick(1);
            }
            assertEquals(RESULT_WIN, last(a).result());
            assertEquals(RESULT_LOSE, last(b).result());
            // The finisher lands on the twelfth tick after the result. For 11 ticks health is
            // unchanged, then it drops by 8 and B is thrown (field_1350 of method_18798 above 3).
            // B is dazed, its movement is back at 0.1, its dash cooldown is cleared and the hover
            // is gone.
            float health = b.method_6032();
            w.tick(11);
            assertEquals(health, b.method_6032());
            w.tick(1);
            assertEquals(health - 8, b.method_6032());
            assertTrue(b.method_18798().field_1350 > 3);
            assertNotNull(b.method_6112(JStatusRegistry.DAZED.get()));
            assertEquals(0.1, speed(b), 1e-9);
            assertEquals(0, dash(b));
            assertNull(b.method_6112(class_1294.field_5902));
        }
    }

    @Test
    void noClashWhenAUserIsFrozenOrNotFistBarragingAndFrozenTargetsAreHit() {
        // Variant 0 freezes A for 100 ticks. Variant 1 keeps A free but gives it a non-fist
        // barrage. In both cases A is never sent a clash state, and both barrages connect, so each
        // player ends below 20 health.
        for (int notFists = 0; notFists < 2; notFists++) {
            try (TestWorld w = new TestWorld()) {
                class_3222 a = w.player("A", 0, 0, 0, true);
                TheWorldEntity stand = new TheWorldEntity(w.level);
                if (notFists == 1) {
                    // Puts an anonymous AbstractBarrageAttack in the first BARRAGE slot in place
                    // of The World's own barrage.
                    stand.getMoveMap().getEntries(MoveClass.BARRAGE)
                            .set(0, new MoveMap.Entry<>(new AbstractBarrageAttack(100, 40, 50, 1F, 1F, 3) {}, null));
                }
                // The stand is summoned before duel, and duel only summons The World when A has
                // none, so the swapped move survives.
                stand.summon(a);
                class_3222 b = duel(w, a);
                if (notFists == 0) freeze(a, 100);
                w.tick(10);
                assertNull(last(a));
                assertTrue(a.method_6032() < 20 && b.method_6032() < 20);
            }
        }
    }

    @Test
    void comboAnswersPushOrCostAndFrozenInputIsIgnored() {
        try (TestWorld w = new TestWorld()) {
            class_3222 a = w.player("A", 0, 0, 0, true), b = duel(w, a);
            w.tick(10);
            float balance = last(a).balance();
            // Answering the shown prompt with its own direction adds 0.12. The next direction mod
            // 4 always differs from it, so it is a wrong answer and costs 0.04.
            input(prompt(w, a));
            w.tick(1);
            assertEquals(balance += 0.12F, last(a).balance(), 1e-5);
            input((prompt(w, a) + 1) % 4);
            w.tick(1);
            assertEquals(balance -= 0.04F, last(a).balance(), 1e-5);
            // With both sides frozen, a mash leaves the balance where it was.
            freeze(a, 20);
            freeze(b, 20);
            input(-1);
            w.tick(1);
            assertEquals(balance, last(a).balance(), 1e-5);
        }
    }

    @Test
    void timeOutIsADrawWithinTheMarginAndOtherwiseWonOnPoints() {
        for (int presses = 1; presses <= 2; presses++) {
            try (TestWorld w = new TestWorld()) {
                // The limit is set per world before the duel starts, so the clash times out 40
                // ticks in.
                ClashOptions.MAX_TICKS.setValue(40);
                class_3222 a = w.player("A", 0, 0, 0, true), b = duel(w, a);
                w.tick(10);
                // One press leaves A 0.03 ahead, which the test expects to be a draw that dazes
                // both sides. Two presses leave A 0.06 ahead, which must be a win for A.
                for (int i = 0; i < presses; i++) input(-1);
                w.tick(40);
                boolean draw = presses == 1;
                assertEquals(draw ? RESULT_DRAW : RESULT_WIN, last(a).result());
                assertEquals(draw ? RESULT_DRAW : RESULT_LOSE, last(b).result());
                assertEquals(draw, a.method_6112(JStatusRegistry.DAZED.get()) != null
                        && b.method_6112(JStatusRegistry.DAZED.get()) != null);
            }
        }
    }

    @Test
    void aClashingSideCannotActAndDistanceFreezeOrDeathBreakIt() {
        // Kind 0 first checks that neither side can start an ultimate mid-clash, that 12 more
        // ticks still leave it active and that B is undamaged, then moves B 20 blocks away. Kind 1
        // freezes B and kind 2 kills B. Each must report RESULT_BROKEN on the next tick and give A
        // its 0.1 movement back.
        for (int kind = 0; kind < 3; kind++) {
            try (TestWorld w = new TestWorld()) {
                class_3222 a = w.player("A", 0, 0, 0, true), b = duel(w, a);
                w.tick(10);
                if (kind == 0) {
                    assertFalse(PlayerInputPacket.handleMoveInput(w.server, a, MoveInputType.ULTIMATE).join());
                    assertFalse(JUtils.getStand(b).initMove(MoveClass.ULTIMATE));
                    w.tick(12);
                    assertTrue(last(a).active());
                    assertEquals(20, b.method_6032());
                    b.method_5814(0, 0, 20);
                } else if (kind == 1) {
                    freeze(b, 20);
                } else {
                    b.method_5643(new class_1282(null, null), 100);
                }
                w.tick(1);
                assertEquals(RESULT_BROKEN, last(a).result());
                assertEquals(0.1, speed(a), 1e-9);
            }
        }
    }

    @Test
    void aServerStopMidClashGivesBackMovementAndEndsTheHover() {
        // Try-with-resources is not used here, so that close can run mid-clash like a server stop;
        // the checks follow it.
        TestWorld w = new TestWorld();
        class_3222 a = w.player("A", 0, 0, 0, true), b = duel(w, a);
        w.tick(10);
        assertTrue(last(a).active());
        w.close();
        assertEquals(0.1, speed(a), 1e-9);
        assertNull(b.method_6112(class_1294.field_5902));
    }

    @Test
    void aMobSideMashesByItself() {
        try (TestWorld w = new TestWorld()) {
            class_3222 a = w.player("A", 0, 0, 0, true);
            // The mob gets the same spot and facing that duel gives B. Its barrage starts through
            // initMove directly, since it has no input packet.
            class_1308 mob = new class_1308(w.level);
            mob.method_5814(0, 0, 3);
            mob.method_36456(180);
            w.level.method_8649(mob);
            new TheWorldEntity(w.level).summon(a);
            new StarPlatinumEntity(w.level).summon(mob).initMove(MoveClass.BARRAGE);
            PlayerInputPacket.handleMoveInput(w.server, a, MoveInputType.BARRAGE);
            w.tick(40);
            // A never sends input, so a negative balance after 40 ticks shows the mob side
            // pressing on its own.
            assertTrue(last(a).active() && last(a).balance() < 0);
        }
    }

    /** B 3 blocks in front of A, facing it; A's stand (The World unless it has one) and B's Star Platinum barrage. */
    private static class_3222 duel(TestWorld w, class_3222 a) {
        class_3222 b = w.player("B", 0, 0, 3, false);
        b.method_36456(180);
        // Keeps any stand A already has, so callers can alter its moves first.
        if (JUtils.getStand(a) == null) new TheWorldEntity(w.level).summon(a);
        new StarPlatinumEntity(w.level).summon(b);
        PlayerInputPacket.handleMoveInput(w.server, a, MoveInputType.BARRAGE);
        PlayerInputPacket.handleMoveInput(w.server, b, MoveInputType.BARRAGE);
        return b;
    }

    /** The client's clash input through the channel. */
    private static void input(int action) {
        TSNetwork.sendToServer(new ClashInputPacket(action));
    }

    /** Ticks until the player is shown a combo prompt; returns its direction. */
    private static int prompt(TestWorld w, class_3222 player) {
        // Gives up after 60 ticks and returns the current prompt either way; a negative value
        // means none is shown.
        for (int i = 0; i < 60 && last(player).prompt() < 0; i++) w.tick(1);
        return last(player).prompt();
    }

    private static void freeze(class_1297 entity, int ticks) {
        // Sets the entity's time-stop ticks directly, as if it were caught in a time stop for that
        // long.
        JComponentPlatformUtils.getTimeStopData(entity).get().setTicks(ticks);
    }

    private static int dash(class_1309 entity) {
        // Remaining DASH cooldown; the first test expects 0 once the finisher has landed.
        return JComponentPlatformUtils.getCooldowns(entity).getCooldown(CooldownType.DASH);
    }

    private static double speed(class_1309 entity) {
        return entity.method_26825(class_5134.field_23719);
    }

    /** The last clash state sent to the player, or null. */
    private static ClashStatePacket last(class_3222 player) {
        ClashStatePacket state = null;
        // Walks everything sent on the player's connection in order and keeps the last
        // ClashStatePacket carried in a NetworkChannel.Packet. It stays null when none was sent,
        // as the frozen and non-fist cases expect.
        for (var packet : player.field_13987.sent) {
            if (packet instanceof NetworkChannel.Packet p && p.message() instanceof ClashStatePacket s) state = s;
        }
        return state;
    }
}
