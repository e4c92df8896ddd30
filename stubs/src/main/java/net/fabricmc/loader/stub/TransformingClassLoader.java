// Stand-in for Fabric Loader's Knot class loader: defines the game's, the mods' and the tests'
// classes itself from the class path it was started with, each passed through Mixin's
// transformer; the JDK, the libraries and this package come from the parent loader.
package net.fabricmc.loader.stub;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

final class TransformingClassLoader extends URLClassLoader {

    static {
        registerAsParallelCapable();
    }

    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.",
        "org.spongepowered.", "com.llamalad7.", "org.objectweb.", "com.google.common.",
        "com.google.thirdparty.", "com.google.gson.", "org.slf4j.", "org.junit.", "org.opentest4j.",
        "org.apiguardian.", "org.apache.maven."};
    private static final String OWN_PACKAGE = TransformingClassLoader.class.getPackageName() + ".";

    TransformingClassLoader(URL[] urls, ClassLoader parent) {
        super("knot-stand-in", urls, parent);
    }

    static boolean fromParent(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return name.startsWith(OWN_PACKAGE) && name.indexOf('.', OWN_PACKAGE.length()) < 0;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (fromParent(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                URL url = findResource(name.replace('.', '/') + ".class");
                if (url == null) {
                    return super.loadClass(name, resolve);
                }
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (StubMixinService.transformer != null) {
                    bytes = StubMixinService.transformer.transformClassBytes(name, name, bytes);
                }
                // The class is defined without a protection domain, so its code source is null;
                // Knot gives each class the code source of the jar or folder it came from.
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }
}
