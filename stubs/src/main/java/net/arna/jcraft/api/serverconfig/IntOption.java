// Stand-in for JCraft's IntOption: an integer with its default and bounds.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import net.minecraft.class_2960;

public class IntOption extends ConfigOption {
    private final int defaultValue;
    private final int min;
    private final int max;
    private int value;

    public IntOption(class_2960 id, class_2960 category, int defaultValue, int min, int max) {
        super(id, category);
        this.defaultValue = this.value = defaultValue;
        this.min = min;
        this.max = max;
    }

    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public int getDefaultValue() { return defaultValue; }
    public int getMin() { return min; }
    public int getMax() { return max; }

    @Override
    public void read(JsonElement json) { value = json.getAsInt(); }
}
