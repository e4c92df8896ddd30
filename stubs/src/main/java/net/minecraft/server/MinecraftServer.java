// Stand-in for Minecraft 1.20.1's MinecraftServer (same name in intermediary): a server in memory
// over a world folder, with the three levels, the player list and the command dispatcher; only the
// members this project calls, plus stand-in-only start/tick/stop, players joining and leaving,
// command lines run, and command sources, which a launcher or a test drives.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.stub.StubLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324();
    private final class_2170 commands = new class_2170();

    /** Stand-in only: a server of the world in that folder; its commands are registered here. */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            levels.put(key, new class_3218(this, key));
        }
        CommandRegistrationEvent.EVENT.invoker().register(commands.method_9235(), new class_7157() {},
                class_2170.class_5364.field_25419);
    }

    public class_3324 method_3760() { return playerList; }
    public class_3218 method_30002() { return levels.get(class_1937.field_25179); }
    public class_3218 method_3847(class_5321<class_1937> key) { return levels.get(key); }

    public Path method_27050(class_5218 resource) {
        return worldDir.resolve(resource.id).normalize();
    }

    /**
     * Stand-in only: fires server starting, once the mods have run their init (JCraft Additions too,
     * when it counts as loaded).
     */
    public void start() {
        StubLoader.runEntrypoints();
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(this);
    }

    /** Stand-in only: one server tick: each level ticks, then the post-tick event. */
    public void tick() {
        for (class_3218 level : new ArrayList<>(levels.values())) level.method_18765(() -> true);
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    /** Stand-in only: fires server stopping, then saves the levels' data. */
    public void stop() {
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
        for (class_3218 level : levels.values()) level.method_17983().saveAll();
    }

    /** Stand-in only: a player joining, placed in the overworld at 0, 0, 0. */
    public class_3222 addPlayer(String name) {
        return addPlayer(name, false);
    }

    /**
     * Stand-in only: a player joining; with {@code integrated} the integrated client joins as this
     * player first, as in single-player, so it gets what is sent on join.
     */
    public class_3222 addPlayer(String name, boolean integrated) {
        class_3222 player = new class_3222(this, method_30002(), name);
        playerList.players.add(player);
        method_30002().method_8649(player);
        if (integrated) class_310.method_1551().join(player);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    /** Stand-in only: a player leaving. */
    public void removePlayer(class_3222 player) {
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        playerList.players.remove(player);
        player.method_31472();
        if (class_310.method_1551().serverPlayer() == player) class_310.method_1551().leave();
    }

    /** Stand-in only: the console's source (permission 4, not a player; messages to System.out). */
    public class_2168 createCommandSourceStack() {
        return new class_2168(this, null, 4);
    }

    /** Stand-in only: a player's source, with the player's permission level. */
    public class_2168 createCommandSourceStack(class_3222 player) {
        return new class_2168(this, player, player.permissionLevel);
    }

    /** Stand-in only: runs a command line (a leading / is dropped); errors go to the source as failures. */
    public int runCommand(class_2168 source, String line) {
        try {
            return commands.method_9235().execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }
}
