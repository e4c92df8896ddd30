// Stand-in for Minecraft 1.20.1's AttributeModifier (intermediary class_1322).
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    public final UUID id;
    public final String name;
    public final double amount;
    public final class_1323 operation;

    public class_1322(UUID id, String name, double amount, class_1323 operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public enum class_1323 {
        field_6328, field_6330, field_6331
    }
}
