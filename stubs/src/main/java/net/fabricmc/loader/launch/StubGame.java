// Stand-in for the game Fabric Loader hands over to (Minecraft's single-player main loop):
// the mod's entrypoints, an integrated server started over the game directory, the client
// joined as player "Dev", 20 ticks a second, and console lines run as server commands.
// Loaded through the transforming class loader, so it sees the classes with mixins applied.
package net.fabricmc.loader.launch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.arna.jcraft.common.entity.stand.TheWorldEntity;
import net.fabricmc.loader.stub.StubLoader;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class StubGame {

    private static final long TICK_NANOS = 50_000_000L;
    private static final String END = "stop";

    private StubGame() {}

    public static void run() throws InterruptedException {
        StubLoader.runEntrypoints();
        MinecraftServer server = new MinecraftServer(StubLoader.gameDir());
        server.start();
        // the integrated client joins as "Dev" before the server's join handlers send it anything
        class_3222 player = server.addPlayer("Dev", true);
        // Dev has The World, so the practice commands have a stand to act on.
        new TheWorldEntity(server.method_30002()).summon(player);
        class_310 client = class_310.method_1551();

        // the console is read on its own thread; commands run on the game thread between ticks
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // input closed: stop as at end of input
            }
            lines.add(END);
        }, "Server console handler");
        console.setDaemon(true);
        console.start();

        long next = System.nanoTime();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                line = line.strip();
                if (line.startsWith("/")) {
                    line = line.substring(1);
                }
                if (line.equals(END)) {
                    server.removePlayer(player); // the client leaves too
                    server.stop();
                    return;
                }
                if (!line.isEmpty()) {
                    server.runCommand(server.createCommandSourceStack(), line);
                }
            }
            server.tick();
            client.tick();
            // Unlike Minecraft, which drops ticks once over two seconds behind, this never resets
            // next, so after a stall it ticks back to back until caught up.
            next += TICK_NANOS;
            TimeUnit.NANOSECONDS.sleep(next - System.nanoTime());
        }
    }
}
