// Stand-in for Minecraft 1.20.1's ClientboundSystemChatPacket (intermediary class_7439): a system
// or action-bar message to the client.
package net.minecraft;

public record class_7439(class_2561 content, boolean overlay) implements class_2596<class_310> {
    public void method_11054(class_310 client) {
        client.receiveMessage(content, overlay);
    }
}
