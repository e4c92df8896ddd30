package net.evrarex.tscompat.client;

import java.util.Locale;

import net.evrarex.tscompat.network.ClashInputPacket;
import net.evrarex.tscompat.network.ClashStatePacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_465;
import net.minecraft.class_5498;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side clash state: renders the split-bar quicktime HUD, reads the
 * barrage keybind as raw clicks and drives the orbiting clash camera.
 */
public final class ClientClash {

    /** JCraft's stand-attack keybind: the rapid, spammed-to-a-flurry one. */
    private static final String BARRAGE_KEY_NAME = "key.jcraft.barrage";

    private static final int OWN_COLOR_LIGHT = 0xFF9ED8FF;
    private static final int RIVAL_COLOR_LIGHT = 0xFFFF9A8F;
    private static final int GOLD = 0xFFFFD24A;

    private static final int BAR_WIDTH = 220;
    private static final int BAR_BOTTOM_OFFSET = 92; // above the hotbar
    /**
     * Counted in client ticks; going past this with no active packet ends the clash locally.
     */
    private static final int STALE_TICKS = 10;       // half a second without updates

    @Nullable
    private static ClashStatePacket state;
    /** Last state of a decided clash, kept while the camera lingers on it. */
    @Nullable
    private static ClashStatePacket finisherState;
    /**
     * Counts down in tick; the camera is released when it reaches zero.
     */
    private static int finisherTicks;
    private static final int FINISHER_CAMERA_TICKS = 10;
    private static int sinceUpdate;
    private static float shownBalance;
    private static float previousShownBalance;
    private static int shake;
    private static int age;

    @Nullable
    private static class_304 barrageKey;

    /** Perspective to restore once the clash camera ends; null while it is off. */
    @Nullable
    private static class_5498 cameraBefore;
    private static int cameraTicks;
    private static float cameraStartYaw;

    private static final float ORBIT_SPEED = 2.0F;         // degrees per tick
    private static final double ORBIT_RADIUS_START = 3.0;
    private static final double ORBIT_RADIUS = 5.5;
    private static final double ORBIT_HEIGHT = 1.6;
    private static final int ORBIT_ZOOM_TICKS = 20;

    public record CameraPose(class_243 position, float yRot, float xRot) {
    }

    public static boolean isActive() {
        return state != null;
    }

    public static void update(ClashStatePacket packet) {
        if (packet.active()) {
            // Only the first active packet of a clash resets state; later packets just replace it
            // and reset the staleness count.
            if (state == null) {
                // Swallow any clicks buffered before the clash started, or the
                // first ticks would spend stale mash presses.
                class_310 mc = class_310.method_1551();
                drainClicks(mc);
                // Input is ignored while a screen is open, so close containers.
                if (mc.field_1724 != null && mc.field_1755 instanceof class_465) {
                    mc.field_1724.method_7346();
                }
                // Setting both values avoids the bar sweeping in from its last clash position.
                shownBalance = previousShownBalance = packet.balance();
                finisherState = null;
                finisherTicks = 0;
                startCamera(mc, packet);
            }
            state = packet;
            sinceUpdate = 0;
        } else {
            // A decided clash keeps the camera on the last state for a moment.
            boolean finisher = packet.result() == ClashStatePacket.RESULT_WIN
                    || packet.result() == ClashStatePacket.RESULT_LOSE;
            // A finisher shot needs a running clash camera to linger on; without one there is
            // nothing to hold.
            if (finisher && state != null && cameraBefore != null) {
                finisherState = state;
                finisherTicks = FINISHER_CAMERA_TICKS;
            } else {
                endCamera();
            }
            state = null;
        }
    }

