// Stand-in for JCraft's FloatOption: a float with its default and bounds.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import net.minecraft.class_2960;

public class FloatOption extends ConfigOption {
    private final float defaultValue;
    private final float min;
    private final float max;
    private float value;

    public FloatOption(class_2960 id, class_2960 category, float defaultValue, float min, float max) {
        super(id, category);
        this.defaultValue = this.value = defaultValue;
        this.min = min;
        this.max = max;
    }

    public float getValue() { return value; }
    public void setValue(float value) { this.value = value; }
    public float getDefaultValue() { return defaultValue; }
    public float getMin() { return min; }
    public float getMax() { return max; }

    @Override
    public void read(JsonElement json) { value = json.getAsFloat(); }
}
