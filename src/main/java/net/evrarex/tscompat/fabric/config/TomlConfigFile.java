/*
 * Loads a ConfigSchema from a toml-like file and writes it back in a fixed form. load parses the
 * file into a flat map keyed "section.key" holding raw value text. It converts each schema option
 * through read, binds the result (or the default) into the option and marks the schema loaded. It
 * then rebuilds the whole file text from the schema with write and saves it only if that text
 * differs from the original and the read did not fail. Keys absent from the schema are therefore
 * dropped whenever the file is rewritten.
 */
package net.evrarex.tscompat.fabric.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.evrarex.tscompat.TSCompat;
import net.evrarex.tscompat.config.ConfigOption;
import net.evrarex.tscompat.config.ConfigSchema;

import org.jetbrains.annotations.Nullable;

/**
 * Lee y reescribe un archivo toml: secciones con su comentario arriba y cada
 * clave con el comentario de la opción y su rango. Cada clave que no se
 * entienda se queda con su valor por defecto, y el archivo se reescribe con
 * los valores ya corregidos.
 */
public final class TomlConfigFile {

    public static void load(Path configDir, ConfigSchema schema) {
        Path file = configDir.resolve(schema.fileName());
        Map<String, String> raw = new HashMap<>();
        // Stays null when the file is missing, so the rebuilt text never equals it and a new file
        // is written.
        String original = null;
        boolean readFailed = false;
        if (Files.exists(file)) {
            try {
                original = Files.readString(file, StandardCharsets.UTF_8);
                raw = parse(original);
            } catch (IOException | RuntimeException e) {
                TSCompat.LOGGER.warn("No se pudo leer {}; se usan los valores por defecto sin tocar el archivo", file, e);
                // Keeps the unreadable file untouched; raw stays empty, so every option falls back
                // to its default.
                readFailed = true;
            }
        }

        for (ConfigSchema.Section section : schema.sections()) {
            for (ConfigOption<?> option : section.options()) {
                // Looked up as section.key, the same form parse builds; a missing key gives null
                // text and silently takes the default.
                String text = raw.get(section.name() + "." + option.key());
                Object value = text == null ? null : read(option, text);
                if (value == null) {
                    // Warns only for values that are present but unparsable or out of range, since
                    // missing keys are normal for a new file.
                    if (text != null) {
                        TSCompat.LOGGER.warn("Valor no valido en {}: {}.{} = {}; se usa {}",
                                schema.fileName(), section.name(), option.key(), text, format(option, option.defaultValue()));
                    }
                    value = option.defaultValue();
                }
                // Binds a constant supplier, so get returns this value until the next load rebinds
                // it.
                bind(option, value);
            }
        }
        schema.setLoaded(() -> true);

        // write reads option.get(), so the rebuilt text carries the values just bound; that is how
        // invalid entries get replaced by their defaults in the file.
        String written = write(schema);
        if (!readFailed && !written.equals(original)) {
            try {
                Files.createDirectories(configDir);
                Files.writeString(file, written, StandardCharsets.UTF_8);
            } catch (IOException e) {
                TSCompat.LOGGER.warn("No se pudo escribir {}", file, e);
            }
        }
    }

