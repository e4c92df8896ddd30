// Stand-in for JCraft's JSoundRegistry: the sound events this project plays.
package net.arna.jcraft.api.registry;

import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_3414;

public final class JSoundRegistry {
    private JSoundRegistry() {}

    public static final Supplier<class_3414> IMPACT_1 = sound("impact_1"), IMPACT_2 = sound("impact_2"),
            IMPACT_3 = sound("impact_3"), IMPACT_4 = sound("impact_4"), IMPACT_5 = sound("impact_5"),
            IMPACT_6 = sound("impact_6"), IMPACT_7 = sound("impact_7"), IMPACT_8 = sound("impact_8"),
            IMPACT_9 = sound("impact_9"), IMPACT_10 = sound("impact_10"), IMPACT_11 = sound("impact_11"),
            IMPACT_12 = sound("impact_12"), WHIFF = sound("whiff"), MUDA_DA = sound("muda_da");

    private static Supplier<class_3414> sound(String path) {
        class_3414 sound = class_3414.method_47908(new class_2960("jcraft", path));
        return () -> sound;
    }
}
