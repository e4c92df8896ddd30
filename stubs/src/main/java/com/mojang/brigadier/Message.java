// Stand-in for Brigadier's Message: a text that renders to a string (Minecraft's Component is one).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
