// Stand-in for Minecraft 1.20.1's Level (intermediary class_1937): only the members this project
// calls, doing the plain work: its dimension key, its entities by id, a set of solid block
// positions (the only blocks here; a test fills it) for clipping and collision, and chunks; sounds
// and game events are dropped.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_2378<class_1937>> DIMENSION = class_5321.method_29180(new class_2960("dimension"));
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(DIMENSION, new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(DIMENSION, new class_2960("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(DIMENSION, new class_2960("the_end"));

    private final class_5321<class_1937> dimension;
    private final boolean clientSide;
    /** Stand-in only: entities by id, solid blocks, chunks, and what was played here. */
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    public Set<class_2338> solid = new HashSet<>();
    private final Map<Long, class_2818> chunks = new HashMap<>();

    protected class_1937(class_5321<class_1937> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public class_5321<class_1937> method_27983() { return dimension; }
    public boolean method_8608() { return clientSide; }
    /**
     * Always null here, even for a level that is not client side; Minecraft's server levels return
     * their server.
     */
    public MinecraftServer method_8503() { return null; }
    public class_1297 method_8469(int id) { return entities.get(id); }

    /** Adds the entity to this level. */
    public boolean method_8649(class_1297 entity) {
        entity.level = this;
        entities.put(entity.method_5628(), entity);
        return true;
    }

    /** Stand-in only: the entities in this level, in the order they were added. */
    public List<class_1297> entities() {
        return new ArrayList<>(entities.values());
    }

    public Iterable<class_1297> method_27909() {
        return entities();
    }

    /** Stand-in only: the entities whose boxes overlap the box. */
    public List<class_1297> entitiesIn(class_238 box) {
        return entities().stream().filter(e -> e.method_5829().intersects(box)).toList();
    }

    public List<? extends class_1657> method_18456() {
        return entities().stream().filter(e -> e instanceof class_1657).map(e -> (class_1657) e).toList();
    }

    public boolean method_8587(class_1297 entity, class_238 box) {
        // Only the solid set collides here; unlike Minecraft, entities and the world border never
        // block the box.
        for (class_2338 p : solid) {
            if (new class_238(p.method_10263(), p.method_10264(), p.method_10260(), p.method_10263() + 1,
                    p.method_10264() + 1, p.method_10260() + 1).intersects(box)) return false;
        }
        return true;
    }

    /** The first solid block along the ray, or a miss at its end. */
    public class_3965 method_17742(class_3959 ctx) {
        class_3965 best = null;
        double bestDistance = Double.MAX_VALUE;
        // Each solid position is a full cube here, and the context's block and fluid modes are
        // ignored, unlike Minecraft's block shapes.
        for (class_2338 p : solid) {
            Optional<class_243> hit = new class_238(p.method_10263(), p.method_10264(), p.method_10260(),
                    p.method_10263() + 1, p.method_10264() + 1, p.method_10260() + 1).clip(ctx.from, ctx.to);
            if (hit.isPresent() && hit.get().method_1022(ctx.from) < bestDistance) {
                bestDistance = hit.get().method_1022(ctx.from);
                best = new class_3965(hit.get(), p, false);
            }
        }
        return best != null ? best : new class_3965(ctx.to, class_2338.containing(ctx.to.field_1352, ctx.to.field_1351, ctx.to.field_1350), true);
    }

    /** The chunk holding the position. */
    public class_2818 method_8500(class_2338 pos) {
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        return chunks.computeIfAbsent(((long) cx << 32) ^ (cz & 0xFFFFFFFFL), k -> new class_2818(this, cx, cz));
    }

    /** Plays the sound (dropped: nothing is heard here). */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source,
                             float volume, float pitch) {}
}
