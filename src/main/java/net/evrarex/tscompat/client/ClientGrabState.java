/*
 * Holds the client's belief about whether it is holding a grabbed entity, and places held entities
 * where the server puts them.
 */
package net.evrarex.tscompat.client;

import net.minecraft.class_1297;
import net.minecraft.class_310;

public final class ClientGrabState {

    private static boolean holding;

    public static boolean isHolding() {
        return holding;
    }

    public static void setHolding(boolean value) {
        holding = value;
    }

    /**
     * Moves a held entity on the client and resets its previous positions so
     * it snaps there instead of interpolating.
     */
    public static void applyHeldPosition(int entityId, double x, double y, double z) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            return;
        }
        class_1297 entity = mc.field_1687.method_8469(entityId);
        // The local player is never moved this way.
        if (entity == null || entity == mc.field_1724) {
            return;
        }
        entity.method_5814(x, y, z);
        // Setting the stored previous positions to the new ones leaves nothing to interpolate
        // from, so the entity appears at once.
        entity.field_6038 = entity.field_6014 = x;
        entity.field_5971 = entity.field_6036 = y;
        entity.field_5989 = entity.field_5969 = z;
    }

    private ClientGrabState() {
    }
}
