// Stand-in for Minecraft 1.20.1's client Minecraft (intermediary class_310): the one integrated
// client, joined to a server player of the stand-in server; only the members this project calls
// or a mixin targets, plus stand-in-only join/leave/tick/renderFrame/useKey that drive it.
package net.minecraft;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import java.awt.image.BufferedImage;
import net.arna.jcraft.client.events.JClientEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public class_636 field_1761;
    private class_634 connection;
    public final class_329 field_1705 = new class_329(this);
    public class_1297 field_1719;
    /** Stand-in only: whether the game is paused (a pause screen in single player). */
    public boolean paused;
    private final class_1041 window = new class_1041(480, 270);
    private final class_4184 camera = new class_4184();
    /** The right-click delay; public so a check can see whether the vanilla use ran. */
    public int field_1752;
    private float partialTick;
    private class_3222 serverPlayer;
    private double[] synced;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    public boolean method_1493() {
        return paused;
    }

    public class_1297 method_1560() {
        return field_1719;
    }

    public float method_1488() {
        return partialTick;
    }

    public class_634 method_1562() {
        return connection;
    }

    /** Stand-in only: the camera of the game renderer. */
    public class_4184 camera() {
        return camera;
    }

    /** Stand-in only: the server player this client plays as, or null. */
    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    /** Stand-in only: joins the world as this server player, as logging in would. */
    public void join(class_3222 player) {
        if (serverPlayer != null) {
            leave();
        }
        serverPlayer = player;
        field_1687 = new class_638(player);
        field_1724 = new class_746(field_1687, player);
        field_1719 = field_1724;
        field_1761 = new class_636();
        connection = new class_634(player);
        synced = pose(field_1724);
        ClientPlayerEvent.CLIENT_PLAYER_JOIN.invoker().join(field_1724);
    }

    /** Stand-in only: leaves the world. */
    public void leave() {
        if (field_1724 != null) {
            ClientPlayerEvent.CLIENT_PLAYER_QUIT.invoker().quit(field_1724);
        }
        field_1724 = null;
        field_1687 = null;
        field_1719 = null;
        field_1755 = null;
        field_1761 = null;
        connection = null;
        serverPlayer = null;
    }

    /** Stand-in only: a system or action-bar message reaching this client. */
    public void receiveMessage(class_2561 message, boolean overlay) {
        if (overlay) {
            field_1705.method_1758(message, false);
        }
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, overlay);
    }

    /**
     * Stand-in only: one client tick. The local player's movement goes to its server player as
     * movement packets would; when the client did not move it, the server's position (teleport,
     * knockback) comes back as the position packets would bring it.
     */
    public void tick() {
        if (field_1724 != null && serverPlayer != null) {
            // The old position is where the next frames interpolate from.
            field_1724.field_6014 = field_1724.method_23317();
            field_1724.field_6036 = field_1724.method_23318();
            field_1724.field_5969 = field_1724.method_23321();
            double[] now = pose(field_1724);
            class_1297 from = java.util.Arrays.equals(now, synced) ? serverPlayer : field_1724;
            class_1297 to = from == serverPlayer ? field_1724 : serverPlayer;
            to.method_5814(from.method_23317(), from.method_23318(), from.method_23321());
            to.method_36456(from.method_36454());
            to.method_36457(from.method_36455());
            synced = pose(field_1724);
        }
        // Minecraft's tick counts field_1752 down by one each tick, but this tick leaves it as it
        // is.
        field_1705.tick();
        if (field_1687 != null) {
            JClientEvents.tickClient();
        }
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
    }

    private static double[] pose(class_1297 e) {
        return new double[]{e.method_23317(), e.method_23318(), e.method_23321(), e.method_36454(), e.method_36455()};
    }

    /** Stand-in only: renders one frame (camera, then the HUD) into an image of the window's size. */
    public BufferedImage renderFrame(float partialTick) {
        this.partialTick = partialTick;
        BufferedImage image = new BufferedImage(window.method_4486(), window.method_4502(), BufferedImage.TYPE_INT_ARGB);
        class_332 graphics = new class_332(image);
        graphics.method_25294(0, 0, image.getWidth(), image.getHeight(), 0xFF303840);
        if (field_1687 != null && field_1719 != null) {
            class_5498 type = field_1690.method_31044();
            camera.method_19321(field_1687, field_1719, type != class_5498.field_26664,
                    type == class_5498.field_26666, partialTick);
            field_1705.method_1753(graphics, partialTick);
        }
        graphics.dispose();
        return image;
    }

    /** Stand-in only: one tick of a click of the use key, as handleKeybinds plays it (the click, then the held key). */
    public void useKey() {
        method_1583();
        if (field_1752 == 0) {
            method_1583();
        }
    }

    private void method_1583() {
        // Vanilla starts the right-click delay and uses the held item; nothing here needs the use.
        field_1752 = 4;
    }
}
