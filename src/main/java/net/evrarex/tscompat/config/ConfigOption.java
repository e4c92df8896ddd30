/*
 * Describes one typed config option (kind, toml key, default, optional bounds and comment lines)
 * and holds the supplier its current value is read from. The factories fix which T goes with each
 * Kind, and readers rely on that pairing when they cast min, max or a parsed value. Until bind is
 * called, get returns the default.
 */
package net.evrarex.tscompat.config;

import java.util.List;
import java.util.function.Supplier;

/**
 * Una opción del config: su clave en el toml, su valor por defecto, su rango y
 * el comentario que va justo encima.
 */
public final class ConfigOption<T> {

    public enum Kind {
        BOOLEAN, INT, DOUBLE, STRING_LIST
    }

    private final Kind kind;
    private final String key;
    private final T defaultValue;
    /**
     * Only INT and DOUBLE options set min and max; for BOOLEAN and STRING_LIST both are null.
     */
    private final T min;
    private final T max;
    private final String[] comment;
    /**
     * volatile, so a supplier bound on one thread is seen by get on another.
     */
    private volatile Supplier<T> source;

    private ConfigOption(Kind kind, String key, T defaultValue, T min, T max, String[] comment) {
        this.kind = kind;
        this.key = key;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.comment = comment;
    }

    public static ConfigOption<Boolean> bool(String key, boolean defaultValue, String... comment) {
        return new ConfigOption<>(Kind.BOOLEAN, key, defaultValue, null, null, comment);
    }

    public static ConfigOption<Integer> intRange(String key, int defaultValue, int min, int max, String... comment) {
        return new ConfigOption<>(Kind.INT, key, defaultValue, min, max, comment);
    }

    public static ConfigOption<Double> doubleRange(String key, double defaultValue, double min, double max, String... comment) {
        return new ConfigOption<>(Kind.DOUBLE, key, defaultValue, min, max, comment);
    }

    public static ConfigOption<List<? extends String>> stringList(String key, List<String> defaultValue, String... comment) {
        // Stored as an unmodifiable copy, so later changes to the caller's list don't alter the
        // default.
        return new ConfigOption<>(Kind.STRING_LIST, key, List.copyOf(defaultValue), null, null, comment);
    }

    public T get() {
        // Read into a local once, so a concurrent bind can't make the null check and the call see
        // different suppliers.
        Supplier<T> supplier = source;
        return supplier == null ? defaultValue : supplier.get();
    }

    /** Engancha de dónde sale el valor; sin enganchar se usa el valor por defecto. */
    public void bind(Supplier<T> source) {
        this.source = source;
    }

    public Kind kind() {
        return kind;
    }

    public String key() {
        return key;
    }

    public T defaultValue() {
        return defaultValue;
    }

    public T min() {
        return min;
    }

    public T max() {
        return max;
    }

    public String[] comment() {
        return comment;
    }
}
