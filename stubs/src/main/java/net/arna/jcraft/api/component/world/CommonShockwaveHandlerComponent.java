// Stand-in for JCraft's shockwave handler of a level: shockwaves are only counted (nothing renders).
package net.arna.jcraft.api.component.world;

import net.minecraft.class_243;

public class CommonShockwaveHandlerComponent {
    public int added;

    public void addShockwave(class_243 pos, class_243 direction, float size) {
        added++;
    }
}
