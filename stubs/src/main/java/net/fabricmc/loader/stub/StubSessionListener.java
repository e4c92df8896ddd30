// Stand-in for what Fabric Loader's JUnit support does for a mod's tests: boots the loader
// stand-in when the JUnit launcher session opens, and makes the transforming class loader the
// thread's context loader, so the test classes are loaded through it with the mixins applied.
package net.fabricmc.loader.stub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class StubSessionListener implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        if (StubLoader.loader == null && System.getProperty("tscompat.gameDir") == null) {
            // tests' config and world files go to a fresh folder under target/, not the repo
            Path dir = Path.of("target", "test-game").toAbsolutePath();
            if (Files.isDirectory(dir)) {
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(file);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            System.setProperty("tscompat.gameDir", dir.toString());
        }
        StubLoader.boot();
    }
}
