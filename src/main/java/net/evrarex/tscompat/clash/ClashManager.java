package net.evrarex.tscompat.clash;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.attack.core.RunMoment;
import net.arna.jcraft.api.attack.moves.AbstractBarrageAttack;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.registry.JSoundRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.attack.actions.PlaySoundAction;
import net.arna.jcraft.common.attack.moves.shared.BarrageAttack;
import net.arna.jcraft.common.attack.moves.shared.ChargeBarrageAttack;
import net.arna.jcraft.common.attack.moves.shared.KnockdownBarrageAttack;
import net.arna.jcraft.common.attack.moves.shared.MainBarrageAttack;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.evrarex.tscompat.TimeStopHelper;
import net.evrarex.tscompat.network.ClashInputPacket;
import net.evrarex.tscompat.network.ClashStatePacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Server-side fist-barrage clashes: two stands that hit each other with fist barrages are locked into a
 * tug-of-war, decided by mashing and by directional combo prompts, and the loser is hit by a finisher.
 */
public final class ClashManager {

    // Combo prompt directions
    public static final int FORWARD = 0;
    public static final int LEFT = 1;
    public static final int BACK = 2;
    public static final int RIGHT = 3;

    /** Balance at which one side wins outright. */
    private static final double LIMIT = 100.0;
    /** Final-tick balance magnitude below which the clash is a draw. */
    private static final double DRAW_MARGIN = 5.0;
    /** Balance lost on a wrong combo key. */
    private static final double WRONG_KEY_PENALTY = 4.0;

    /** Ticks a combo prompt stays open. */
    private static final int PROMPT_WINDOW = 24;
    private static final int PROMPT_GAP_MIN = 16;
    private static final int PROMPT_GAP_RANDOM = 24;

    /** Mash presses regained per tick, and the most that can be stored. */
    private static final double PRESS_REFILL = 0.8;
    private static final double PRESS_MAX = 3.0;

    private static final int VOICE_INTERVAL = 45;

    /** Distance between the users beyond which a clash cannot start or continue. */
    private static final double MAX_DISTANCE = 12.0;

    /** Ticks the loser stays dazed after the finisher. */
    private static final int LOSER_DAZE_TICKS = 30;
    /** Ticks both sides stay dazed after a draw. */
    private static final int DRAW_DAZE_TICKS = 10;

    /** Minimum time-stop ticks held on both users and stands when the finisher starts. */
    private static final int FINISHER_FREEZE_TICKS = 10;

    /** Extra gap added to both stands' reach when spreading the users apart. */
    private static final double FIST_GAP = 2.3;

    /** Distance from its user at which a free stand is pinned, and the reach used when no move distance applies. */
    private static final double BARRAGE_REACH = 0.75;

    /** Duration of the levitation that holds an airborne side in place while clashing. */
    private static final int HOVER_TICKS = 1200;

    /** Dash cooldown kept on each side while clashing. */
    private static final int DASH_LOCK_TICKS = 20;

    private static final UUID LOCK_ID = UUID.fromString("8c1f4e2a-6b3d-4f7a-9e85-2d6c1b0a7f43");
    private static final String LOCK_NAME = "jcraft_tscompat barrage clash";

    private static final List<Supplier<class_3414>> IMPACTS = List.of(
            JSoundRegistry.IMPACT_1, JSoundRegistry.IMPACT_2, JSoundRegistry.IMPACT_3, JSoundRegistry.IMPACT_4,
            JSoundRegistry.IMPACT_5, JSoundRegistry.IMPACT_6, JSoundRegistry.IMPACT_7, JSoundRegistry.IMPACT_8,
            JSoundRegistry.IMPACT_9, JSoundRegistry.IMPACT_10, JSoundRegistry.IMPACT_11, JSoundRegistry.IMPACT_12
    );

    // Per-user state
    private static final class Side {
        final class_1309 user;

        final StandEntity<?, ?> stand;
        /** +1 on side A, -1 on side B: multiplies every push so "positive" is always A winning. */
        final double sign;

        double pressBudget = PRESS_MAX;

        /** Direction of the open combo prompt ({@link #FORWARD}..{@link #RIGHT}), or -1 when none is open. */
        int prompt = -1;
        int promptTicks;
        int nextPromptIn;

        int mobReaction;

        int dashCooldownBefore; //Dash cooldown to restore after the clash
        boolean hovering;

        Side(class_1309 user, StandEntity<?, ?> stand, double sign) {
            this.user = user;
            this.stand = stand;
            this.sign = sign;
        }
    }

    // One in-progress clash.
    private static final class Clash {
        final Side a;
        final Side b;
        final int totalTicks;
        int ticksLeft;
        int age;
        /**
         * Ticks since the clash began, frozen ones included - unlike {@link #ticksLeft}, which only counts down
         * while neither side is frozen. Subtracted from the dash cooldown given back at the end.
         */
        int elapsed;
        double balance; //Positive = A is winning

