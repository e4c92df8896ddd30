// Stand-in for Fabric Loader's Knot client launcher (its main): boots the loader stand-in, then
// hands over, through the transforming class loader, to the host's game loop (StubGame).
package net.fabricmc.loader.stub;

import org.spongepowered.asm.launch.MixinBootstrap;

public final class StubLauncher {

    private StubLauncher() {}

    public static void main(String[] args) throws Exception {
        // An unset fabric.development counts as development here, whereas Fabric Loader reports
        // isDevelopmentEnvironment() false unless the property is true.
        if (System.getProperty("fabric.development") == null) {
            StubLoader.development = true; // run from the sources, as Loom's runClient
        }
        // the game logs at info (Maven's -q would leave errors only); -Dtscompat.logLevel=debug for more
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", System.getProperty("tscompat.logLevel", "info"));
        System.out.println("jcraft_tscompat on the Fabric Loader stand-in (Mixin " + MixinBootstrap.VERSION
                + "): integrated server in " + StubLoader.gameDir()
                + "; type console commands (/tscompat practice), stop to quit");
        StubLoader.boot();
        try {
            Class.forName("net.fabricmc.loader.launch.StubGame", true, StubLoader.loader())
                    .getMethod("run").invoke(null);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof Exception cause ? cause : e;
        }
        // the console reader may still wait on the terminal's input
        System.exit(0);
    }
}
