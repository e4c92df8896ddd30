// Stand-in for JCraft's CooldownType: the cooldown slots this project and the stand-in moves use.
package net.arna.jcraft.common.util;

public enum CooldownType {
    DASH, STAND_BARRAGE, STAND_ULTIMATE
}
