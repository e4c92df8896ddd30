// Stand-in for JCraft's MoveMap: a stand's moves by move class, each with its cooldown slot.
package net.arna.jcraft.api.attack;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.common.util.CooldownType;

public class MoveMap<A, S> {
    private final Map<MoveClass, List<Entry<A, S>>> entries = new EnumMap<>(MoveClass.class);

    /** The class's entries in order (a live list). */
    public List<Entry<A, S>> getEntries(MoveClass moveClass) {
        return entries.computeIfAbsent(moveClass, c -> new ArrayList<>());
    }

    /** Adds a move to the class; {@code cooldownType} may be null (no cooldown). */
    public MoveMap<A, S> register(MoveClass moveClass, AbstractMove<?, ?> move, CooldownType cooldownType) {
        getEntries(moveClass).add(new Entry<>(move, cooldownType));
        return this;
    }

    public static class Entry<A, S> {
        private final AbstractMove<?, ?> move;
        private final CooldownType cooldownType;

        public Entry(AbstractMove<?, ?> move, CooldownType cooldownType) {
            this.move = move;
            this.cooldownType = cooldownType;
        }

        public AbstractMove<?, ?> getMove() { return move; }
        public CooldownType getCooldownType() { return cooldownType; }
    }
}
