// Stand-in for Minecraft 1.20.1's LivingEntity (intermediary class_1309): only the members this
// project calls, doing the plain work: health and absorption, hurt and death (firing
// Architectury's EntityEvent.LIVING_DEATH), mob effects counted down each tick, attributes with
// modifiers, hand items and using an item, a random source.
package net.minecraft;

import dev.architectury.event.events.common.EntityEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float field_6283;
    private float health;
    private float absorption;
    private boolean dead;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final class_5819 random = class_5819.seeded(method_5628() * 31L + System.nanoTime());
    private class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
    private class_1799 useItem = class_1799.field_8037;
    private class_1268 useHand;
    private int useTicks;

    public class_1309(class_1937 level) {
        super(level);
        health = method_6063();
    }

    public float method_6032() { return health; }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public float method_6067() { return absorption; }
    public class_5819 method_6051() { return random; }
    @Override public boolean method_5805() { return super.method_5805() && health > 0; }
    @Override public boolean method_5709() { return true; }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    public double method_26825(class_1320 attribute) {
        return method_5996(attribute).method_6194();
    }

    public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }
    public boolean method_6016(class_1291 effect) { return effects.remove(effect) != null; }

    public boolean method_6092(class_1293 effect) {
        // A new effect replaces the old one outright, whereas vanilla merges it into an existing
        // longer or stronger effect and may refuse it.
        effects.put(effect.method_5579(), effect);
        return true;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage here only drains absorption and then health, whereas vanilla also applies armor,
        // resistance and invulnerability ticks.
        if (level == null || level.method_8608() || !method_5805() || amount <= 0) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        health = Math.max(0, health - (amount - absorbed));
        if (health <= 0) method_6078(source);
        return true;
    }

    /** Dies, unless a LIVING_DEATH listener cancels it. */
    public void method_6078(class_1282 source) {
        // Unlike vanilla, dying here only sets the flag, with no loot dropped and no kill
        // credited.
        if (dead || EntityEvent.LIVING_DEATH.invoker().die(this, source).isFalse()) return;
        dead = true;
    }

    public class_1799 method_6047() { return mainHand; }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : offHand; }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack;
        else offHand = stack;
    }

    /** Starts using the item in the hand for its use duration. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        useItem = stack;
        useHand = hand;
        useTicks = stack.method_7909().method_7881(stack);
    }

    public boolean method_6115() { return !useItem.method_7960(); }

    @Override
    public void method_5773() {
        super.method_5773();
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            class_1293 effect = it.next();
            // Effects only count down here, whereas vanilla also applies each effect's work as it
            // ticks.
            if (effect.duration != -1 && --effect.duration <= 0) it.remove();
        }
        if (method_6115() && --useTicks <= 0) {
            class_1799 stack = useItem;
            useItem = class_1799.field_8037;
            method_6122(useHand, stack.method_7909().method_7861(stack, level, this));
        }
    }
}
