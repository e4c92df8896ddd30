// Stand-in for JCraft's stand component: a user's stand type and the stand entity it has out.
package net.arna.jcraft.api.component.living;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;

public class CommonStandComponent {
    private StandType type;
    private StandEntity<?, ?> stand;

    public StandType getType() { return type; }
    public StandEntity<?, ?> getStand() { return stand; }

    public void setStand(StandType type, StandEntity<?, ?> stand) {
        this.type = type;
        this.stand = stand;
    }
}
