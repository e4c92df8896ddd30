// Stand-in for JCraft's AbstractBarrageAttack: a barrage strikes every interval ticks from its windup
// point; each strike hits the targets in front that validateTargets (AbstractBarrageAttackMixin's target) lets through.
package net.arna.jcraft.api.attack.moves;

import java.util.HashSet;
import java.util.Set;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.class_1309;

public abstract class AbstractBarrageAttack<T extends AbstractBarrageAttack<T, A>, A extends IAttacker<?, ?>>
        extends AbstractMove<T, A> {
    private final float damage;
    private final int interval;

    protected AbstractBarrageAttack(int cooldown, int windupPoint, int duration, float moveDistance,
                                    float damage, int interval) {
        super(cooldown, windupPoint, duration, moveDistance);
        this.damage = damage;
        this.interval = interval;
    }

    public int getInterval() { return interval; }

    @Override
    public boolean isBarrage() { return true; }

    @Override
    protected void perform(A attacker) {
        for (class_1309 target : validateTargets(attacker, targetsInFront(attacker))) {
            target.method_5643(attacker.getDamageSource(), damage);
        }
    }

    /** Keeps the living targets that are not frozen in a time stop. */
    protected Set<class_1309> validateTargets(A attacker, Set<class_1309> targets) {
        Set<class_1309> valid = new HashSet<>();
        for (class_1309 target : targets) {
            if (target.method_5805() && !JUtils.isAffectedByTimeStop(target)) valid.add(target);
        }
        return valid;
    }
}
