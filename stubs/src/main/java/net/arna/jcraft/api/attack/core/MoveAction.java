// Stand-in for JCraft's MoveAction: something a move does at a moment of its run.
package net.arna.jcraft.api.attack.core;

import net.arna.jcraft.api.attack.IAttacker;

public abstract class MoveAction<A, T> {
    private final RunMoment runMoment;

    protected MoveAction(RunMoment runMoment) { this.runMoment = runMoment; }

    public RunMoment getRunMoment() { return runMoment; }

    public abstract void perform(IAttacker<?, ?> attacker);
}
