// Stand-in for JCraft's ZaWarudoShaderHandler: the client's time-stop shader effect, run for its
// length by tick(class_310) (ZaWarudoShaderHandlerMixin's target); nothing is drawn.
package net.arna.jcraft.client.rendering.handler;

import net.minecraft.class_1309;
import net.minecraft.class_310;

public class ZaWarudoShaderHandler {
    public static final ZaWarudoShaderHandler INSTANCE = new ZaWarudoShaderHandler();

    public boolean shouldRender;
    public boolean renderingEffect;
    public class_1309 shaderSourceEntity;
    public int effectLength;
    public int ticks;

    public void activate(class_1309 source, int length) {
        shouldRender = true;
        shaderSourceEntity = source;
        effectLength = length;
    }

    public void deactivate() {
        shouldRender = false;
        renderingEffect = false;
        ticks = 0;
    }

    /** One client tick of the effect: starts it when asked, ends it after effectLength ticks. */
    public void tick(class_310 client) {
        if (!shouldRender) return;
        if (!renderingEffect) {
            renderingEffect = true;
            ticks = 0;
        }
        if (++ticks >= effectLength) deactivate();
    }
}
