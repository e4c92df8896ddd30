// Stand-in for JCraft's StandEntity: a stand, its user, move map, current move and move stun.
// Tests make a stand for a user with `new TheWorldEntity(level).summon(player)` (or StarPlatinumEntity):
// it sets the user's stand component (type and entity, which JUtils.getStand answers) and adds the stand
// to the level; moves start by initMove(MoveClass) or PlayerInputPacket.handleMoveInput(server, player, type).
package net.arna.jcraft.api.stand;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.attack.core.RunMoment;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.attack.moves.AbstractBarrageAttack;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import org.joml.Vector3f;

public abstract class StandEntity<E extends StandEntity<E, S>, S> extends class_1309 implements IAttacker<E, S> {
    private final StandType type;
    private final MoveMap<E, S> moveMap = new MoveMap<>();
    private class_1309 user;
    private AbstractMove<?, ?> currentMove;
    private int moveStun;
    private boolean performed;
    private MoveInputType queuedMove;
    private boolean free;
    private Vector3f freePos;
    private int tsTime;
    public boolean blocking;
    public boolean wantToBlock;

    protected StandEntity(StandType type, class_1937 level) {
        super(level);
        this.type = type;
    }

    /** Stand-in helper: makes this the user's stand (component type and entity) and adds it to the user's level. */
    @SuppressWarnings("unchecked")
    public E summon(class_1309 user) {
        this.user = user;
        method_33574(user.method_19538());
        JComponentPlatformUtils.getStandComponent(user).setStand(type, this);
        if (!user.method_37908().method_8608()) user.method_37908().method_8649(this);
        return (E) this;
    }

    public class_1309 getUser() { return user; }
    public MoveMap<E, S> getMoveMap() { return moveMap; }
    public AbstractMove<?, ?> getCurrentMove() { return currentMove; }
    public int getMoveStun() { return moveStun; }
    public void setMoveStun(int moveStun) { this.moveStun = moveStun; }
    public void setQueuedMove(MoveInputType queuedMove) { this.queuedMove = queuedMove; }
    public boolean isFree() { return free; }
    public void setFreePos(Vector3f freePos) { this.freePos = freePos; }
    public int getTsTime() { return tsTime; }
    public void setTsTime(int tsTime) { this.tsTime = tsTime; }

    @Override
    public class_1309 getBaseEntity() { return this; }

    @Override
    public class_1282 getDamageSource() { return new class_1282(this, user); }

    /**
     * Starts the first move of the class that is off cooldown; refused while the stand is in move
     * stun or frozen in a time stop, or its user is dazed. Puts that move's cooldown on the user.
     */
    public boolean initMove(MoveClass moveClass) {
        if (user == null || moveStun > 0 || JUtils.isAffectedByTimeStop(this)
                || user.method_6112(JStatusRegistry.DAZED.get()) != null) return false;
        CommonCooldownsComponent cooldowns = JComponentPlatformUtils.getCooldowns(user);
        for (MoveMap.Entry<E, S> entry : moveMap.getEntries(moveClass)) {
            CooldownType cooldownType = entry.getCooldownType();
            if (cooldownType != null && cooldowns.getCooldown(cooldownType) > 0) continue;
            AbstractMove<?, ?> move = entry.getMove();
            if (cooldownType != null) cooldowns.setCooldown(cooldownType, move.getCooldown());
            currentMove = move;
            moveStun = move.getDuration();
            performed = false;
            for (MoveAction<?, ?> action : move.getActions()) {
                if (action.getRunMoment() == RunMoment.AT_INIT) action.perform(this);
            }
            return true;
        }
        return false;
    }

    public void cancelMove() {
        currentMove = null;
        moveStun = 0;
    }

    /** A move key from the user: a press that started nothing is queued for when the current move ends. */
    public void onUserMoveInput(MoveInputType type, boolean firstPressed, boolean hasActuallyInitiated) {
        if (firstPressed && !hasActuallyInitiated && currentMove != null) queuedMove = type;
    }

    public void playAttackerSound(class_3414 sound, float volume, float pitch, boolean a, boolean b) {
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), sound,
                class_3419.field_15248, volume, pitch);
    }

    /** Follows the user (in front by the move's distance during a move) and runs the current move. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) return;
        if (user != null && !free) {
            class_243 ahead = user.method_5720().method_18805(1, 0, 1);
            double distance = currentMove == null ? -0.5 : currentMove.getMoveDistance();
            if (ahead.method_1027() > 1.0E-4) ahead = ahead.method_1029().method_1021(distance);
            method_33574(user.method_19538().method_1019(ahead));
            method_36456(user.method_36454());
            method_36457(user.method_36455());
        }
        if (tsTime > 0) tsTime--;
        blocking = wantToBlock && currentMove == null;
        if (currentMove == null) {
            if (queuedMove != null) {
                MoveInputType queued = queuedMove;
                queuedMove = null;
                initMove(queued.getMoveClass());
            }
            return;
        }
        AbstractMove move = currentMove;
        moveStun--;
        int windup = move.getWindupPoint();
        if (move instanceof AbstractBarrageAttack<?, ?> barrage) {
            if (moveStun <= windup && (windup - moveStun) % Math.max(1, barrage.getInterval()) == 0) move.doPerform(this);
        } else if (!performed && moveStun <= windup) {
            performed = true;
            move.doPerform(this);
        }
        if (moveStun <= 0 && currentMove == move) cancelMove();
    }
}
