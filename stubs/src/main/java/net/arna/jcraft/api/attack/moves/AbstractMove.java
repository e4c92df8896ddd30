// Stand-in for JCraft's AbstractMove: a stand move's timing (duration, windup point as the move stun
// at which it strikes), cooldown, reach, actions, and doPerform (the AbstractMoveMixin target).
package net.arna.jcraft.api.attack.moves;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;

public abstract class AbstractMove<T extends AbstractMove<T, A>, A extends IAttacker<?, ?>> {
    private final int cooldown;
    private final int windupPoint;
    private final int duration;
    private final float moveDistance;
    private final List<MoveAction<?, ?>> actions = new ArrayList<>();

    protected AbstractMove(int cooldown, int windupPoint, int duration, float moveDistance) {
        this.cooldown = cooldown;
        this.windupPoint = windupPoint;
        this.duration = duration;
        this.moveDistance = moveDistance;
    }

    public int getCooldown() { return cooldown; }
    public int getWindupPoint() { return windupPoint; }
    public int getDuration() { return duration; }
    public float getMoveDistance() { return moveDistance; }
    public boolean isBarrage() { return false; }
    public List<MoveAction<?, ?>> getActions() { return actions; }

    /** Performs the move's strike. */
    public void doPerform(A attacker) {
        perform(attacker);
    }

    protected abstract void perform(A attacker);

    /**
     * Living entities (not stands) within the move distance plus 1.5 blocks of the point one block in
     * front of the attacker, other than its user.
     */
    protected Set<class_1309> targetsInFront(A attacker) {
        class_1309 self = attacker.getBaseEntity();
        class_1309 user = attacker.getUser();
        class_243 center = self.method_19538().method_1019(self.method_5720());
        double reach = moveDistance + 1.5;
        Set<class_1309> targets = new HashSet<>();
        for (class_1297 e : JCraft.entities(self.method_37908())) {
            if (e instanceof class_1309 living && !(e instanceof StandEntity) && e != user && e.method_5805()
                    && e.method_19538().method_1022(center) <= reach) targets.add(living);
        }
        return targets;
    }
}
