// Stand-in for JCraft's ShaderDeactivationPacket: ends the time-stop shader on the client it reaches.
package net.arna.jcraft.common.network.s2c;

import net.arna.jcraft.client.rendering.handler.ZaWarudoShaderHandler;
import net.minecraft.class_2596;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public record ShaderDeactivationPacket(ShaderActivationPacket.Type type) implements class_2596<class_310> {
    public static void send(class_3222 player, ShaderActivationPacket.Type type) {
        player.field_13987.method_14364(new ShaderDeactivationPacket(type));
    }

    @Override
    public void method_11054(class_310 client) {
        ZaWarudoShaderHandler.INSTANCE.deactivate();
    }
}
