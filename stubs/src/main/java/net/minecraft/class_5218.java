// Stand-in for Minecraft 1.20.1's LevelResource (intermediary class_5218): a path inside the world folder.
package net.minecraft;

public final class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");
    /** Stand-in only: the relative path. */
    public final String id;

    private class_5218(String id) {
        this.id = id;
    }
}
