// Stand-in for Minecraft 1.20.1's DamageSource (intermediary class_1282): the entities behind a hit.
package net.minecraft;

public class class_1282 {
    private final class_1297 direct, causing;

    public class_1282(class_1297 direct, class_1297 causing) {
        this.direct = direct;
        this.causing = causing;
    }

}