    public static void tick(class_310 mc) {
        age++;
        // Decrements only while positive, so endCamera runs once, on the tick the count reaches
        // zero.
        if (finisherTicks > 0 && --finisherTicks == 0) {
            endCamera();
        }
        if (shake > 0) {
            shake--;
        }
        ClashStatePacket current = state;
        if (current == null) {
            return;
        }
        // The push messages are a heartbeat: if they stop, drop the clash
        // locally so a dead overlay cannot linger.
        if (++sinceUpdate > STALE_TICKS || mc.field_1724 == null) {
            state = null;
            endCamera();
            return;
        }

        cameraTicks++;
        previousShownBalance = shownBalance;
        // Moves half the remaining gap per tick, so a jump from 0 to 1 shows as 0.5, 0.75, 0.875
        // and so on.
        shownBalance += (current.balance() - shownBalance) * 0.5f;

        // No input while a screen (inventory, chat, pause) is open.
        if (mc.field_1755 != null) {
            return;
        }

        class_304 barrage = barrageKey(mc);
        // method_1436 consumes one buffered press per call, so the loop sends one packet per
        // click, even several per tick.
        while (barrage != null && barrage.method_1436()) {
            // -1 marks a barrage press, 0..3 the direction keys.
            TSNetwork.sendToServer(new ClashInputPacket(ClashInputPacket.MASH));
            shake = 3;
        }

        class_304[] directions = directionKeys(mc);
        // Each index 0..3 matches the order in directionKeys; the server reads the same order.
        for (int i = 0; i < directions.length; i++) {
            while (directions[i].method_1436()) {
                TSNetwork.sendToServer(new ClashInputPacket(i));
            }
        }
    }

    public static void render(class_332 g, float partialTick, int width, int height) {
        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;
        ClashStatePacket current = state;

        // height minus 92 keeps the bar above the hotbar in any window size.
        int y0 = height - BAR_BOTTOM_OFFSET;
        if (current == null) {
            return;
        }

        int x0 = width / 2 - BAR_WIDTH / 2;
        if (shake > 0) {
            x0 += (age % 2 == 0) ? 1 : -1;
        }

        float balance = class_3532.method_16439(partialTick, previousShownBalance, shownBalance);
        // Balance -1..1 moves the seam from x0 to x0+220; balance 0 puts it at the center, x0+110.
        int split = x0 + Math.round(BAR_WIDTH / 2f + balance * BAR_WIDTH / 2f);
        split = class_3532.method_15340(split, x0, x0 + BAR_WIDTH);

        // Title above the bar, then one line with your label, the time left and
        // the rival ("YOU  4.2s  Rival (Star Platinum)"). The opponent's name
        // drops its stand part when the centered layout will not fit it.
        class_2561 title = class_2561.method_43471("tscompat.clash.title");
        g.method_51439(font, title, (width - font.method_27525(title)) / 2, y0 - 34,
                (age / 3) % 2 == 0 ? GOLD : 0xFFFFFFFF, true);

        g.method_51433(font, class_2561.method_43471("tscompat.clash.you").getString(),
                x0, y0 - 11, OWN_COLOR_LIGHT, true);
        String time = String.format(Locale.ROOT, "%.1fs", Math.max(0, current.ticksLeft()) / 20f);
        g.method_51433(font, time, (width - font.method_1727(time)) / 2, y0 - 11, 0xFFFFFFFF, true);
        // Room left between the right half of the centered timer, measured at its widest form
        // "00.0s", and the bar's right edge, less a 6-pixel gap.
        int room = x0 + BAR_WIDTH - (width + font.method_1727("00.0s")) / 2 - 6;
        String rival = fit(font, current.opponent(), current.opponentStand(), room);
        g.method_51433(font, rival, x0 + BAR_WIDTH - font.method_1727(rival), y0 - 11,
                RIVAL_COLOR_LIGHT, true);

        ClashBars.draw(g, x0, y0, BAR_WIDTH, split, age + partialTick);
        g.method_25294(x0 + BAR_WIDTH / 2, y0 - 3, x0 + BAR_WIDTH / 2 + 1, y0, 0xFFFFFFFF);

        // Centered mash prompt, flashier than the rest so it pulls the eye.
        class_304 barrage = barrageKey(mc);
        class_2561 keyName = barrage != null
                ? barrage.method_16007() : class_2561.method_43470("?");
        class_2561 mash = class_2561.method_43469("tscompat.clash.mash", keyName);
        g.method_51439(font, mash, (width - font.method_27525(mash)) / 2, y0 - 22,
                (age / 2) % 2 == 0 ? 0xFFFFFFFF : GOLD, true);

        // Directional prompt above the mash line: the key to press in a box,
        // with a draining timer under it.
        if (current.prompt() >= 0 && current.prompt() < 4) {
            // The prompt is range-checked first because it indexes the four direction keys.
            renderPrompt(g, font, width, y0 - 80, directionKeys(mc)[current.prompt()], current);
        }
    }

