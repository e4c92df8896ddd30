// Stand-in for Minecraft 1.20.1's AbstractContainerMenu (intermediary class_1703): counts full resyncs.
package net.minecraft;

public abstract class class_1703 {
    /** Stand-in only: how many times everything was sent to the client. */
    public int syncs;

    public void method_34252() {
        syncs++;
    }
}
