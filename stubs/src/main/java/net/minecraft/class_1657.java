// Stand-in for Minecraft 1.20.1's Player (intermediary class_1657): only the members this project
// calls: name, abilities, item cooldowns (counted down each tick), stats, the inventory menu.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    public final class_1723 field_7498 = new class_1723();
    public class_1703 field_7512 = field_7498;
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    /** Stand-in only: the stats awarded. */
    public final Map<class_3445<?>, Integer> stats = new HashMap<>();

    protected class_1657(class_1937 level, UUID uuid, String name) {
        super(level);
        this.uuid = uuid;
        this.name = name;
        eyeHeight = 1.62F;
        method_5996(class_5134.field_23719).method_6192(0.1);
    }

    public class_1656 method_31549() { return abilities; }
    public class_1796 method_7357() { return cooldowns; }
    public void method_7259(class_3445<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public void method_7346() { field_7512 = field_7498; }

    /** A message to this player, in chat or over the hotbar; only server and local players show it. */
    public void method_7353(class_2561 message, boolean actionBar) {}

    /** Stand-in only: uses the item in the hand, as the use key does on the server. */
    public class_1271<class_1799> useItem(class_1268 hand) {
        class_1271<class_1799> result = method_5998(hand).method_7909().method_7836(level, this, hand);
        method_6122(hand, result.method_5466());
        return result;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.method_7903();
    }
}
