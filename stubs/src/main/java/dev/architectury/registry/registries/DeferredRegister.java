// Stand-in for Architectury API's DeferredRegister: entries made when register() is called.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

@SuppressWarnings("unchecked")
public final class DeferredRegister<T> {
    private final String modId;
    private final List<RegistrySupplier<T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId) {
        this.modId = modId;
    }

    /**
     * The registry key is ignored, so entries reach no game registry, unlike Architectury, which
     * registers them into that registry.
     */
    public static <T> DeferredRegister<T> create(String modId, class_5321<? extends class_2378<T>> registry) {
        return new DeferredRegister<>(modId);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> factory) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(new class_2960(modId, id), factory);
        entries.add((RegistrySupplier<T>) entry);
        if (registered) entry.value = factory.get();
        return entry;
    }

    public void register() {
        if (registered) return;
        registered = true;
        for (RegistrySupplier<T> entry : entries) entry.value = entry.factory.get();
    }
}
