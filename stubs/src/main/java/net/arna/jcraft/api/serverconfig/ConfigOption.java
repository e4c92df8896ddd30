// Stand-in for JCraft's ConfigOption: a server-config option, registered by id when made.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;

public abstract class ConfigOption {
    private static final Map<String, ConfigOption> OPTIONS = new HashMap<>();

    protected ConfigOption(class_2960 id, class_2960 category) {
        OPTIONS.put(id.toString(), this);
    }

    /** The option registered under this id, or null. */
    public static ConfigOption getOption(class_2960 id) {
        return OPTIONS.get(id.toString());
    }

    /** Takes the value from the config file's JSON. */
    public abstract void read(JsonElement json);
}
