// Stand-in for JCraft's StarPlatinumEntity: a stand with a fist barrage (BARRAGE) and a charged
// barrage as its ultimate (no time stop of its own).
package net.arna.jcraft.common.entity.stand;

import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.attack.moves.shared.ChargeBarrageAttack;
import net.arna.jcraft.common.attack.moves.shared.MainBarrageAttack;
import net.arna.jcraft.common.util.CooldownType;
import net.minecraft.class_1937;

public class StarPlatinumEntity extends StandEntity<StarPlatinumEntity, Object> {
    public StarPlatinumEntity(class_1937 level) {
        super(StandType.STAR_PLATINUM, level);
        getMoveMap().register(MoveClass.BARRAGE, new MainBarrageAttack<>(100, 40, 50, 1.0F, 1.0F, 3), CooldownType.STAND_BARRAGE)
                .register(MoveClass.ULTIMATE, new ChargeBarrageAttack<>(400, 30, 50, 1.5F, 1.5F, 3), CooldownType.STAND_ULTIMATE);
    }
}
