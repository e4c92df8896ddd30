// Stand-in for Minecraft 1.20.1's Stat (intermediary class_3445): a stat type and its value.
package net.minecraft;

public final class class_3445<T> {
    public final class_3448<T> type;
    public final T value;

    class_3445(class_3448<T> type, T value) {
        this.type = type;
        this.value = value;
    }
}
