// Stand-in for JCraft's JStatusRegistry: the Dazed mob effect.
package net.arna.jcraft.api.registry;

import java.util.function.Supplier;
import net.minecraft.class_1291;
import net.minecraft.class_4081;

public final class JStatusRegistry {
    private JStatusRegistry() {}

    private static final class_1291 DAZED_EFFECT = new class_1291(class_4081.field_18272, 0x7F7F7F);
    public static final Supplier<class_1291> DAZED = () -> DAZED_EFFECT;
}
