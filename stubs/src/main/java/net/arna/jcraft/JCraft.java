// Stand-in for JCraft's main class (net.arna.jcraft.JCraft): its init (the server tick, frozen entities
// and blocks in a time stop not ticked, the server config load at server start) and
// beginTimestop/stopTimestop, written from this project's callers
// and the mixin JCraftMixin (six 96.0 literals x, y, z, x, y, z; getCooldowns(); the shader packet).
package net.arna.jcraft;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;
import java.util.ArrayList;
import java.util.List;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.network.s2c.ShaderActivationPacket;
import net.arna.jcraft.common.network.s2c.ShaderDeactivationPacket;
import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class JCraft {
    private JCraft() {}

    private static boolean initialized;

    /** JCraft's common init, run by the loader stand-in before this project's entrypoints. */
    public static void init() {
        if (initialized) return;
        initialized = true;
        JServerConfig.init();
        class_3218.skipTick = JUtils::isAffectedByTimeStop;
        class_2818.stopped = Timestops::isInTSRange;
        LifecycleEvent.SERVER_STARTING.register(server -> {
            Timestops.TIMESTOPS.clear();
            JServerConfig.load(server);
        });
        LifecycleEvent.SERVER_STOPPING.register(server -> Timestops.TIMESTOPS.clear());
        TickEvent.SERVER_POST.register(server -> {
            JComponentPlatformUtils.tick();
            Timestops.tick();
        });
    }

    /** Records the time stop; players in its box get the shader and a cooldown on the item they hold. */
    public static void beginTimestop(class_1309 timestopper, class_243 pos, class_3218 world, int duration) {
        Timestops.TIMESTOPS.removeIf(d -> d.getUser() == timestopper);
        Timestops.TIMESTOPS.add(new DimensionData(timestopper, pos, world.method_27983(), duration));
        double[] box = {pos.field_1352 - 96.0, pos.field_1351 - 96.0, pos.field_1350 - 96.0,
                pos.field_1352 + 96.0, pos.field_1351 + 96.0, pos.field_1350 + 96.0};
        for (class_1297 entity : entities(world)) {
            if (entity instanceof class_3222 player && Timestops.inBox(box, player)) {
                ShaderActivationPacket.send(player, timestopper, duration, ShaderActivationPacket.Type.ZA_WARUDO);
                class_1799 held = player.method_6047();
                if (!held.method_7960()) player.method_7357().method_7906(held.method_7909(), duration);
            }
        }
    }

    /** Ends the user's time stop: unfreezes its box and takes the shader off the players in it. */
    public static void stopTimestop(class_1297 timestopper, class_243 pos, class_3218 world) {
        Timestops.TIMESTOPS.removeIf(d -> d.getUser() == timestopper);
        double[] box = {pos.field_1352 - 96.0, pos.field_1351 - 96.0, pos.field_1350 - 96.0,
                pos.field_1352 + 96.0, pos.field_1351 + 96.0, pos.field_1350 + 96.0};
        for (class_1297 entity : entities(world)) {
            if (!Timestops.inBox(box, entity)) continue;
            JComponentPlatformUtils.getTimeStopData(entity).ifPresent(d -> d.setTicks(0));
            if (entity instanceof class_3222 player) {
                ShaderDeactivationPacket.send(player, ShaderActivationPacket.Type.ZA_WARUDO);
            }
        }
    }

    /** Stand-in helper: a snapshot of the level's entities. */
    public static List<class_1297> entities(class_1937 level) {
        List<class_1297> list = new ArrayList<>();
        level.method_27909().forEach(list::add);
        return list;
    }
}
