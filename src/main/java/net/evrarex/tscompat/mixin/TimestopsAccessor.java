/*
 * Exposes the static TIMESTOPS list of Timestops, so that LevelChunkMixin can see whether any time
 * stop is active.
 */
package net.evrarex.tscompat.mixin;

import java.util.List;

import net.arna.jcraft.common.tickable.Timestops;
import net.arna.jcraft.common.util.DimensionData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = Timestops.class, remap = false)
public interface TimestopsAccessor {

    /**
     * The accessor reads the static field named TIMESTOPS. It is declared static to match that
     * field.
     */
    @Accessor("TIMESTOPS")
    static List<DimensionData> tscompat$getTimestops() {
        // Mixin replaces this body when the accessor is applied, so the throw is never reached in
        // normal use.
        throw new AssertionError();
    }
}