        Clash(Side a, Side b, int totalTicks) {
            this.a = a;
            this.b = b;
            this.totalTicks = totalTicks;
            this.ticksLeft = totalTicks;
        }

        Side other(Side side) {
            return side == a ? b : a;
        }

        List<Side> sides() {
            return List.of(a, b);
        }
    }

    private record Outcome(@Nullable Side winner, boolean draw) {
        static final Outcome BROKEN = new Outcome(null, false);
        static final Outcome DRAW = new Outcome(null, true);
    }

    /** The finisher's delayed hit on the loser, applied once its ticks run out. */
    private static final class Launch {
        final class_1309 loser;
        final class_1309 winner;
        /** Winner's stand damage source. */
        final class_1282 source;
        /** Entities whose time-stop was extended for the finisher, unfrozen when it lands. */
        final List<class_1297> frozen;
        int ticks;

        Launch(class_1309 loser, class_1309 winner, class_1282 source, List<class_1297> frozen, int ticks) {
            this.loser = loser;
            this.winner = winner;
            this.source = source;
            this.frozen = frozen;
            this.ticks = ticks;
        }
    }

    private static final List<Launch> LAUNCHES = new ArrayList<>();
    private static final List<Clash> CLASHES = new ArrayList<>();

    /** User UUID to its clash. */
    private static final Map<UUID, Clash> BY_USER = new HashMap<>();

    /** Is this entity, or the user that owns it, locked in a barrage clash? Always false on the client. */
    public static boolean isClashing(@Nullable class_1297 entity) {
        if (BY_USER.isEmpty() || entity == null || entity.method_37908().method_8608()) return false;
        class_1309 owner = TimeStopHelper.owner(entity);
        return owner != null && BY_USER.containsKey(owner.method_5667());
    }

    // Detection

    /**
     * Starts a clash when this stand's fist barrage hit a target whose own stand is also fist-barraging close
     * in front of this stand. Only the first matching target is used.
     */
    public static boolean tryStartFromHits(StandEntity<?, ?> stand, Set<class_1309> targets) {
        if (!ClashOptions.enabled() || stand.method_37908().method_8608() || isClashing(stand)
                || !isFistBarrage(stand) || stand.getUser() == null
                // A frozen user cannot start a clash.
                || JUtils.isAffectedByTimeStop(stand.getUser())) return false;
        class_243 forward = stand.method_19538().method_1019(stand.method_5720());
        for (class_1309 target : targets) {
            StandEntity<?, ?> rival = JUtils.getStand(target);
            if (rival == null || rival == stand || !isFistBarrage(rival)
                    || JUtils.isAffectedByTimeStop(target) //same reason as above
                    || rival.method_5707(forward) > 4.0) continue;
            return start(stand, rival);
        }
        return false;
    }

    private static boolean start(StandEntity<?, ?> s1, StandEntity<?, ?> s2) {
        class_1309 ua = s1.getUser();
        class_1309 ub = s2.getUser();
        if (ua == null || ub == null || ua == ub || !ua.method_5805() || !ub.method_5805()
                || ua.method_37908() != ub.method_37908()
                || BY_USER.containsKey(ub.method_5667())
                || ua.method_5858(ub) > MAX_DISTANCE * MAX_DISTANCE
        ) return false;
        // Both stands must still be inside their move's stun, that is mid-barrage, for the clash
        // to begin; a barrage that has already ended cannot be locked in.
        if (!(s1.getMoveStun() > 0 && s2.getMoveStun() > 0)) return false;
        Clash clash = new Clash(new Side(ua, s1, 1.0), new Side(ub, s2, -1.0),
                ClashOptions.maxTicks());
        // Spreading happens before the hover check, so an entity that is nudged off an edge is
        // treated by its position after the move.
        spread(clash);
        // Airborne users are held in the air for the clash.
        for (Side side : clash.sides()) {
            if (!side.user.method_24828() && !side.user.method_5799()) {
                side.hovering = true;
                // Vertical velocity is zeroed before levitation is applied so an airborne user
                // neither keeps falling nor keeps rising while the clash holds.
                side.user.method_18799(class_243.field_1353);
                side.user.field_6037 = true;
                // Amplifier -1 gives levitation with no upward push, which holds the user at its
                // height; the effect outlasts any normal clash and is removed in unlock.
                side.user.method_6092(new class_1293(class_1294.field_5902,
                        HOVER_TICKS, -1, true, false, false));
            }
        }
        CLASHES.add(clash);
        BY_USER.put(ua.method_5667(), clash);
        BY_USER.put(ub.method_5667(), clash);
        for (Side side : clash.sides()) {
            keepBarrage(side.stand);
            lock(side);
            face(side.user, clash.other(side).user, true);
            pinStand(side, clash.other(side));
            // Each side draws its first prompt gap from its own user's random source, so the two
            // sides' prompts do not line up.
            side.nextPromptIn = nextPromptGap(side.user.method_6051());
        }
        class_243 at = clashPoint(clash);
        ua.method_37908().method_43128(null, at.field_1352, at.field_1351, at.field_1350,
                JSoundRegistry.IMPACT_1.get(), class_3419.field_15248, 1.6F, 0.5F);
        sendState(clash);
        return true;
    }

