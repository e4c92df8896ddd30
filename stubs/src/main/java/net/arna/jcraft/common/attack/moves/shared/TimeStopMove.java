// Stand-in for a JCraft time-stop move (see AbstractTimeStopMove).
package net.arna.jcraft.common.attack.moves.shared;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.moves.AbstractTimeStopMove;
import net.arna.jcraft.api.serverconfig.IntOption;

public class TimeStopMove<A extends IAttacker<?, ?>> extends AbstractTimeStopMove<TimeStopMove<A>, A> {
    public TimeStopMove(int cooldown, int windupPoint, int duration, IntOption timestopDuration) {
        super(cooldown, windupPoint, duration, timestopDuration);
    }
}
