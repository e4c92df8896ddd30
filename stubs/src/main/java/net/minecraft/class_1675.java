// Stand-in for Minecraft 1.20.1's ProjectileUtil (intermediary class_1675): the entity hit along a ray.
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    private class_1675() {}

    /** The nearest entity of the level in the box, other than the shooter, whose box the ray from-to crosses within the squared distance. */
    public static class_3966 method_18075(class_1297 shooter, class_243 from, class_243 to, class_238 box,
                                          Predicate<class_1297> filter, double maxDistanceSqr) {
        double best = maxDistanceSqr;
        class_3966 hit = null;
        for (class_1297 e : shooter.method_37908().entitiesIn(box)) {
            if (e == shooter || !filter.test(e)) continue;
            // Unlike Minecraft, the box is not grown by the entity's pick radius.
            class_238 b = e.method_5829();
            Optional<class_243> at = b.contains(from) ? Optional.of(from) : b.clip(from, to);
            if (at.isPresent()) {
                double d = from.method_1020(at.get()).method_1027();
                if (d < best || best == 0) {
                    best = d;
                    hit = new class_3966(e, at.get());
                }
            }
        }
        return hit;
    }
}
