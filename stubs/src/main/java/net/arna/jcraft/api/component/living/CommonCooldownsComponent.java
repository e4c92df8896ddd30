// Stand-in for JCraft's CommonCooldownsComponent: a living entity's move cooldowns, counted down
// each server tick.
package net.arna.jcraft.api.component.living;

import java.util.EnumMap;
import java.util.Map;
import net.arna.jcraft.common.util.CooldownType;

public class CommonCooldownsComponent {
    private final Map<CooldownType, Integer> cooldowns = new EnumMap<>(CooldownType.class);

    public int getCooldown(CooldownType type) { return cooldowns.getOrDefault(type, 0); }
    public void setCooldown(CooldownType type, int ticks) { cooldowns.put(type, Math.max(0, ticks)); }

    /** One server tick. */
    public void tick() { cooldowns.replaceAll((type, ticks) -> Math.max(0, ticks - 1)); }
}
