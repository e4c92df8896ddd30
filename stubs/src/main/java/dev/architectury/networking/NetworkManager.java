// Stand-in for Architectury API's NetworkManager: packet sides and the context a handler gets.
package dev.architectury.networking;

import dev.architectury.utils.Env;
import net.minecraft.class_1657;

public final class NetworkManager {
    private NetworkManager() {}

    public enum Side {
        S2C, C2S
    }

    public interface PacketContext {
        class_1657 getPlayer();

        Env getEnvironment();

        /** Runs the task on the receiving side's thread: here, at once. */
        void queue(Runnable task);
    }
}
