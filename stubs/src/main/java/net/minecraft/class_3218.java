// Stand-in for Minecraft 1.20.1's ServerLevel (intermediary class_3218): a level of the stand-in
// server; tick (method_18765, ServerLevelMixin's target) ticks its entities and block entities.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    /**
     * Stand-in only: entities whose tick is skipped; JCraft's time stop sets this (its frozen
     * entities), as its own hook on entity ticking does.
     */
    public static Predicate<class_1297> skipTick = e -> false;
    private final MinecraftServer server;
    private final class_3215 chunkSource = new class_3215(this);
    private final class_26 dataStorage;
    /** Stand-in only: the positions of block entities, ticked through their chunk each tick. */
    public final Set<class_2338> blockEntities = new HashSet<>();
    /** Stand-in only: how many times this level ticked. */
    public int ticks;

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        super(dimension, false);
        this.server = server;
        // the world folder's data/, the overworld's: no saved data here lives in another level
        dataStorage = new class_26(server.method_27050(class_5218.field_24188).resolve("data"));
    }

    @Override public MinecraftServer method_8503() { return server; }
    public class_3215 method_14178() { return chunkSource; }
    public class_26 method_17983() { return dataStorage; }

    @Override
    public List<class_3222> method_18456() {
        return entities().stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }

    /** Shows particles to the players here (dropped); returns how many players were sent them. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        return method_18456().size();
    }

    public void method_18765(BooleanSupplier hasTimeLeft) {
        ticks++;
        // Block entities tick before entities here, while Minecraft's ServerLevel ticks entities
        // first.
        for (class_2338 pos : blockEntities) method_8500(pos).tickBlockEntity(pos);
        for (class_1297 entity : entities()) {
            if (!entity.method_31481() && !skipTick.test(entity)) entity.method_5773();
        }
        entities.values().removeIf(class_1297::method_31481);
    }
}
