// Stand-in for Minecraft 1.20.1's PlayerRideableJumping (intermediary class_1316): a mount whose
// jump the player charges.
package net.minecraft;

public interface class_1316 {
}
