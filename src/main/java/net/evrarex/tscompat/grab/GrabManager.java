package net.evrarex.tscompat.grab;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.evrarex.tscompat.TSConfig;
import net.evrarex.tscompat.TimeStopHelper;
import net.evrarex.tscompat.network.GrabStatePacket;
import net.evrarex.tscompat.network.HeldPositionPacket;
import net.evrarex.tscompat.network.TSNetwork;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side grabbing of entities frozen by a time stop. While a grab is
 * active, the held entity (and its partner) is moved each server tick to a
 * point along the holder's look direction.
 */
public final class GrabManager {

    /**
     * @param target   the grabbed entity
     * @param partner  moved along with the target while alive and in the same level
     * @param distance how far in front of the holder's eyes the target is held
     */
    private record Hold(class_1297 target, @Nullable class_1297 partner, double distance) {}

    /**
     * Added to the target's width so the hold point stays clear of the holder.
     */
    private static final double MIN_HOLD_DISTANCE = 1.5;
    /**
     * Keyed by holder UUID, so each player holds at most one entity. This map is touched only from
     * the server thread.
     */
    private static final Map<UUID, Hold> HOLDS = new HashMap<>();

    private GrabManager() {}

    public static boolean isGrabbableType(class_1297 entity, boolean projectiles) {
        return entity instanceof class_1309 || entity instanceof class_1676 && projectiles;
    }

    public static void handleRequest(class_3222 player, int entityId) {
        Hold held = HOLDS.get(player.method_5667());
        if (held != null) {
            // A second request releases the hold; a held projectile is first
            // aimed along the look direction.
            if (held.target() instanceof class_1676 projectile && projectile.method_5805()
                    && TSConfig.redirectProjectiles()) {
                aimProjectile(projectile, player);
            }
            // Released regardless of the entity id, so any request while holding lets go.
            release(player.method_5667(), player);
            return;
        }
        // A negative id is a release-only request that found nothing held.
        if (entityId < 0 || !TSConfig.grabEnabled() || !TimeStopHelper.hasOwnActiveTimestop(player)) {
            return;
        }
        class_1297 target = player.method_37908().method_8469(entityId);
        if (!canGrab(player, target)) {
            return;
        }
        double reach = TSConfig.grabReach();
        double distance = player.method_33571().method_1022(target.method_5829().method_1005());
        // Two blocks of slack beyond reach, because distance is measured to the box centre, not
        // its edge.
        if (distance > reach + 2) {
            return;
        }
        // Don't grab through walls: blocks must not be the first thing hit.
        class_243 eye = player.method_33571();
        class_3965 block = player.method_37908().method_17742(new class_3959(
                eye, target.method_5829().method_1005(),
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, player));
        // Half a block of tolerance lets the ray end inside the target's own block without
        // counting as a wall.
        if (block.method_17784().method_1022(eye) < distance - 0.5) {
            return;
        }
        // Hold at the current distance, clamped to the allowed range.
        double holdDistance = class_3532.method_15350(
                distance, MIN_HOLD_DISTANCE + target.method_17681(), reach);
        HOLDS.put(player.method_5667(), new Hold(target, TimeStopHelper.partner(target), holdDistance));
        TSNetwork.sendTo(player, new GrabStatePacket(true));
    }

    private static boolean canGrab(class_3222 player, @Nullable class_1297 target) {
        if (target == null || !isGrabbableType(target, TSConfig.grabProjectiles()) || !target.method_5805() || target == player) {
            return false;
        }
        // The holder's own Stand can't be grabbed.
        if (target == JUtils.getStand(player)) {
            return false;
        }
        // Only entities frozen by the time stop.
        if (!JUtils.isAffectedByTimeStop(target)) {
            return false;
        }
        // An entity already held, as target or partner, can't be taken by a second holder.
        if (isHeld(target)) {
            return false;
        }
        // With player grabbing off, nothing owned by a player can be grabbed.
        return TSConfig.grabPlayers() || !(TimeStopHelper.owner(target) instanceof class_1657);
    }

    private static boolean isHeld(class_1297 entity) {
        for (Hold hold : HOLDS.values()) {
            if (hold.target() == entity || hold.partner() == entity) {
                return true;
            }
        }
        return false;
    }

