// Stand-in for Minecraft 1.20.1's DimensionDataStorage (intermediary class_26): saved data by name;
// saving keeps each dirty one's tag in memory (as the world's data/<name>.dat files would hold it),
// and after reload() the data is loaded back from those tags.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    /** Stand-in only: the saved tags by name. */
    public final Map<String, class_2487> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> load, Supplier<T> create, String name) {
        class_18 data = loaded.get(name);
        if (data == null) {
            class_2487 tag = saved.get(name);
            data = tag != null ? load.apply(tag.method_10562("data")) : create.get();
            loaded.put(name, data);
        }
        return (T) data;
    }

    /** Stand-in only: saves each dirty data's tag. */
    public void saveAll() {
        loaded.forEach((name, data) -> {
            if (!data.method_79()) return;
            class_2487 tag = new class_2487();
            tag.method_10566("data", data.method_75(new class_2487()));
            saved.put(name, tag);
            data.method_78(false);
        });
    }

    /** Stand-in only: forgets the loaded data, so the next get loads it from the saved tags. */
    public void reload() {
        loaded.clear();
    }
}