    private static String fit(class_327 font, String name, String stand, int room) {
        String full = stand.isEmpty() ? name : name + " (" + stand + ")";
        if (font.method_1727(full) <= room) {
            return full;
        }
        if (font.method_1727(name) <= room) {
            return name;
        }
        // Last resort cuts the name so the name plus "..." fits in room.
        return font.method_27523(name, room - font.method_1727("...")) + "...";
    }

    private static void renderPrompt(class_332 g, class_327 font, int width, int y,
                                     class_304 key, ClashStatePacket current) {
        class_2561 now = class_2561.method_43471("tscompat.clash.now");
        g.method_51439(font, now, (width - font.method_27525(now)) / 2, y, GOLD, true);

        String label = key.method_16007().getString().toUpperCase(Locale.ROOT);
        int boxSize = 24;
        int boxX = width / 2 - boxSize / 2;
        int boxY = y + 11;
        // Gold rim, dark interior, white key label. Short labels draw at double
        // size; longer ones stay at normal size.
        g.method_25294(boxX - 1, boxY - 1, boxX + boxSize + 1, boxY + boxSize + 1, GOLD);
        g.method_25294(boxX, boxY, boxX + boxSize, boxY + boxSize, 0xE0101010);
        g.method_51448().method_22903();
        // Labels wider than 10 pixels would overflow the 24-pixel box at double size.
        float scale = font.method_1727(label) > 10 ? 1 : 2;
        g.method_51448().method_46416(width / 2f, boxY + boxSize / 2f, 0);
        g.method_51448().method_22905(scale, scale, 1);
        // Drawn around the translated origin; -4 centers the text vertically at the current scale.
        g.method_51433(font, label, -font.method_1727(label) / 2, -4, 0xFFFFFFFF, true);
        g.method_51448().method_22909();

        // Shrinking timer line under the box: your reaction budget at a glance.
        float left = class_3532.method_15363(current.promptTicks()
                / (float) Math.max(1, current.promptTotal()), 0, 1);
        int timerWidth = Math.round(boxSize * left);
        g.method_25294(boxX, boxY + boxSize + 3, boxX + timerWidth, boxY + boxSize + 5, GOLD);
    }

    /**
     * Built fresh from the options on each call, so a rebound key is picked up at once.
     */
    private static class_304[] directionKeys(class_310 mc) {
        return new class_304[]{mc.field_1690.field_1894, mc.field_1690.field_1913,
                mc.field_1690.field_1881, mc.field_1690.field_1849};
    }

    @Nullable
    private static class_304 barrageKey(class_310 mc) {
        // The lookup is cached once it finds the key; while the key is missing it repeats the
        // search on every call.
        if (barrageKey == null) {
            for (class_304 key : mc.field_1690.field_1839) {
                if (BARRAGE_KEY_NAME.equals(key.method_1431())) {
                    barrageKey = key;
                    break;
                }
            }
        }
        return barrageKey;
    }

    private static void drainClicks(class_310 mc) {
        class_304 barrage = barrageKey(mc);
        while (barrage != null && barrage.method_1436()) {
            // discard
        }
        for (class_304 key : directionKeys(mc)) {
            while (key.method_1436()) {
                // discard
            }
        }
    }

    public static void clear() {
        state = null;
        endCamera();
    }

