// Stand-in for Minecraft 1.20.1's ParticleOptions (intermediary class_2394): a particle to show.
package net.minecraft;

public interface class_2394 {
}