    // Tick

    public static void tick() {
        if (!LAUNCHES.isEmpty()) tickLaunches();
        if (CLASHES.isEmpty()) return;
        // Outcomes are collected first so finishing does not modify CLASHES while iterating it.
        Map<Clash, Outcome> finished = new HashMap<>();
        for (Clash clash : CLASHES) {
            Outcome outcome = tick(clash);
            if (outcome != null) finished.put(clash, outcome);
        }
        finished.forEach(ClashManager::finish);
    }

    /** @return the outcome when the clash ends this tick, otherwise {@code null}. */
    @Nullable
    private static Outcome tick(Clash c) {
        for (Side side : c.sides()) {
            // A dead or removed user breaks the clash with no winner, and this is checked before
            // the distance check, which would read that user's position.
            if (!side.user.method_5805() || side.user.method_31481()) return Outcome.BROKEN;
        }
        // Different dimension or too far apart
        if (c.a.user.method_37908() != c.b.user.method_37908()
                || c.a.user.method_5858(c.b.user) > MAX_DISTANCE * MAX_DISTANCE) {
            return Outcome.BROKEN;
        }
        for (Side side : c.sides()) {
            // A side whose stand is gone or no longer barraging loses.
            if (JUtils.getStand(side.user) != side.stand || !side.stand.method_5805() || !isBarrage(side.stand)) {
                return new Outcome(c.other(side), false);
            }
        }
        // elapsed goes up before the freeze check, so ticks spent under a shared time stop still
        // count toward the dash cooldown given back.
        c.elapsed++;
        for (Side side : c.sides()) {
            keepBarrage(side.stand);
            // The dash lock is renewed every tick, frozen or not, because the cooldown keeps
            // running down outside the clash.
            lockDash(side);
        }
        boolean aFrozen = JUtils.isAffectedByTimeStop(c.a.user);
        if (aFrozen != JUtils.isAffectedByTimeStop(c.b.user)) {
            // Only one side is frozen: the clash cannot go on.
            return Outcome.BROKEN;
        }
        if (aFrozen) {
            // Both frozen: the clash pauses.
            sendState(c);
            return null;
        }
        // age and ticksLeft only move while neither side is frozen, so a shared time stop pauses
        // both the countdown and the effects.
        c.age++;
        c.ticksLeft--;
        for (Side side : c.sides()) {
            holdStill(side, c.other(side));
            pinStand(side, c.other(side));
            side.pressBudget = Math.min(PRESS_MAX, side.pressBudget + PRESS_REFILL);
            tickPrompt(c, side);

            // Non-players mash at a random rate.
            if (!(side.user instanceof class_3222) && side.user.method_6051().method_43058()
                    < ClashOptions.mobMashPerSecond()
                    / 20.0) {
                mash(c, side);
            }
        }
        effects(c);
        // The win checks come before the timeout check, so reaching LIMIT on the last tick is a
        // full win and not a decision on points.
        if (c.balance >= LIMIT) return new Outcome(c.a, false);
        if (c.balance <= -LIMIT) return new Outcome(c.b, false);
        if (c.ticksLeft <= 0) {
            // When time runs out, a lead of less than DRAW_MARGIN, for example a balance of 4.9,
            // is a draw; a lead of 5 or more goes to the leading side.
            if (Math.abs(c.balance) < DRAW_MARGIN) return Outcome.DRAW;
            return new Outcome(c.balance > 0 ? c.a : c.b, false);
        }
        sendState(c);
        return null;
    }

    // Input handled from server

    /** Player input: -1 is a mash press, {@link #FORWARD}..{@link #RIGHT} answer the open combo prompt. */
    public static void onInput(class_3222 player, int action) {
        Clash c = BY_USER.get(player.method_5667());
        // Input is ignored while both sides are frozen, so nobody can bank pushes during a shared
        // time stop.
        if (c == null || isFrozen(c)) return;
        // A player whose UUID maps to a clash is always one of its two users, so anyone who is not
        // A is B.
        Side side = c.a.user.method_5667().equals(player.method_5667()) ? c.a : c.b;
        if (action == ClashInputPacket.MASH) {
            // The budget refills by PRESS_REFILL each tick up to PRESS_MAX, which caps mashing at
            // about 0.8 presses a tick (16 a second) with a burst of at most 3.
            if (side.pressBudget < 1.0) return; // The spam check.
            side.pressBudget -= 1.0;
            mash(c, side);
        } else if (action >= FORWARD && action <= RIGHT) {
            // A direction sent while no prompt is open is dropped without penalty.
            if (side.prompt < 0) return;
            answer(c, side, action);

        }
    }

