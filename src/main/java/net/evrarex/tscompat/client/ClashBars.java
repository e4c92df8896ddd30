package net.evrarex.tscompat.client;

import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Split bars for the clash quicktime event: blue on the local player's side,
 * red on the opponent's, with a pulsing diamond on the seam. Drawn with flat
 * fills only.
 */
final class ClashBars {

    static final int HEIGHT = 12;

    private static final int OWN_DARK = 0xFF123E7A;
    private static final int OWN_LIGHT = 0xFF9ED8FF;
    private static final int RIVAL_DARK = 0xFF6E1210;
    private static final int RIVAL_LIGHT = 0xFFFF9A8F;
    private static final int GOLD = 0xFFFFD24A;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * @param x0    left edge of the whole bar
     * @param y     top edge
     * @param width total width, both sides included
     * @param split x coordinate of the contested seam
     */
    static void draw(class_332 g, int x0, int y, int width, int split, float time) {
        int h = HEIGHT;
        int slant = 6; // the bar leans like "//"

        // Gold outline surrounding the whole meter, drawn slightly oversized.
        slantRect(g, x0 - 3, x0 + width + 3, y - 2, h + 4, slant, GOLD, GOLD);
        // Inset one pixel inside the gold rim, leaving a one-pixel gold border before the halves
        // draw over the black.
        slantRect(g, x0 - 2, x0 + width + 2, y - 1, h + 2, slant, BLACK, BLACK);

        // Each half is a filled slant rect with a vertical lighter -> darker
        // gradient: the local player's side blue, the opponent's red.
        slantRect(g, x0, split, y, h, slant, OWN_LIGHT, OWN_DARK);
        slantRect(g, split, x0 + width, y, h, slant, RIVAL_LIGHT, RIVAL_DARK);

        // Scrolling diagonal highlight on each side, clipped to its half so the
        // seam stays hard.
        int offset = (int) (time * 2) % 10;
        for (int r = 0; r < h; r++) {
            // Same per-row lean as slantRect, so stripes follow the parallelogram edges; with h 12
            // and slant 6 the top row moves 5 pixels and the bottom row 0.
            int shift = (h - 1 - r) * slant / h;
            // Starting one period left of x0 lets stripes slide in from the edge instead of
            // popping in as offset wraps.
            for (int sx = x0 - 10 + offset; sx < split; sx += 10) {
                int a = Math.max(x0, sx + r * 3 / 2) + shift;
                int b = Math.min(split, sx + r * 3 / 2 + 3) + shift;
                if (b > a) {
                    g.method_25294(a, y + r, b, y + r + 1, 0x40FFFFFF);
                }
            }
            // The rival side mirrors the stripes, scrolling leftward from the far edge toward the
            // seam.
            for (int sx = x0 + width + 10 - offset; sx > split; sx -= 10) {
                int a = Math.max(split, sx - r / 2 - 3) + shift;
                int b = Math.min(x0 + width, sx - r / 2) + shift;
                if (b > a) {
                    g.method_25294(a, y + r, b, y + r + 1, 0x40FFFFFF);
                }
            }
        }

        // Center diamond on the seam: black rim, gold ring, white core, pulsing.
        int pulse = 2 + (int) (class_3532.method_15374(time * 0.9f) * 1.5f + 1.5f);
        // Half the slant puts the diamond on the seam at mid height, where the lean is about half
        // of its full width.
        int cx = split + slant / 2;
        int cy = y + h / 2;
        diamond(g, cx, cy, pulse + 4, BLACK);
        diamond(g, cx, cy, pulse + 3, GOLD);
        diamond(g, cx, cy, pulse, WHITE);
    }

    /**
     * A filled parallelogram: each scanline is shifted so the top edge leans
     * right by up to {@code slant} pixels, and the fill fades
     * {@code top} -> {@code bottom} down the bar.
     */
    private static void slantRect(class_332 g, int xa, int xb, int y, int h, int slant,
                                  int top, int bottom) {
        // An empty half, when split sits at either end, draws nothing.
        if (xb <= xa) {
            return;
        }
        for (int r = 0; r < h; r++) {
            int shift = (h - 1 - r) * slant / h;
            // Rows run 0 to 1 from top to bottom; a single-row bar uses only the top color so it
            // never divides by zero.
            int c = lerpColor(top, bottom, h <= 1 ? 0 : r / (float) (h - 1));
            g.method_25294(xa + shift, y + r, xb + shift, y + r + 1, c);
        }
    }

    private static void diamond(class_332 g, int cx, int cy, int r, int color) {
        for (int i = -r; i <= r; i++) {
            int w = r - Math.abs(i);
            // The right edge is exclusive, so adding 1 keeps each row symmetric around cx; radius
            // r spans 2r+1 rows.
            g.method_25294(cx - w, cy + i, cx + w + 1, cy + i + 1, color);
        }
    }

    /** Per-channel linear mix of two ARGB colors. */
    private static int lerpColor(int a, int b, float t) {
        int r = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF;
            int cb = (b >>> shift) & 0xFF;
            // The alpha byte (shift 24) is mixed too; the result stays within 0..255 per channel,
            // so channels never spill into each other.
            r |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return r;
    }

    private ClashBars() {
    }
}
