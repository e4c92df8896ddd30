// Stand-in for Minecraft 1.20.1's Abilities (intermediary class_1656): the creative flag used.
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
}
