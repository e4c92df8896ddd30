// Stand-in for JCraft's The World stand: a fist barrage (BARRAGE) and its time stop (ULTIMATE,
// duration from JServerConfig.TW_TIME_STOP_DURATION).
package net.arna.jcraft.common.entity.stand;

import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.attack.moves.shared.MainBarrageAttack;
import net.arna.jcraft.common.attack.moves.shared.TimeStopMove;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.util.CooldownType;
import net.minecraft.class_1937;

public class TheWorldEntity extends StandEntity<TheWorldEntity, Object> {
    public TheWorldEntity(class_1937 level) {
        this(StandType.THE_WORLD, level);
    }

    /** A time-stopping stand of another type. */
    public TheWorldEntity(StandType type, class_1937 level) {
        super(type, level);
        getMoveMap().register(MoveClass.BARRAGE, new MainBarrageAttack<>(100, 40, 50, 1.0F, 1.0F, 3), CooldownType.STAND_BARRAGE)
                .register(MoveClass.ULTIMATE, new TimeStopMove<>(600, 10, 20, JServerConfig.TW_TIME_STOP_DURATION), CooldownType.STAND_ULTIMATE);
    }
}