    private static void startCamera(class_310 mc, ClashStatePacket packet) {
        if (mc.field_1724 == null || !TSClientConfig.clashCamera()) {
            return;
        }
        // Keep the first saved perspective if a finisher shot is still running.
        if (cameraBefore == null) {
            // Changing perspective is done after saving it, so the saved value is the player's own
            // choice.
            cameraBefore = mc.field_1690.method_31044();
        }
        mc.field_1690.method_31043(class_5498.field_26665);
        cameraTicks = 0;
        class_1297 opponent = mc.field_1687 == null ? null : mc.field_1687.method_8469(packet.opponentId());
        if (opponent != null) {
            // Start the orbit from the direction of the opponent.
            double dx = opponent.method_23317() - mc.field_1724.method_23317();
            double dz = opponent.method_23321() - mc.field_1724.method_23321();
            // atan2 in degrees minus 90 turns the offset into a Minecraft yaw facing the opponent.
            cameraStartYaw = (float) (class_3532.method_15349(dz, dx) * 57.295776F) - 90.0F;
        } else {
            cameraStartYaw = mc.field_1724.method_36454();
        }
    }

    private static void endCamera() {
        // Clearing the finisher first makes endCamera a full reset, even when no perspective was
        // saved.
        finisherState = null;
        finisherTicks = 0;
        if (cameraBefore != null) {
            class_310.method_1551().field_1690.method_31043(cameraBefore);
            cameraBefore = null;
        }
    }

    /**
     * Camera orbiting the midpoint of both fighters while a clash (or its
     * finisher shot) runs, pulled in front of any block in the way; null when
     * the clash camera is not in use.
     */
    @Nullable
    public static CameraPose cameraPose(float partialTick) {
        class_310 mc = class_310.method_1551();
        ClashStatePacket current = state != null ? state : finisherState;
        if (current == null || cameraBefore == null || mc.field_1724 == null || mc.field_1687 == null) {
            return null;
        }
        // The finisher shot holds still.
        if (state == null) {
            // With no live state, cameraTicks no longer advances, so a zero partial tick freezes
            // the shot.
            partialTick = 0.0F;
        }
        class_243 self = mc.field_1724.method_30950(partialTick);
        class_1297 opponent = mc.field_1687.method_8469(current.opponentId());
        class_243 center = opponent != null
                ? self.method_35590(opponent.method_30950(partialTick), 0.5)
                : self.method_1019(mc.field_1724.method_5720().method_18805(1.5, 0.0, 1.5));
        center = center.method_1031(0.0, 1.2, 0.0);

        float time = cameraTicks + partialTick;
        float yaw = cameraStartYaw + time * ORBIT_SPEED;
        // Smoothstep zoom out from the start radius to the orbit radius.
        float zoom = class_3532.method_15363(time / ORBIT_ZOOM_TICKS, 0.0F, 1.0F);
        // Smoothstep: time 10 gives zoom 0.5, so radius is 4.25 halfway between 3.0 and 5.5.
        zoom = zoom * zoom * (3.0F - 2.0F * zoom);
        double radius = class_3532.method_16436(zoom, ORBIT_RADIUS_START, ORBIT_RADIUS);

        float yawRad = yaw * 0.017453292F;
        class_243 forward = new class_243(-class_3532.method_15374(yawRad), 0.0, class_3532.method_15362(yawRad));
        class_243 wanted = center.method_1020(forward.method_1021(radius)).method_1031(0.0, ORBIT_HEIGHT, 0.0);

        class_239 hit = mc.field_1687.method_17742(new class_3959(center, wanted,
                class_3959.class_3960.field_23142, class_3959.class_242.field_1348, mc.field_1724));
        class_243 position = wanted;
        if (hit.method_17783() != class_239.class_240.field_1333) {
            position = hit.method_17784()
                    .method_1019(center.method_1020(hit.method_17784()).method_1029().method_1021(0.3));
        }

        class_243 look = center.method_1020(position);
        // Pitch is the angle of the look vector below its horizontal length; a positive value
        // looks down.
        float pitch = (float) (class_3532.method_15349(-look.field_1351, look.method_37267()) * 57.295776F);
        return new CameraPose(position, yaw, pitch);
    }

    private ClientClash() {
    }
}
