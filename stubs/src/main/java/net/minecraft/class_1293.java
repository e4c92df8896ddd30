// Stand-in for Minecraft 1.20.1's MobEffectInstance (intermediary class_1293): an effect with its
// duration (counted down by its entity) and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;
    int duration;
    private final int amplifier;
    private final boolean ambient, visible, showIcon;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_1293 o) {
        this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon);
    }

    public class_1291 method_5579() { return effect; }
}
