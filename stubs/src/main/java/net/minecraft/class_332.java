// Stand-in for Minecraft 1.20.1's GuiGraphics (intermediary class_332): draws the HUD into a
// java.awt image (fills, grey rectangles for textures, text in java.awt's default font);
// only the members this project calls.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class class_332 {
    /** Textures are not loaded: a blit draws its region in this grey, tinted by the color. */
    public static final int TEXTURE_GREY = 0xFFC0C0C0;
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 9);
    private final BufferedImage image;
    private final Graphics2D g;
    private final class_4587 pose = new class_4587();
    private final float[] color = {1, 1, 1, 1};

    public class_332(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setFont(FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public int method_51421() {
        return image.getWidth();
    }

    public int method_51443() {
        return image.getHeight();
    }

    public class_4587 method_51448() {
        return pose;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        g.setTransform(pose.last());
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_51422(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    /** Blits a width x height region of the texture at (x, y). */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        int c = 0;
        for (int i = 0; i < 4; i++) {
            int shift = i == 3 ? 24 : 16 - 8 * i;
            c |= Math.round(((TEXTURE_GREY >>> shift) & 0xFF) * color[i]) << shift;
        }
        method_25294(x, y, x + width, y + height, c);
    }

    /** Draws the text with its top left at (x, y); returns the x after it. */
    public int method_51433(class_327 font, String text, int x, int y, int argb, boolean shadow) {
        // As the game's font: a color without alpha is drawn opaque.
        if ((argb & 0xFC000000) == 0) {
            argb |= 0xFF000000;
        }
        if (shadow) {
            drawText(text, x + 1, y + 1, (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000);
        }
        drawText(text, x, y, argb);
        return x + font.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int argb, boolean shadow) {
        return method_51433(font, text.getString(), x, y, argb, shadow);
    }

    private void drawText(String text, int x, int y, int argb) {
        g.setTransform(pose.last());
        g.setColor(new Color(argb, true));
        for (int i = 0; i < text.length(); i++) {
            // Each character sits on a fixed 6-pixel step with its baseline 7 below y, while
            // Minecraft's font uses per-glyph widths.
            g.drawString(text.substring(i, i + 1), x + i * class_327.ADVANCE, y + 7);
        }
    }

    /** Stand-in only: releases the drawing context. */
    public void dispose() {
        g.dispose();
    }
}