    // El valor ya viene leído según el tipo de la opción.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(ConfigOption<?> option, Object value) {
        ((ConfigOption) option).bind(() -> value);
    }

    /** Sección + clave → valor tal cual vienen (con comillas y corchetes incluidos). */
    static Map<String, String> parse(String text) {
        Map<String, String> values = new HashMap<>();
        // Keys that come before any header are stored as ".key".
        String section = "";
        // \R matches any line break, so CRLF files parse the same as LF ones.
        for (String line : text.split("\\R")) {
            String trimmed = line.strip();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                // Header names may be quoted and are not split on dots, so [a.b] becomes the
                // section named a.b.
                section = unquote(trimmed.substring(1, trimmed.length() - 1).strip());
                continue;
            }
            int eq = trimmed.indexOf('=');
            // Skips lines with no '=' and lines whose key would be empty.
            if (eq <= 0) {
                continue;
            }
            String key = unquote(trimmed.substring(0, eq).strip());
            // The value is kept raw, quotes included, with any trailing # comment outside quotes
            // cut; a repeated key overwrites the earlier one.
            values.put(section + "." + key, stripComment(trimmed.substring(eq + 1)).strip());
        }
        return values;
    }

    @Nullable
    static Object read(ConfigOption<?> option, String text) {
        try {
            return switch (option.kind()) {
                case BOOLEAN -> switch (text) {
                    case "true" -> Boolean.TRUE;
                    case "false" -> Boolean.FALSE;
                    default -> null;
                };
                case INT -> {
                    // Parsed as long so that int overflow shows up as a failed range check; for
                    // example 3000000000 against a max of 100 yields null.
                    long parsed = Long.parseLong(text);
                    yield parsed >= (Integer) option.min() && parsed <= (Integer) option.max() ? (int) parsed : null;
                }
                case DOUBLE -> {
                    // NaN parses but fails both comparisons, so it is rejected.
                    double parsed = Double.parseDouble(text);
                    yield parsed >= (Double) option.min() && parsed <= (Double) option.max() ? parsed : null;
                }
                case STRING_LIST -> readList(text);
            };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<String> readList(String text) {
        if (!text.startsWith("[") || !text.endsWith("]")) {
            return null;
        }
        List<String> list = new ArrayList<>();
        String inner = text.substring(1, text.length() - 1).strip();
        for (int i = 0; i < inner.length(); ) {
            char c = inner.charAt(i);
            // Commas and whitespace are skipped wherever they appear, so ["a",,"b",] reads as [a,
            // b].
            if (c == ',' || Character.isWhitespace(c)) {
                i++;
            } else if (c == '"' || c == '\'') {
                int end = inner.indexOf(c, i + 1);
                if (end < 0) {
                    return null;
                }
                list.add(inner.substring(i + 1, end));
                i = end + 1;
            } else {
                // Any unquoted token, such as a bare word or a number, makes the whole list
                // invalid.
                return null;
            }
        }
        return List.copyOf(list);
    }

    static String write(ConfigSchema schema) {
        StringBuilder out = new StringBuilder();
        for (ConfigSchema.Section section : schema.sections()) {
            for (String line : section.comment()) {
                out.append('#').append(line).append('\n');
            }
            out.append('[').append(section.name()).append("]\n");
            for (ConfigOption<?> option : section.options()) {
                for (String line : option.comment()) {
                    out.append("\t#").append(line).append('\n');
                }
                // A range line is written only for the numeric kinds, the only ones with bounds.
                if (option.kind() == ConfigOption.Kind.INT || option.kind() == ConfigOption.Kind.DOUBLE) {
                    out.append("\t#Range: ").append(format(option, option.min()))
                            .append(" ~ ").append(format(option, option.max())).append('\n');
                }
                out.append('\t').append(option.key()).append(" = ").append(format(option, option.get())).append('\n');
            }
            out.append('\n');
        }
        return out.toString();
    }

    private static String format(ConfigOption<?> option, @Nullable Object value) {
        return switch (option.kind()) {
            case BOOLEAN, INT -> String.valueOf(value);
            // %s gives Double.toString output such as 0.5 or 1.0E-4, which Double.parseDouble
            // reads back.
            case DOUBLE -> String.format(Locale.ROOT, "%s", value);
            case STRING_LIST -> {
                StringBuilder list = new StringBuilder("[");
                for (Object entry : (List<?>) value) {
                    // length > 1 means something already follows the "[", so separators go only
                    // between entries.
                    if (list.length() > 1) {
                        list.append(", ");
                    }
                    // Each entry is wrapped in double quotes, the form readList accepts, giving
                    // for example ["a", "b"].
                    list.append('"').append(entry).append('"');
                }
                yield list.append(']').toString();
            }
        };
    }

    /**
     * A # inside single or double quotes is kept and the first one outside quotes ends the value,
     * so "a#b" # note gives "a#b".
     */
    private static String stripComment(String value) {
        boolean quoted = false;
        char quote = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (quoted) {
                if (c == quote) {
                    quoted = false;
                }
            } else if (c == '"' || c == '\'') {
                quoted = true;
                quote = c;
            } else if (c == '#') {
                return value.substring(0, i);
            }
        }
        return value;
    }

    private static String unquote(String text) {
        // Strips a single matching pair of quotes; the length check stops a lone quote from
        // counting as both ends.
        if (text.length() >= 2 && (text.startsWith("\"") && text.endsWith("\"") || text.startsWith("'") && text.endsWith("'"))) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    private TomlConfigFile() {
    }
}
