/*
 * Handles client input for the timestop grab and drives the per-tick and logout upkeep of the
 * client-side state holders. A use-key press either asks the server to release a held entity or,
 * with an empty main hand inside the player's own running timestop, ray-picks a frozen entity and
 * sends its id in a grab request. The server decides the outcome; this side only sends requests,
 * and it reads server-delivered settings through ClientSettings.
 */
package net.evrarex.tscompat.client;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.client.util.JClientUtils;
import net.arna.jcraft.common.util.DimensionData;
import net.arna.jcraft.common.util.JUtils;
import net.evrarex.tscompat.grab.GrabManager;
import net.evrarex.tscompat.network.GrabRequestPacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.minecraft.class_1297;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

public final class ClientEvents {

    /**
     * Must be called once during client setup; calling it again would register each handler a
     * second time.
     */
    public static void register() {
        ClientTickEvent.CLIENT_POST.register(ClientEvents::onClientTick);
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> onLogout());
    }

    /**
     * Handles a use-key press. Returns true when the grab system consumed the input.
     */
    public static boolean onUseKey() {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) {
            return false;
        }

        // While holding, any use-key press releases.
        if (ClientGrabState.isHolding()) {
            TSNetwork.sendToServer(new GrabRequestPacket(GrabRequestPacket.RELEASE));
            return true;
        }

        // Otherwise only a bare fist grabs frozen targets, and only inside the
        // player's own running timestop.
        if (!player.method_6047().method_7960() || !ClientSettings.grabEnabled()
                || !hasOwnTimestop(player)) {
            return false;
        }

        // Reach comes from the server's settings when they have arrived, otherwise from the local
        // config.
        class_1297 target = pickFrozenEntity(player, ClientSettings.grabReach());
        if (target != null) {
            TSNetwork.sendToServer(new GrabRequestPacket(target.method_5628()));
            return true;
        }
        return false;
    }

    private static void onClientTick(class_310 mc) {
        // Nothing runs while the client is paused, so counter windows and the clash heartbeat do
        // not count down then.
        if (!mc.method_1493()) {
            ClientImmunity.tick();
            TimeStopCounter.tick(mc);
            ClientClash.tick(mc);
        }
    }

    private static void onLogout() {
        // Resets everything tied to the old connection, so the next server starts with local
        // config values, no held entity and no leftover clash overlay or camera.
        ClientGrabState.setHolding(false);
        ClientImmunity.clear();
        ClientSettings.clear();
        TimeStopCounter.clear();
        ClientClash.clear();
    }

    private static boolean hasOwnTimestop(class_746 player) {
        for (DimensionData timestop : JClientUtils.activeTimestops) {
            // Compares by identity with the local player, and a timer of zero counts as finished.
            if (timestop.getUser() == player && timestop.getTimer() > 0) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private static class_1297 pickFrozenEntity(class_746 player, double reach) {
        class_243 eye = player.method_33571();
        class_243 look = player.method_5828(1.0F);
        double maxDist = reach;

        // Clamp the ray end to the first block hit so nothing is grabbed through walls.
        class_239 blockHit = player.method_5745(reach, 1.0F, false);
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            maxDist = blockHit.method_17784().method_1022(eye);
        }
        class_243 end = eye.method_1019(look.method_1021(maxDist));

        // The search box is the player's bounds stretched along the look ray and grown by one
        // block on each side, so entities near the ray are tested too.
        class_238 box = player.method_5829().method_18804(look.method_1021(maxDist)).method_1014(1.0);
        StandEntity<?, ?> ownStand = JUtils.getStand(player);

        class_3966 entityHit = class_1675.method_18075(player, eye, end, box,
                e -> e != ownStand
                        && GrabManager.isGrabbableType(e, ClientSettings.grabProjectiles())
                        && e.method_5805()
                        && JUtils.isAffectedByTimeStop(e),
                maxDist * maxDist);
        return entityHit == null ? null : entityHit.method_17782();
    }

    private ClientEvents() {
    }
}
