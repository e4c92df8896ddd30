// Stand-in for JCraft's MoveClass: the move slots of a stand's move map.
package net.arna.jcraft.api.attack.enums;

public enum MoveClass {
    LIGHT, HEAVY, BARRAGE, SPECIAL1, SPECIAL2, SPECIAL3, ULTIMATE, UTILITY
}