    /**
     * A new move from either stand ends the clash with no winner; the rival's barrage is cancelled too.
     */
    public static void onMoveStarted(StandEntity<?, ?> stand) {
        class_1309 user = stand.getUser();
        Clash c = user == null ? null : BY_USER.get(user.method_5667());
        if (c == null) return;
        Side rival = c.a.user.method_5667().equals(user.method_5667()) ? c.b : c.a;
        if (JUtils.getStand(rival.user) == rival.stand && isBarrage(rival.stand)) {
            // The rival's barrage is cancelled here because finish with BROKEN cancels no moves
            // itself; the starting stand already has its new move.
            rival.stand.cancelMove();
        }
        finish(c, Outcome.BROKEN);
    }

    /** Ends the clash of this user, if any, with no winner. */
    public static void forget(class_1297 entity) {
        Clash c = BY_USER.get(entity.method_5667());
        if (c != null) finish(c, Outcome.BROKEN);
    }

    // Mash

    private static void mash(Clash c, Side side) {
        push(c, side, ClashOptions.mashPower());
        // Impact sound between the clash point and the mashing stand.
        class_243 at = clashPoint(c).method_35590(side.stand.method_19538()
                .method_1031(0, side.stand.method_17682() * 0.6, 0), 0.25);
        class_5819 r = side.user.method_6051();
        side.user.method_37908().method_43128(null, at.field_1352, at.field_1351, at.field_1350,
                randomImpact(r), class_3419.field_15248, 0.5F, 0.9F + r.method_43057() * 0.4F);
    }

    private static void answer(Clash c, Side side, int key) {
        // Any answer, right or wrong, closes the prompt and schedules the next one.
        boolean right = key == side.prompt;
        side.prompt = -1;
        side.nextPromptIn = nextPromptGap(side.user.method_6051());
        push(c, side, right ? ClashOptions.comboPower() : -WRONG_KEY_PENALTY);
        class_3218 level = (class_3218) side.user.method_37908();
        class_243 at = clashPoint(c);
        if (right) {
            level.method_43128(null, at.field_1352, at.field_1351, at.field_1350,
                    JSoundRegistry.IMPACT_3.get(), class_3419.field_15248, 1.3F, 0.7F);
            level.method_14199(class_2398.field_11205, at.field_1352, at.field_1351, at.field_1350,
                    20, 0.3, 0.3, 0.3, 0.6);
            // Shockwave from the clash point toward the opposing stand
            class_243 toward = c.other(side).stand.method_19538().method_1020(
                    side.stand.method_19538()).method_1029();
            JComponentPlatformUtils.getShockwaveHandler(level).addShockwave(at, toward, 1.5f);
        } else {
            level.method_43128(null, side.user.method_23317(), side.user.method_23318(), side.user.method_23321(),
                    JSoundRegistry.WHIFF.get(), class_3419.field_15248, 0.8F, 0.6F);
        }
    }

    private static void push(Clash c, Side side, double amount) {
        // The balance is clamped to plus or minus LIMIT, so it can never overshoot; a push from B
        // (sign -1) of 4 moves a balance of -98 to -100, not -102.
        c.balance = class_3532.method_15350(c.balance + side.sign * amount, -LIMIT, LIMIT);
    }

    // Combo prompts

    private static void tickPrompt(Clash c, Side side) {
        // A combo power of 0 turns prompts off.
        if (ClashOptions.comboPower() <= 0) return;
        class_5819 r = side.user.method_6051();
        if (side.prompt >= 0) {
            // promptTicks counts down to zero, so an open prompt lasts PROMPT_WINDOW ticks.
            if (--side.promptTicks <= 0) {
                // Prompt expired unanswered.
                side.prompt = -1;
                side.nextPromptIn = nextPromptGap(r);
            } else if (!(side.user instanceof class_3222) && --side.mobReaction <= 0) {
                // Non-players answer correctly 70% of the time, otherwise press a wrong direction.
                answer(c, side, r.method_43057() < 0.7f ? side.prompt : (side.prompt + 1 + r.method_43048(3)) % 4);
            }
        } else if (--side.nextPromptIn <= 0 && c.ticksLeft > PROMPT_WINDOW) {
            side.prompt = r.method_43048(4);
            side.promptTicks = PROMPT_WINDOW;
            // Mobs answer after 6 to 19 ticks, always inside the PROMPT_WINDOW of 24.
            side.mobReaction = 6 + r.method_43048(14);
        }
    }

