/*
 * Drinks Joestar blood twice in a TestWorld and checks the outcome, then checks where the item is
 * offered. The first drink, made with field_7477 set, must finish on exactly the 32nd tick and
 * record blood in PracticeData. The second attempt, with the flag cleared, must be refused. The
 * other test reads two creative tab registries and three loot tables through the chance helper.
 */
package net.evrarex.tscompat.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.architectury.registry.CreativeTabRegistry;
import net.evrarex.tscompat.TestWorld;
import net.evrarex.tscompat.practice.PracticeData;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class JoestarBloodTest {

    @Test
    void creativeKeepsBottleAndSecondDrinkIsRefused() {
        try (TestWorld world = new TestWorld()) {
            class_3222 dev = world.player("Dev", 0, 0, 0, false);
            class_1799 blood = new class_1799(TSItems.JOESTAR_BLOOD.get(), 2);
            dev.method_6122(class_1268.field_5808, blood);
            dev.method_31549().field_7477 = true;
            dev.useItem(class_1268.field_5808);
            // Ticking 31 and then 1 pins the finish to the 32nd tick: chat is still empty one tick
            // before it, and blood is recorded just after it.
            world.tick(31);
            assertTrue(dev.chat.isEmpty()); // 32 ticks to drink
            world.tick(1);
            assertTrue(PracticeData.get(world.server).hasJoestarBlood(dev.method_5667()));

            dev.method_31549().field_7477 = false;
            dev.useItem(class_1268.field_5808);
            world.tick(32);
            // The two-bottle stack still counts 2 after both attempts, and syncs reads 1 at the
            // end.
            assertEquals(List.of(2, 1), List.of(blood.method_7947(), dev.field_7498.syncs));
            // Two messages come before the refusal in chat, so it is the third entry.
            assertEquals("You have already drunk Joestar blood.", dev.chat.get(2).getString());
        }
    }

    @Test
    void inBothTabsAndOnlyInVampireLairLoot() {
        // The world is closed at once; the checks below read only the tab registry and loot
        // tables, not this world.
        new TestWorld().close();
        class_1792 item = TSItems.JOESTAR_BLOOD.get();
        // The item must appear in both class_7706.field_41061 and the jcraft:general tab, which is
        // looked up by its registry key.
        assertTrue(CreativeTabRegistry.entries(class_7706.field_41061).contains(item) && CreativeTabRegistry.entries(
                class_5321.method_29179(class_7924.field_44688, new class_2960("jcraft", "general"))).contains(item));
        class_60 loot = new class_60();
        // The treasure table gives 0.4 and the night stand 0.2; the dungeon table gives -1,
        // meaning it got no pool at all.
        assertEquals(List.of(0.4F, 0.2F, -1F), List.of(chance(loot, "jcraft:chests/vampire_lair/treasure"),
                chance(loot, "jcraft:chests/vampire_lair/night_stand"), chance(loot, "minecraft:chests/simple_dungeon")));
    }

    /** The chance of the blood pool the table gets, -1 for none. */
    private static float chance(class_60 loot, String table) {
        List<class_55.class_56> pools = loot.load(new class_2960(table)).pools;
        // An empty pool list gives -1 instead of failing, so a table without the blood pool can
        // sit in the same list as the others.
        if (pools.isEmpty()) return -1F;
        // There must be exactly one pool, and its first entry must be the blood item, before that
        // pool's first condition is read as the chance.
        assertEquals(List.of(TSItems.JOESTAR_BLOOD.get(), 1), List.of(((class_77.Builder) pools.get(0).entries.get(0)).item, pools.size()));
        return ((class_219) pools.get(0).conditions.get(0)).probability;
    }
}
