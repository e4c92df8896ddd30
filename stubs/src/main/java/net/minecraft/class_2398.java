// Stand-in for Minecraft 1.20.1's ParticleTypes (intermediary class_2398): CRIT and EXPLOSION.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11205 = new class_2400();
    public static final class_2400 field_11236 = new class_2400();

    private class_2398() {}
}
