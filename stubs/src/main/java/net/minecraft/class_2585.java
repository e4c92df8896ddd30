// Stand-in for Minecraft 1.20.1's LiteralContents (intermediary class_2585): a fixed text.
package net.minecraft;

public record class_2585(String text) implements class_7417 {
    public String render() {
        return text;
    }
}
