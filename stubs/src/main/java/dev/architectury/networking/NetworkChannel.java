// Stand-in for Architectury API's NetworkChannel: message classes registered with their codec and
// handler; a message travels as a packet holding its encoded bytes, decoded when delivered.
package dev.architectury.networking;

import dev.architectury.utils.Env;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class NetworkChannel {
    private final class_2960 id;
    private final Map<Class<?>, Codec> byClass = new HashMap<>();

    private record Codec(BiConsumer encoder, Function<class_2540, ?> decoder, BiConsumer handler) {}

    private NetworkChannel(class_2960 id) {
        this.id = id;
    }

    public static NetworkChannel create(class_2960 id) {
        return new NetworkChannel(id);
    }

    public <T> void register(Class<T> type, BiConsumer<T, class_2540> encoder, Function<class_2540, T> decoder,
                             BiConsumer<T, Supplier<NetworkManager.PacketContext>> handler) {
        byClass.put(type, new Codec(encoder, decoder, handler));
    }

    public <T> Packet toPacket(NetworkManager.Side side, T message) {
        Codec codec = byClass.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Message " + message.getClass() + " is not registered on " + id);
        class_2540 buf = new class_2540();
        codec.encoder.accept(message, buf);
        return new Packet(codec, side, buf.toByteArray());
    }

    public <T> void sendToPlayer(class_3222 player, T message) {
        player.field_13987.method_14364(toPacket(NetworkManager.Side.S2C, message));
    }

    public <T> void sendToPlayers(Iterable<class_3222> players, T message) {
        for (class_3222 player : players) sendToPlayer(player, message);
    }

    /** Through the client's connection: the integrated server handles it at once. */
    public <T> void sendToServer(T message) {
        class_310.method_1551().method_1562().method_2883(toPacket(NetworkManager.Side.C2S, message));
    }

    /** A channel message as a game packet: the channel, the direction and the encoded bytes. */
    public static final class Packet implements class_2596<Object> {
        private final Codec codec;
        public final NetworkManager.Side side;
        private final byte[] bytes;

        Packet(Codec codec, NetworkManager.Side side, byte[] bytes) {
            this.codec = codec;
            this.side = side;
            this.bytes = bytes;
        }

        /** Stand-in only: decodes the message from the carried bytes (to look at sent packets). */
        public Object message() {
            return codec.decoder.apply(new class_2540(bytes));
        }

        /** Delivery to the receiving side's listener: decodes the message and runs its handler there. */
        @Override
        public void method_11054(Object listener) {
            Object message = message();
            boolean client = side == NetworkManager.Side.S2C;
            NetworkManager.PacketContext context = new NetworkManager.PacketContext() {
                @Override
                public class_1657 getPlayer() {
                    class_310 mc = class_310.method_1551();
                    return client ? mc.field_1724 : mc.serverPlayer();
                }

                @Override
                public Env getEnvironment() {
                    return client ? Env.CLIENT : Env.SERVER;
                }

                @Override
                public void queue(Runnable task) {
                    // Runs the task at once on the calling thread, unlike Architectury, which
                    // queues it on the receiving side's main thread.
                    task.run();
                }
            };
            codec.handler.accept(message, (Supplier<NetworkManager.PacketContext>) () -> context);
        }
    }
}
