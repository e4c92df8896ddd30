// Stand-in for Minecraft 1.20.1's DustParticleOptions (intermediary class_2390): a colour and a scale.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    public final Vector3f color;
    public final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        // The scale is kept as given, while Minecraft clamps it to 0.01–4.
        this.scale = scale;
    }
}
