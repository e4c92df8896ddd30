// Stand-in for JCraft's BooleanOption.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import net.minecraft.class_2960;

public class BooleanOption extends ConfigOption {
    private final boolean defaultValue;
    private boolean value;

    public BooleanOption(class_2960 id, class_2960 category, boolean defaultValue) {
        super(id, category);
        this.defaultValue = this.value = defaultValue;
    }

    public boolean getValue() { return value; }
    public void setValue(boolean value) { this.value = value; }
    public boolean getDefaultValue() { return defaultValue; }

    @Override
    public void read(JsonElement json) { value = json.getAsBoolean(); }
}
