// Stand-in for Architectury API's EnvExecutor: runs side-only code. This host is always a
// single-player game holding both sides, so the code runs for either side.
package dev.architectury.utils;

import java.util.function.Supplier;

public final class EnvExecutor {
    private EnvExecutor() {}

    public static void runInEnv(Env env, Supplier<Runnable> task) {
        task.get().run();
    }
}