    public static void tick(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Hold>> iterator = HOLDS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Hold> entry = iterator.next();
            class_3222 holder = server.method_3760().method_14602(entry.getKey());
            Hold hold = entry.getValue();
            class_1297 target = hold.target();
            // The hold ends when the holder leaves, dies or loses the time stop, or when the
            // target dies, changes level or stops being frozen.
            if (holder == null || !holder.method_5805() || !TimeStopHelper.hasOwnActiveTimestop(holder)
                    || !target.method_5805() || target.method_37908() != holder.method_37908()
                    || !JUtils.isAffectedByTimeStop(target)) {
                iterator.remove();
                if (holder != null) {
                    TSNetwork.sendTo(holder, new GrabStatePacket(false));
                }
                continue;
            }
            class_243 desired = holder.method_33571().method_1019(
                    holder.method_5720().method_1021(hold.distance()));
            class_243 delta = desired.method_1020(target.method_5829().method_1005());
            // Under 1 cm of remaining offset is ignored, so a resting target isn't resent every
            // tick.
            if (delta.method_1027() < 1.0E-4) {
                continue;
            }
            // Clamp the move against block collisions of the target and its
            // partner, so both move by the same amount.
            class_1297 partner = hold.partner();
            boolean movePartner = partner != null && partner.method_5805()
                    && partner != holder && partner.method_37908() == target.method_37908();
            delta = collide(target, delta);
            if (movePartner) {
                // The partner's clamp is applied to the target's already clamped delta, so the
                // result fits both.
                delta = collide(partner, delta);
            }
            if (delta.method_1027() < 1.0E-6) {
                continue;
            }
            moveBy(target, delta);
            if (movePartner) {
                moveBy(partner, delta);
            }
        }
    }

    private static class_243 collide(class_1297 entity, class_243 delta) {
        // Stands skip block collision and can pass through walls.
        if (entity instanceof StandEntity) {
            return delta;
        }
        return class_1297.method_20736(entity, delta, entity.method_5829(),
                entity.method_37908(), List.of());
    }

    /**
     * Aims a held projectile along the holder's look direction, keeping its
     * speed but at least 1.5 blocks per tick.
     */
    private static void aimProjectile(class_1676 projectile, class_3222 holder) {
        double speed = Math.max(projectile.method_18798().method_1033(), 1.5);
        class_243 look = holder.method_5720();
        projectile.method_7485(look.field_1352, look.field_1351, look.field_1350, (float) speed, 0.0F);
        // Marks velocity as changed so the new direction reaches clients.
        projectile.field_6037 = true;
    }

    private static void moveBy(class_1297 entity, class_243 delta) {
        double x = entity.method_23317() + delta.field_1352;
        double y = entity.method_23318() + delta.field_1351;
        double z = entity.method_23321() + delta.field_1350;
        // Being carried doesn't count as falling.
        entity.field_6017 = 0.0F;
        if (entity instanceof class_3222 player) {
            // Players are teleported through their connection so the client follows.
            player.field_13987.method_14363(x, y, z, player.method_36454(), player.method_36455());
        } else {
            entity.method_5814(x, y, z);
        }
        // Tracking clients get the position directly, since frozen entities don't send their own
        // movement.
        TSNetwork.sendToTracking(entity, new HeldPositionPacket(entity.method_5628(), x, y, z));
    }

    /**
     * Releases the hold without flinging it.
     */
    public static void release(UUID holderId, @Nullable class_3222 holder) {
        // The packet goes out only if something was actually held.
        if (HOLDS.remove(holderId) != null && holder != null) {
            TSNetwork.sendTo(holder, new GrabStatePacket(false));
        }
    }

    /**
     * Drops every hold whose target or partner is the given entity. When the entity has no server,
     * holders are not notified.
     */
    public static void forget(class_1297 entity) {
        HOLDS.entrySet().removeIf(entry -> {
            if (entry.getValue().target() == entity || entry.getValue().partner() == entity) {
                class_3222 holder = entity.method_5682() == null ? null
                        : entity.method_5682().method_3760().method_14602(entry.getKey());
                if (holder != null) {
                    TSNetwork.sendTo(holder, new GrabStatePacket(false));
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Drops every hold with no packets sent. Used when the server state is reset.
     */
    public static void clear() {
        HOLDS.clear();
    }
}
