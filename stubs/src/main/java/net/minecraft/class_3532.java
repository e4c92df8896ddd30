// Stand-in for Minecraft 1.20.1's Mth (intermediary class_3532): the math helpers this project calls.
package net.minecraft;

/**
 * Sine and cosine here call Math exactly, unlike Minecraft's Mth, which reads them from a lookup
 * table.
 */
public final class class_3532 {
    private class_3532() {}

    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static float method_15374(float a) { return (float) Math.sin(a); }
    public static float method_15362(float a) { return (float) Math.cos(a); }
    public static int method_15386(float v) { return (int) Math.ceil(v); }
    public static double method_16436(double t, double a, double b) { return a + t * (b - a); }
    public static float method_16439(float t, float a, float b) { return a + t * (b - a); }
    public static int method_38788(int a, int b) { return -Math.floorDiv(-a, b); }
}
