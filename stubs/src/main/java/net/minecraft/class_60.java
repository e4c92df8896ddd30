// Stand-in for Minecraft 1.20.1's LootDataManager (intermediary class_60): loads loot tables; with
// Architectury each table loaded goes through LootEvent.MODIFY_LOOT_TABLE, where listeners add pools.
package net.minecraft;

import dev.architectury.event.events.common.LootEvent;

public class class_60 {
    /** Stand-in only: loads the (built-in) table of that id; no table data here, only the pools listeners add. */
    public LootEvent.LootTableModificationContext load(class_2960 id) {
        LootEvent.LootTableModificationContext context = new LootEvent.LootTableModificationContext();
        LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(this, id, context, true);
        return context;
    }
}
