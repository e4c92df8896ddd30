// Stand-in for JCraft's IAttacker: what performs a move (a stand), as this project's callers use it.
package net.arna.jcraft.api.attack;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

public interface IAttacker<A, S> {
    /** The entity itself. */
    class_1309 getBaseEntity();

    /** Who the attacker fights for (a stand's user), or null. */
    class_1309 getUser();

    class_1282 getDamageSource();
}
