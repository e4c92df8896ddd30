// Stand-in for Minecraft 1.20.1's PathNavigation (intermediary class_1408): where the mob walks to.
package net.minecraft;

public class class_1408 {
    /** Stand-in only: the target of the current path, or null. */
    public class_243 target;

    public void method_6340() {
        target = null;
    }
}
