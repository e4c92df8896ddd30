// Stand-in for Architectury API's CreativeTabRegistry: the items appended to each creative tab.
package dev.architectury.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.class_1761;
import net.minecraft.class_1935;
import net.minecraft.class_5321;

public final class CreativeTabRegistry {
    private static final Map<class_5321<class_1761>, List<Supplier<? extends class_1935>>> TABS = new HashMap<>();

    private CreativeTabRegistry() {}

    public static void append(class_5321<class_1761> tab, Supplier<? extends class_1935> item) {
        TABS.computeIfAbsent(tab, k -> new ArrayList<>()).add(item);
    }

    /** Stand-in only: the items appended to a tab, in order. */
    public static List<class_1935> entries(class_5321<class_1761> tab) {
        return TABS.getOrDefault(tab, List.of()).stream().<class_1935>map(Supplier::get).toList();
    }
}