    private static int nextPromptGap(class_5819 r) {
        // The gap between prompts is from 16 to 39 ticks.
        return PROMPT_GAP_MIN + r.method_43048(PROMPT_GAP_RANDOM);
    }

    // Visual effect during clash countdown

    private static void effects(Clash c) {
        class_3218 level = (class_3218) c.a.user.method_37908();
        // Effects for the whole clash use A's user's random source and A's level; both users are
        // in the same level here, because that was checked earlier in the tick.
        class_5819 r = c.a.user.method_6051();
        class_243 at = clashPoint(c);
        if (c.age % 2 == 0) level.method_43128(null, at.field_1352, at.field_1351, at.field_1350,
                randomImpact(r), class_3419.field_15248, 0.8F, 0.85F + r.method_43057() * 0.4F);
        level.method_14199(class_2398.field_11205, at.field_1352, at.field_1351, at.field_1350, 4, 0.25, 0.25, 0.25, 0.4);
        if (c.age % 6 == 0) {
            class_243 toward = c.b.stand.method_19538().method_1020(c.a.stand.method_19538()).method_1029();
            JComponentPlatformUtils.getShockwaveHandler(level).addShockwave(at, toward, 1.0F);
        }
        // Replay the barrage voice lines periodically, since the clash outlasts the move's own sound.
        if (c.age % VOICE_INTERVAL == 0) {
            replayVoice(c.a.stand);
            replayVoice(c.b.stand);
        }
    }

    /** Replays the sounds the current move plays when it starts. */
    private static void replayVoice(StandEntity<?, ?> stand) {
        AbstractMove<?, ?> move = stand.getCurrentMove();
        if (move == null) return;
        for (MoveAction<?, ?> action : move.getActions()) {
            if (action instanceof PlaySoundAction sound && action.getRunMoment() == RunMoment.AT_INIT) {
                stand.playAttackerSound(sound.getSound().get(), 1.0f, 1.0f, true, false);
            }
        }
    }

    private static class_3414 randomImpact(class_5819 r) {
        return IMPACTS.get(r.method_43048(IMPACTS.size())).get();
    }

    /** Where the fight is right now: the midpoint of the stands, nudged toward whoever is losing. */
    private static class_243 clashPoint(Clash c) {
        class_243 a = c.a.stand.method_5829().method_1005();
        class_243 b = c.b.stand.method_5829().method_1005();
        // balance > 0 moves the point toward B, balance < 0 toward A; it stays strictly between the two stands.
        return a.method_35590(b, 0.5 + 0.35 * c.balance / LIMIT);
    }

    // Holding still

    /**
     * Keeps a stand's barrage running: when its move stun runs low, it is topped up by whole strike
     * intervals back toward the windup point, and queued moves and blocking are cleared.
     */
    private static void keepBarrage(StandEntity<?, ?> stand) {
        AbstractMove<?, ?> move = stand.getCurrentMove();
        if (move == null) return;
        // Moves that are not barrage attacks fall back to an interval of 2; the getInterval result
        // is raised to at least 1, so the division below cannot be by zero.
        int interval = move instanceof AbstractBarrageAttack<?, ?> barrage ? Math.max(1, barrage.getInterval()) : 2;
        int windup = move.getWindupPoint();
        int stun = stand.getMoveStun();
        // A top-up happens once the stun falls to four intervals past the windup point, or to 2,
        // whichever is higher. For example, with windup 40 and interval 3 it starts at stun 28 and
        // adds 3 * (12 / 3) = 12, bringing the stun back to 40.
        if (stun <= Math.max(2, windup - 4 * interval)) {
            // Add a whole number of intervals so the strikes stay on the same rhythm.
            int top = interval * ((windup - stun) / interval);
            if (top > 0) stand.setMoveStun(stun + top);
        }
        // Clearing the queued move and block wish stops the stand from leaving the barrage on its
        // own, since a new move would break the clash.
        stand.setQueuedMove(null);
        stand.wantToBlock = false;
    }

    /** Non-player users are stopped horizontally, turned toward the opponent and have their navigation stopped. */
    private static void holdStill(Side side, Side other) {
        if (!(side.user instanceof class_3222)) {
            // Only downward vertical speed is kept, so a mob can fall but cannot jump or drift
            // sideways.
            side.user.method_18800(0.0, Math.min(0.0, side.user.method_18798().field_1351), 0.0);
            face(side.user, other.user, false);
            if (side.user instanceof class_1308 mob) mob.method_5942().method_6340();
        }
    }

