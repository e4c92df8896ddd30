// Stand-in for JCraft's AbstractTimeStopMove: its strike begins the user's time stop through
// JCraft.beginTimestop for the duration its server-config option holds.
package net.arna.jcraft.api.attack.moves;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

public abstract class AbstractTimeStopMove<T extends AbstractTimeStopMove<T, A>, A extends IAttacker<?, ?>>
        extends AbstractMove<T, A> {
    private final IntOption timestopDuration;

    protected AbstractTimeStopMove(int cooldown, int windupPoint, int duration, IntOption timestopDuration) {
        super(cooldown, windupPoint, duration, 0.0F);
        this.timestopDuration = timestopDuration;
    }

    @Override
    protected void perform(A attacker) {
        class_1309 user = attacker.getUser();
        if (user == null || !(user.method_37908() instanceof class_3218 level)) return;
        int ticks = timestopDuration.getValue();
        if (attacker instanceof StandEntity<?, ?> stand) stand.setTsTime(ticks);
        JCraft.beginTimestop(user, user.method_19538(), level, ticks);
    }
}
