// Stand-in for Minecraft 1.20.1's LootItemRandomChanceCondition (intermediary class_219).
package net.minecraft;

public class class_219 implements class_5341 {
    public final float probability;

    private class_219(float probability) {
        this.probability = probability;
    }

    public static class_5341.class_210 method_932(float probability) {
        return () -> new class_219(probability);
    }
}
