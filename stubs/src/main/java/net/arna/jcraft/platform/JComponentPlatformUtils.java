// Stand-in for JCraft's JComponentPlatformUtils: the components JCraft attaches to entities and levels,
// kept per object. The LocalPlayer's synced components (stand, cooldowns) are its server player's.
package net.arna.jcraft.platform;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.component.living.CommonTimeStopComponent;
import net.arna.jcraft.api.component.world.CommonShockwaveHandlerComponent;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_746;

public final class JComponentPlatformUtils {
    private JComponentPlatformUtils() {}

    private static final Map<class_1297, CommonTimeStopComponent> TIME_STOP = new IdentityHashMap<>();
    private static final Map<class_1297, CommonCooldownsComponent> COOLDOWNS = new IdentityHashMap<>();
    private static final Map<class_1297, CommonStandComponent> STANDS = new IdentityHashMap<>();
    private static final Map<class_1937, CommonShockwaveHandlerComponent> SHOCKWAVES = new IdentityHashMap<>();

    public static Optional<CommonTimeStopComponent> getTimeStopData(class_1297 entity) {
        return entity == null ? Optional.empty()
                : Optional.of(TIME_STOP.computeIfAbsent(entity, e -> new CommonTimeStopComponent()));
    }

    public static CommonCooldownsComponent getCooldowns(class_1297 entity) {
        return synced(COOLDOWNS, entity, e -> new CommonCooldownsComponent());
    }

    public static CommonStandComponent getStandComponent(class_1297 entity) {
        return synced(STANDS, entity, e -> new CommonStandComponent());
    }

    public static CommonShockwaveHandlerComponent getShockwaveHandler(class_1937 level) {
        return SHOCKWAVES.computeIfAbsent(level, l -> new CommonShockwaveHandlerComponent());
    }

    private static <T> T synced(Map<class_1297, T> map, class_1297 entity, Function<class_1297, T> create) {
        if (entity instanceof class_746 && class_310.method_1551().serverPlayer() != null) {
            entity = class_310.method_1551().serverPlayer();
        }
        return map.computeIfAbsent(entity, create);
    }

    /** Stand-in helper, one server tick: cooldowns and server-side freezes count down; removed entities are dropped. */
    public static void tick() {
        COOLDOWNS.values().forEach(CommonCooldownsComponent::tick);
        TIME_STOP.forEach((entity, data) -> {
            if (data.getTicks() > 0 && (entity.method_37908() == null || !entity.method_37908().method_8608())) data.setTicks(data.getTicks() - 1);
        });
        TIME_STOP.keySet().removeIf(class_1297::method_31481);
        COOLDOWNS.keySet().removeIf(class_1297::method_31481);
        STANDS.keySet().removeIf(class_1297::method_31481);
    }
}