    /** Places a free stand {@link #BARRAGE_REACH} in front of its user, toward the opponent, facing them. */
    private static void pinStand(Side side, Side other) {
        if (!side.stand.isFree()) return;
        class_243 toOther = other.user.method_19538().method_1020(side.user.method_19538()).method_18805(1, 0, 1);
        // A stand is not moved when the users are less than 0.01 apart horizontally, because then
        // there is no direction to place it in.
        if (toOther.method_1027() < 1.0E-4) return;
        class_243 pos = side.user.method_19538().method_1019(toOther.method_1029().method_1021(BARRAGE_REACH));
        side.stand.setFreePos(new Vector3f((float) pos.field_1352, (float) pos.field_1351, (float) pos.field_1350));
        side.stand.method_33574(pos);
        face(side.stand, other.user, false);
    }

    // Movement locks

    /**
     * Removes all movement speed for the clash and holds the dash on cooldown, remembering the dash
     * cooldown it had so it can be given back.
     */
    private static void lock(Side side) {
        class_1324 speed = side.user.method_5996(class_5134.field_23719);
        if (speed != null) {
            // The old modifier is removed before the new one is added, because adding a second
            // modifier with the same UUID to an attribute is not allowed.
            speed.method_6200(LOCK_ID);
            // Multiplying the total by (1 - 1.0) leaves zero movement speed, whatever the other
            // modifiers are.
            speed.method_26835(new class_1322(LOCK_ID, LOCK_NAME, -1.0, class_1322.class_1323.field_6331));
        }
        // The cooldown is read before lockDash raises it, so what is restored is the cooldown the
        // user actually had.
        side.dashCooldownBefore = JComponentPlatformUtils.getCooldowns(side.user).getCooldown(CooldownType.DASH);
        lockDash(side);
    }

    private static void lockDash(Side side) {
        CommonCooldownsComponent cooldowns = JComponentPlatformUtils.getCooldowns(side.user);
        // The dash is only raised back to DASH_LOCK_TICKS once it drops below 5, rather than being
        // set every tick.
        if (cooldowns.getCooldown(CooldownType.DASH) < 5) {
            cooldowns.setCooldown(CooldownType.DASH, DASH_LOCK_TICKS);
        }
    }

    /** Undoes {@link #lock}: the dash cooldown is given back minus the ticks the clash lasted. */
    private static void unlock(Side side, int ticks) {
        // The levitation is removed only from sides that start gave it to, so a levitation from
        // anything else is kept.
        if (side.hovering) side.user.method_6016(class_1294.field_5902);
        class_1324 speed = side.user.method_5996(class_5134.field_23719);
        if (speed != null) speed.method_6200(LOCK_ID);
        JComponentPlatformUtils.getCooldowns(side.user)
                .setCooldown(CooldownType.DASH,
                        Math.max(0, side.dashCooldownBefore - ticks));
    }

    /**
     * Moves the two users apart (or together) to both stands' reach plus {@link #FIST_GAP}, if there is room.
     * When only one side has room, that side moves the whole distance. Players are teleported; other
     * entities are moved directly.
     */
    private static void spread(Clash c) {
        class_1309 ua = c.a.user;
        class_1309 ub = c.b.user;
        class_243 toB = ub.method_19538().method_1020(ua.method_19538()).method_18805(1, 0, 1);
        if (toB.method_1027() < 1.0E-4) {
            // When the users stand on the same spot, A's facing is used as the axis; looking
            // straight up or down leaves no horizontal axis and the spread is skipped.
            toB = ua.method_5720().method_18805(1, 0, 1); // both on top of each other
            if (toB.method_1027() < 1.0E-4) return;
        }
        toB = toB.method_1029();
        double want = standReach(c.a) + standReach(c.b) + FIST_GAP;
        double now = ub.method_19538().method_1020(ua.method_19538()).method_18805(1, 0, 1).method_1033();
        double extra = want - now;
        // A gap within 0.1 of the target is left as it is.
        if (Math.abs(extra) < 0.1) return;
        // extra is split evenly: A moves back by half of it and B forward by half, or the other
        // way round when they are too far apart.
        class_243 shiftA = toB.method_1021(-extra / 2);
        class_243 shiftB = toB.method_1021(extra / 2);
        boolean roomA = fits(ua, shiftA);
        boolean roomB = fits(ub, shiftB);
        if (roomA && roomB) {
            moveTo(ua, shiftA);
            moveTo(ub, shiftB);
        } else if (roomA && fits(ua, shiftA.method_1021(2))) {
            moveTo(ua, shiftA.method_1021(2));
        } else if (roomB && fits(ub, shiftB.method_1021(2))) {
            moveTo(ub, shiftB.method_1021(2));
        }
    }

    private static double standReach(Side side) {
        AbstractMove<?, ?> move = side.stand.getCurrentMove();
        // Charge barrage's move distance is ignored
        if (side.stand.isFree() || move == null || move instanceof ChargeBarrageAttack) return BARRAGE_REACH;
        // The move distance is clamped to 0.5 to 2.5, so two stands want a gap of between 3.3 and
        // 7.3 blocks.
        return class_3532.method_15350(move.getMoveDistance(), 0.5, 2.5);
    }

