/*
 * Registers the Joestar blood item under the mod id, adds it to two creative tabs and injects it
 * into two jcraft vampire lair chest loot tables. register() must run before JOESTAR_BLOOD.get()
 * is called, because the supplier resolves only after ITEMS.register(). The loot callback calls
 * get() when tables load, after registration.
 */
package net.evrarex.tscompat.item;

import dev.architectury.event.events.common.LootEvent;
import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Map;

import net.evrarex.tscompat.TSCompat;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_60;
import net.minecraft.class_77;
import net.minecraft.class_7706;
import net.minecraft.class_7924;

public final class TSItems {
    private TSItems() {
    }

    private static final DeferredRegister<class_1792> ITEMS =
            DeferredRegister.create(TSCompat.MOD_ID, class_7924.field_41197);

    /**
     * Stacks to 16 and uses the rarity class_1814.field_8903.
     */
    public static final RegistrySupplier<class_1792> JOESTAR_BLOOD = ITEMS.register("joestar_blood",
            () -> new JoestarBloodItem(new class_1792.class_1793()
                    .method_7889(16)
                    .method_7894(class_1814.field_8903)));

    /**
     * The jcraft tab is named by registry key, so this class needs no reference to the tab object.
     */
    private static final class_5321<class_1761> JCRAFT_TAB = class_5321.method_29179(
            class_7924.field_44688, new class_2960("jcraft", "general"));

    /** Vampire lair loot tables that can contain the blood: table → chance. */
    private static final Map<class_2960, Float> VAMPIRE_LAIR_LOOT = Map.of(
            new class_2960("jcraft", "chests/vampire_lair/treasure"), 0.40F,
            new class_2960("jcraft", "chests/vampire_lair/night_stand"), 0.20F);

    public static void register() {
        ITEMS.register();
        CreativeTabRegistry.append(JCRAFT_TAB, JOESTAR_BLOOD);
        CreativeTabRegistry.append(class_7706.field_41061, JOESTAR_BLOOD);
        // Every loot table load passes through onLootTableLoad, which acts only on the ids in
        // VAMPIRE_LAIR_LOOT.
        LootEvent.MODIFY_LOOT_TABLE.register(TSItems::onLootTableLoad);
    }

    private static void onLootTableLoad(class_60 lootData, class_2960 id, LootEvent.LootTableModificationContext context,
                                        boolean builtin) {
        // Any other table id gives null and that table is left untouched.
        Float chance = VAMPIRE_LAIR_LOOT.get(id);
        if (chance != null) {
            // A separate pool leaves existing loot alone: one roll of one blood entry, kept only
            // if the random chance passes, so a treasure chest gets it 40 percent of the time and
            // a night stand 20 percent.
            context.addPool(class_55.method_347()
                    .method_352(class_44.method_32448(1.0F))
                    .method_351(class_77.method_411(JOESTAR_BLOOD.get()))
                    .method_356(class_219.method_932(chance)));
        }
    }
}
