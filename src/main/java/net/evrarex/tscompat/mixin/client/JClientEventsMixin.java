package net.evrarex.tscompat.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.function.Predicate;

import net.arna.jcraft.client.events.JClientEvents;
import net.evrarex.tscompat.client.ClientImmunity;
import net.evrarex.tscompat.client.ClientSettings;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Adjusts JCraft's client time-stop tick: immune entities are skipped, and the
 * fixed range is replaced by the server-synced horizontal and vertical ranges.
 */
@Mixin(value = JClientEvents.class, remap = false)
public abstract class JClientEventsMixin {

    /**
     * JCraft's time-stop predicate, with entities that are currently immune on the
     * client excluded.
     */
    @ModifyExpressionValue(method = "tickClient", at = @At(value = "FIELD",
            target = "Lnet/arna/jcraft/common/tickable/Timestops;TIMESTOP_PREDICATE:Ljava/util/function/Predicate;"))
    private static Predicate<class_1297> tscompat$skipImmune(Predicate<class_1297> original) {
        // The filter is added to JCraft's predicate, so an entity is frozen only if JCraft would
        // freeze it and it is not immune on the client.
        return original.and(entity -> !ClientImmunity.isImmune(entity));
    }

    /** Horizontal range — ordinals 0, 2, 3, 5 are the X/Z extents. */
    @ModifyConstant(method = "tickClient", constant = {@Constant(doubleValue = 96.0, ordinal = 0),
            @Constant(doubleValue = 96.0, ordinal = 2), @Constant(doubleValue = 96.0, ordinal = 3),
            @Constant(doubleValue = 96.0, ordinal = 5)})
    private static double tscompat$horizontalRange(double original) {
        // The ordinals count the 96.0 literals in tickClient in source order, so this mapping
        // breaks if JCraft adds, removes or reorders any of those literals.
        return ClientSettings.rangeHorizontal();
    }

    /** Vertical range — ordinals 1, 4 are the Y extents. */
    @ModifyConstant(method = "tickClient", constant = {@Constant(doubleValue = 96.0, ordinal = 1),
            @Constant(doubleValue = 96.0, ordinal = 4)})
    private static double tscompat$verticalRange(double original) {
        // These must stay disjoint from the horizontal ordinals, since every 96.0 literal is
        // claimed by exactly one of the two handlers.
        return ClientSettings.rangeVertical();
    }
}
