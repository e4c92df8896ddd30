// Stand-in for JCraft's ShaderActivationPacket: starts the time-stop shader on the client it reaches.
package net.arna.jcraft.common.network.s2c;

import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.minecraft.class_1309;
import net.minecraft.class_2596;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public record ShaderActivationPacket(class_1309 source, int length, Type type) implements class_2596<class_310> {
    public enum Type { ZA_WARUDO }

    public static void send(class_3222 player, class_1309 source, int length, Type type) {
        player.field_13987.method_14364(new ShaderActivationPacket(source, length, type));
    }

    @Override
    public void method_11054(class_310 client) {
        ZaWarudoShaderHandler.INSTANCE.activate(source, length);
    }
}
