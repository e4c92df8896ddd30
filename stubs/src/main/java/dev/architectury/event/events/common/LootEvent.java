// Stand-in for Architectury API's LootEvent: loot tables as they load; listeners may add pools.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;
import net.minecraft.class_55;
import net.minecraft.class_60;

public interface LootEvent {
    Event<ModifyLootTable> MODIFY_LOOT_TABLE = EventFactory.createLoop();

    interface ModifyLootTable {
        void modifyLootTable(class_60 lootData, class_2960 id, LootTableModificationContext context, boolean builtin);
    }

    /** The table being loaded; keeps the pools listeners add. */
    final class LootTableModificationContext {
        public final List<class_55.class_56> pools = new ArrayList<>();

        public void addPool(class_55.class_56 pool) {
            pools.add(pool);
        }
    }
}
