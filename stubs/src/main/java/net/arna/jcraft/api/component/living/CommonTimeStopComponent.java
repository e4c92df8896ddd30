// Stand-in for JCraft's time-stop component: how many more ticks an entity stays frozen.
package net.arna.jcraft.api.component.living;

public class CommonTimeStopComponent {
    private int ticks;

    public int getTicks() { return ticks; }
    public void setTicks(int ticks) { this.ticks = ticks; }
}
