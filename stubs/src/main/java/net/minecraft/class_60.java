// Stand-in for Minecraft 1.20.1's LootDataManager (intermediary class_60): a parameter of the loot-table event only.
package net.minecraft;

public class class_60 {
}