    private static boolean fits(class_1309 entity, class_243 shift) {
        return entity.method_37908().method_8587(entity, entity.method_5829().method_997(shift));
    }

    private static void moveTo(class_1309 entity, class_243 shift) {
        class_243 to = entity.method_19538().method_1019(shift);
        if (entity instanceof class_3222 player) {
            player.field_13987.method_14363(to.field_1352, to.field_1351, to.field_1350,
                    player.method_36454(), player.method_36455());
        } else {
            entity.method_5859(to.field_1352, to.field_1351, to.field_1350);
        }
    }

    /** Turns the entity's yaw toward the target; pitch is left alone. Players are only turned when asked. */
    private static void face(class_1309 entity, class_1309 target, boolean teleport) {
        double dx = target.method_23317() - entity.method_23317();
        double dz = target.method_23321() - entity.method_23321();
        if (dx * dx + dz * dz < 1.0E-4) return;
        // atan2(dz, dx) in degrees minus 90 converts to the game's yaw, where 0 faces +Z; a target
        // straight along +X gives 0 - 90 = -90.
        float yaw = (float) (class_3532.method_15349(dz, dx) * 57.295776F) - 90.0f;
        if (entity instanceof class_3222 player) {
            // Player rotation has to be sent by teleport.
            if (teleport) {
                player.field_13987.method_14363(player.method_23317(), player.method_23318(), player.method_23321(),
                        yaw, player.method_36455());
            }
        } else {
            entity.method_36456(yaw);
            entity.method_5847(yaw);
            // Head and body yaw are set along with the yaw so the entity is also drawn facing the
            // target.
            entity.field_6283 = yaw;
        }
    }

    private static boolean isFrozen(Clash c) {
        return JUtils.isAffectedByTimeStop(c.a.user) && JUtils.isAffectedByTimeStop(c.b.user);
    }

    private static boolean isBarrage(StandEntity<?, ?> stand) {
        return stand.getCurrentMove() != null && stand.getCurrentMove().isBarrage();
    }

    private static boolean isFistBarrage(StandEntity<?, ?> stand) {
        AbstractMove<?, ?> move = stand.getCurrentMove();
        return move instanceof BarrageAttack
                || move instanceof MainBarrageAttack
                || move instanceof KnockdownBarrageAttack
                || move instanceof ChargeBarrageAttack;
    }

    // End

    private static void finish(Clash c, Outcome outcome) {
        // The removal doubles as a guard: a clash already finished, for example by onMoveStarted
        // earlier in the same tick, is left alone.
        if (!CLASHES.remove(c)) return;
        BY_USER.remove(c.a.user.method_5667());
        BY_USER.remove(c.b.user.method_5667());
        // Both sides are unlocked before any outcome is applied, so the movement penalty and hover
        // are gone even on a broken clash.
        c.sides().forEach(side -> unlock(side, c.elapsed));
        if (outcome.winner() != null) {
            Side win = outcome.winner();
            Side lose = c.other(win);
            if (JUtils.getStand(lose.user) == lose.stand) lose.stand.cancelMove();
            // A dead loser still cancels its move and gets the result packet, but no finisher is
            // queued.
            if (lose.user.method_5805()) {
                finisher(win, lose);
            }
            send(win, ClashStatePacket.RESULT_WIN);
            send(lose, ClashStatePacket.RESULT_LOSE);
        } else if (outcome.draw()) {
            for (Side side : c.sides()) {
                if (JUtils.getStand(side.user) == side.stand) side.stand.cancelMove();
                knockBack(side.user, c.other(side).user, 0.8);
                daze(side.user, DRAW_DAZE_TICKS);
                send(side, ClashStatePacket.RESULT_DRAW);
            }
            class_243 at = clashPoint(c);
            c.a.user.method_37908().method_43128(null, at.field_1352, at.field_1351, at.field_1350,
                    JSoundRegistry.IMPACT_1.get(), class_3419.field_15248, 1.6F, 0.5F);
        } else {
            c.sides().forEach(side -> send(side, ClashStatePacket.RESULT_BROKEN));
        }
    }

