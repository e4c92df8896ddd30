// Stand-in for JCraft's PlaySoundAction: a move action playing a sound as the attacker's.
package net.arna.jcraft.common.attack.actions;

import java.util.function.Supplier;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.attack.core.RunMoment;
import net.arna.jcraft.api.stand.StandEntity;
import net.minecraft.class_3414;

public class PlaySoundAction extends MoveAction<Object, Object> {
    private final Supplier<class_3414> sound;

    public PlaySoundAction(RunMoment runMoment, Supplier<class_3414> sound) {
        super(runMoment);
        this.sound = sound;
    }

    public Supplier<class_3414> getSound() { return sound; }

    @Override
    public void perform(IAttacker<?, ?> attacker) {
        if (attacker instanceof StandEntity<?, ?> stand) stand.playAttackerSound(sound.get(), 1.0F, 1.0F, true, false);
    }
}
