// Stand-in for Minecraft 1.20.1's InventoryMenu (intermediary class_1723): the player's own menu.
package net.minecraft;

public class class_1723 extends class_1703 {
}
