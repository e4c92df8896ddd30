// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode (intermediary class_636): the client's
// game mode; only what the HUD asks.
package net.minecraft;

public class class_636 {
    private boolean creative;

    /** canHurtPlayer: the status bars show in survival and adventure, not creative. */
    public boolean method_2908() {
        // Spectator mode is not modelled; in Minecraft it also returns false here.
        return !creative;
    }

    /** hasExperience: the XP bar shows in survival and adventure, not creative. */
    public boolean method_2913() {
        return !creative;
    }

    /** Stand-in only: switches between creative and survival. */
    public void setCreative(boolean creative) {
        this.creative = creative;
    }
}
