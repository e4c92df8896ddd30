// Stand-in for Minecraft 1.20.1's Component (intermediary class_2561): the literal and translatable
// texts this project makes; getString() renders translatable keys through the en_us lang files
// on the class path (assets/<namespace>/lang/en_us.json), else the key itself.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface class_2561 extends Message, class_5348 {
    class_7417 method_10851();

    static class_5250 method_43470(String text) {
        return new class_5250(new class_2585(text));
    }

    static class_5250 method_43471(String key) {
        return new class_5250(new class_2588(key, new Object[0]));
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args));
    }

    /** Stand-in only: the en_us strings of the lang files found on the class path. */
    final class Lang {
        private static final String[] NAMESPACES = {"minecraft", "jcraft", "jcraft_tscompat"};
        /**
         * Also takes %d like %s; vanilla TranslatableContents accepts only s and % and shows the
         * whole pattern unformatted on any other conversion.
         */
        private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
        private static Map<String, String> strings;

        private Lang() {}

        static synchronized Map<String, String> strings() {
            if (strings != null) return strings;
            strings = new HashMap<>();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = class_2561.class.getClassLoader();
            for (String ns : NAMESPACES) {
                try {
                    Enumeration<URL> urls = loader.getResources("assets/" + ns + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (InputStream in = urls.nextElement().openStream()) {
                            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(
                                    new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                                strings.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                } catch (Exception e) {
                    System.err.println("Could not read lang file of " + ns + ": " + e);
                }
            }
            return strings;
        }

        /** The key's text with %s, %d and %n$s replaced by the args, %% by %. */
        static String format(String key, Object[] args) {
            String pattern = strings().get(key);
            if (pattern == null) return key;
            Matcher m = ARG.matcher(pattern);
            StringBuilder out = new StringBuilder();
            int next = 0;
            while (m.find()) {
                String rep;
                if (m.group(2).equals("%")) {
                    rep = "%";
                } else {
                    int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    // An index past the args gives empty text here; vanilla fails the parse
                    // instead and shows the pattern unformatted.
                    Object arg = i < args.length ? args[i] : "";
                    rep = arg instanceof Message msg ? msg.getString() : String.valueOf(arg);
                }
                m.appendReplacement(out, Matcher.quoteReplacement(rep));
            }
            return m.appendTail(out).toString();
        }
    }
}
