// Stand-in for JCraft's DimensionData: one running time stop (user, centre, dimension, ticks left),
// written from this project's callers.
package net.arna.jcraft.common.util;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_5321;

public class DimensionData {
    private class_1309 user;
    private final class_243 pos;
    private final class_5321<class_1937> worldKey;
    private int timer;

    public DimensionData(class_1309 user, class_243 pos, class_5321<class_1937> worldKey, int timer) {
        this.user = user;
        this.pos = pos;
        this.worldKey = worldKey;
        this.timer = timer;
    }

    public class_1309 getUser() { return user; }
    public void setUser(class_1309 user) { this.user = user; }
    public class_243 getPos() { return pos; }
    public class_5321<class_1937> getWorldKey() { return worldKey; }
    public int getTimer() { return timer; }
    public void setTimer(int timer) { this.timer = timer; }
}
