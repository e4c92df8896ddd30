// Stand-in for Fabric Loader itself (Knot's boot, FabricMixinBootstrap, the entrypoints and the
// loader's state): boots the real Mixin library over the transforming class loader, adds the
// mixin configs that fabric.mod.json lists and runs its entrypoints. Its package is never
// transformed, so there is one copy of this state.
package net.fabricmc.loader.stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class StubLoader {

    /** FabricLoader.isDevelopmentEnvironment(): system property fabric.development. */
    public static volatile boolean development = Boolean.getBoolean("fabric.development");
    /** Ids of the loaded mods: the host's, and each fabric.mod.json's once booted. */
    public static final Set<String> loadedMods = Collections.synchronizedSet(
            new LinkedHashSet<>(List.of("minecraft", "fabricloader", "architectury", "jcraft")));

    static volatile TransformingClassLoader loader;
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static boolean entrypointsRun;

    private StubLoader() {}

    /** The game directory: system property tscompat.gameDir, else the working directory. */
    public static Path gameDir() {
        return Path.of(System.getProperty("tscompat.gameDir", "")).toAbsolutePath();
    }

    /** The transforming class loader (boots first if needed). */
    public static ClassLoader loader() {
        boot();
        return loader;
    }

    public static synchronized void boot() {
        if (loader != null) {
            Thread.currentThread().setContextClassLoader(loader);
            return;
        }
        ClassLoader parent = StubLoader.class.getClassLoader();
        TransformingClassLoader transforming = new TransformingClassLoader(classPath(parent), parent);
        loader = transforming;
        Thread.currentThread().setContextClassLoader(transforming);
        MixinBootstrap.init();
        // Single player: the client side, so the configs' client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinExtrasBootstrap.init();
        try {
            for (URL url : Collections.list(transforming.findResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = new JsonParser().parse(in).getAsJsonObject();
                    MODS.add(mod);
                    // A fabric.mod.json without an id throws NullPointerException here, where
                    // Fabric Loader rejects it with its own error.
                    loadedMods.add(mod.get("id").getAsString());
                    if (mod.has("mixins")) {
                        // Only plain string entries are read; Fabric Loader also takes objects
                        // with config and environment keys, which throw here.
                        for (JsonElement config : mod.getAsJsonArray("mixins")) {
                            Mixins.addConfiguration(config.getAsString());
                        }
                    }
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (IOException | ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    /**
     * JCraft's own init, then each mod's main, then client entrypoints (single player), once; and
     * JCraft Additions' init whenever it counts as loaded: loading its class registers its options.
     */
    public static synchronized void runEntrypoints() {
        boot();
        try {
            if (loadedMods.contains("jcraft_additions")) {
                Class.forName("net.arna.jcraft_additions.common.timestop.StarPlatinumTimestopProgressData", true, loader);
            }
            if (entrypointsRun) {
                return;
            }
            entrypointsRun = true;
            // JCraft is loaded before this mod.
            Class.forName("net.arna.jcraft.JCraft", true, loader).getMethod("init").invoke(null);
            for (String name : entrypoints("main")) {
                Object entrypoint = Class.forName(name, true, loader).getConstructor().newInstance();
                entrypoint.getClass().getMethod("onInitialize").invoke(entrypoint);
            }
            for (String name : entrypoints("client")) {
                Object entrypoint = Class.forName(name, true, loader).getConstructor().newInstance();
                entrypoint.getClass().getMethod("onInitializeClient").invoke(entrypoint);
            }
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    private static List<String> entrypoints(String kind) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : MODS) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all != null && all.has(kind)) {
                for (JsonElement e : all.getAsJsonArray(kind)) {
                    // Only plain class names work: Fabric Loader also takes objects with adapter
                    // and value, and Class::member references, which fail here.
                    names.add(e.getAsString());
                }
            }
        }
        return names;
    }

    /** The class path this was started with: exec:java's URLClassLoader, or surefire's / the JVM's. */
    private static URL[] classPath(ClassLoader parent) {
        if (parent instanceof URLClassLoader urlLoader) {
            return urlLoader.getURLs();
        }
        Set<URL> urls = new LinkedHashSet<>();
        String path = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        try {
            for (String entry : path.split(File.pathSeparator)) {
                if (entry.isEmpty()) {
                    continue;
                }
                Path file = Path.of(entry).toAbsolutePath();
                URL url = file.toUri().toURL();
                urls.add(url);
                if (Files.isRegularFile(file)) {
                    // a manifest-only jar (surefire's booter) lists the real class path
                    try (JarFile jar = new JarFile(file.toFile())) {
                        Manifest manifest = jar.getManifest();
                        String more = manifest == null ? null
                                : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                        if (more != null) {
                            for (String relative : more.trim().split("\\s+")) {
                                urls.add(new URL(url, relative));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
        return urls.toArray(URL[]::new);
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof InvocationTargetException ite && ite.getCause() != null) {
            t = ite.getCause();
        }
        if (t instanceof RuntimeException re) {
            throw re;
        }
        if (t instanceof Error error) {
            throw error;
        }
        throw new IllegalStateException(t);
    }
}
