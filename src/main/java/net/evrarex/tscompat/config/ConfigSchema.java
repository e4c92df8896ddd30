package net.evrarex.tscompat.config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Declaración de un archivo de config: su nombre y sus secciones con las
 * opciones de cada una.
 */
public final class ConfigSchema {

    public record Section(String name, String[] comment, List<ConfigOption<?>> options) {
    }

    private final String fileName;
    private final List<Section> sections = new ArrayList<>();
    /**
     * Until the platform loader has read the file, the schema reports itself as not loaded.
     */
    private volatile BooleanSupplier loaded = () -> false;

    public ConfigSchema(String fileName) {
        this.fileName = fileName;
    }

    public ConfigSchema section(String name, String[] comment, ConfigOption<?>... options) {
        // Sections are written in the order they are added; options are kept as an immutable copy.
        sections.add(new Section(name, comment, List.of(options)));
        return this;
    }

    public String fileName() {
        return fileName;
    }

    public List<Section> sections() {
        return sections;
    }

    public boolean isLoaded() {
        return loaded.getAsBoolean();
    }

    /** Lo fija el cargador de la plataforma cuando ya leyó el archivo. */
    public void setLoaded(BooleanSupplier loaded) {
        this.loaded = loaded;
    }

    /** Azúcar para armar las líneas de un comentario. */
    public static String[] comment(String... lines) {
        return lines;
    }
}