    /** Freezes both users and stands briefly, plays the impact, and queues the delayed hit on the loser. */
    private static void finisher(Side winner, Side loser) {
        if (JUtils.getStand(winner.user) == winner.stand && isBarrage(winner.stand)) {
            winner.stand.cancelMove();
        }
        // Extend any time-stop on the four entities to at least FINISHER_FREEZE_TICKS.
        List<class_1297> frozen = List.of(winner.user, winner.stand, loser.user, loser.stand);
        for (class_1297 entity : frozen) {
            JComponentPlatformUtils.getTimeStopData(entity).ifPresent(data -> {
                if (data.getTicks() < FINISHER_FREEZE_TICKS) data.setTicks(FINISHER_FREEZE_TICKS);
            });
        }
        class_3218 level = (class_3218) loser.user.method_37908();
        class_243 at = loser.user.method_5829().method_1005();
        level.method_43128(null, at.field_1352, at.field_1351, at.field_1350,
                JSoundRegistry.IMPACT_1.get(), class_3419.field_15248, 2.5F, 0.5F);
        if (isTheWorld(winner.user)) {
            level.method_43128(null, winner.stand.method_23317(), winner.stand.method_23318(),
                    winner.stand.method_23321(), JSoundRegistry.MUDA_DA.get(), class_3419.field_15248, 2.0F, 1.0F);
        }
        level.method_14199(class_2398.field_11236, at.field_1352, at.field_1351, at.field_1350, 1, 0, 0, 0, 0);
        level.method_14199(class_2398.field_11205, at.field_1352, at.field_1351, at.field_1350, 30, 0.4, 0.6, 0.4, 0.8);
        // The hit lands 12 ticks after the finisher starts, after the FINISHER_FREEZE_TICKS
        // minimum freeze has ended.
        LAUNCHES.add(new Launch(loser.user, winner.user, winner.stand.getDamageSource(),
                frozen, 12));
    }

    /** Matches stand types by the path of their id. */
    private static boolean isTheWorld(class_1309 user) {
        StandType type = JComponentPlatformUtils.getStandComponent(user).getType();
        if (type == null) return false;
        String path = type.getId().method_12832();
        return path.startsWith("the_world") || path.equals("shadow_the_world");
    }

    private static void tickLaunches() {
        Iterator<Launch> it = LAUNCHES.iterator();
        while (it.hasNext()) {
            Launch launch = it.next();
            // Ticks reach zero on the twelfth call after the launch is queued; only then is it
            // removed and applied.
            if (--launch.ticks > 0) continue;
            it.remove();

            // The four entities are unfrozen even if the hit itself is skipped below.
            launch.frozen.forEach(TimeStopHelper::unfreeze);

            class_1309 loser = launch.loser;
            // Skip the hit if the loser died, was removed or changed dimension in the meantime.
            if (loser.method_5805() && !loser.method_31481()
                    && loser.method_37908() == launch.winner.method_37908()) {
                float damage = ClashOptions.loserDamage();
                // A loser damage of 0 or less skips the damage, but the knockback and daze still
                // apply.
                if (damage > 0) loser.method_5643(launch.source, damage);
                knockBack(loser, launch.winner, 3.6);
                daze(loser, LOSER_DAZE_TICKS);
            }
        }
    }

    private static void knockBack(class_1309 entity, class_1309 from, double strength) {
        class_243 away = entity.method_19538().method_1020(from.method_19538()).method_18805(1, 0, 1);
        // When the two stand on the same spot, the entity is pushed backward from where it faces.
        away = away.method_1027() < 1.0E-4
                ? entity.method_5720().method_1021(-1).method_18805(1, 0, 1) : away;
        away = away.method_1029().method_1021(strength);
        // The vertical speed is always 0.45, whatever the strength, and velocityModified makes
        // sure the new velocity is sent to the client.
        entity.method_18800(away.field_1352, 0.45, away.field_1350);
        entity.field_6037 = true;
    }

    private static void daze(class_1309 entity, int ticks) {
        entity.method_6016(JStatusRegistry.DAZED.get()); // replace any existing daze rather than keep it
        entity.method_6092(new class_1293(JStatusRegistry.DAZED.get(),
                ticks, 3, true, false));
    }

    private static void sendState(Clash c) {
        for (Side side : c.sides()) {
            if (side.user instanceof class_3222 player) {
                Side other = c.other(side);
                TSNetwork.sendTo(player, new ClashStatePacket(true,
                        other.user.method_5628(), name(other.user), name(other.stand),
                        (float) (c.balance * side.sign / LIMIT),
                        c.ticksLeft, c.totalTicks,
                        side.prompt, side.promptTicks, PROMPT_WINDOW, 0));
            }
        }
    }

    private static String name(class_1297 entity) {
        String name = entity.method_5477().getString();
        // Names are cut to 64 characters to bound the packet size.
        return name.length() > 64 ? name.substring(0, 64) : name;
    }

    private static void send(Side side, int result) {
        if (side.user instanceof class_3222 player) TSNetwork.sendTo(player, ClashStatePacket.ended(result));
    }

    /** Drops every clash and pending finisher; the users of a running clash are unlocked first. */
    public static void clear() {
        CLASHES.forEach(c -> c.sides().forEach(side -> unlock(side, c.elapsed)));
        LAUNCHES.clear();
        CLASHES.clear();
        BY_USER.clear();
    }

    private ClashManager() {
    }
}
