// Stand-in for Minecraft 1.20.1's AttributeInstance (intermediary class_1324): a base value and
// modifiers, combined as vanilla does (add, then multiply base, then multiply total).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private double base;
    /** Stand-in only: the modifiers by id. */
    public final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) {
        base = attribute.defaultValue;
    }

    public void method_6192(double value) { base = value; }
    public void method_6200(UUID id) { modifiers.remove(id); }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id, modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public double method_6194() {
        double added = base;
        for (class_1322 m : modifiers.values()) if (m.operation == class_1322.class_1323.field_6328) added += m.amount;
        double value = added;
        for (class_1322 m : modifiers.values()) if (m.operation == class_1322.class_1323.field_6330) value += added * m.amount;
        for (class_1322 m : modifiers.values()) if (m.operation == class_1322.class_1323.field_6331) value *= 1.0 + m.amount;
        // Unlike Minecraft, the result is not clamped to the attribute's allowed range.
        return value;
    }
}
