// Stand-in for JCraft's ChargeBarrageAttack: a fist barrage (see AbstractBarrageAttack).
package net.arna.jcraft.common.attack.moves.shared;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.moves.AbstractBarrageAttack;

public class ChargeBarrageAttack<A extends IAttacker<?, ?>> extends AbstractBarrageAttack<ChargeBarrageAttack<A>, A> {
    public ChargeBarrageAttack(int cooldown, int windupPoint, int duration, float moveDistance, float damage, int interval) {
        super(cooldown, windupPoint, duration, moveDistance, damage, interval);
    }
}
