// Stand-in for Minecraft 1.20.1's Gui (intermediary class_329): the in-game HUD with the XP bar
// and the action-bar (overlay) message; only the members this project calls or GuiMixin targets
// (render holds the hasExperience() call and the 68 of the action bar's height).
package net.minecraft;

import dev.architectury.event.events.client.ClientGuiEvent;

public class class_329 {
    private static final class_2960 ICONS = new class_2960("textures/gui/icons.png");
    private final class_310 field_2035;
    private int field_2011;
    private int field_2029;
    private int field_2033;
    private class_2561 field_2018;
    private int field_2041;
    /** Stand-in only: the top of the action-bar text in the last frame, or -1. */
    public int overlayTop = -1;

    public class_329(class_310 minecraft) {
        this.field_2035 = minecraft;
    }

    /** Shows the action-bar message for three seconds. */
    public void method_1758(class_2561 message, boolean tinted) {
        // The tinted flag is ignored here, while Minecraft cycles the message's color when it is
        // set.
        field_2018 = message;
        field_2041 = 60;
    }

    /** Stand-in only: one client tick of the HUD. */
    public void tick() {
        if (field_2041 > 0) {
            field_2041--;
        }
    }

    public void method_1753(class_332 graphics, float partialTick) {
        field_2011 = graphics.method_51421();
        field_2029 = graphics.method_51443();
        class_327 font = field_2035.field_1772;
        if (field_2035.method_1560() instanceof class_1657 player) {
            field_2033 = (int) Math.ceil(player.method_6032());
        }
        overlayTop = -1;
        if (!field_2035.field_1690.field_1842 && field_2035.field_1761 != null) {
            if (field_2035.field_1761.method_2913()) {
                method_1754(graphics, field_2011 / 2 - 91);
            }
            if (field_2018 != null && field_2041 > 0) {
                int y = field_2029 - 68;
                overlayTop = y - 4;
                // Always opaque white here, while Minecraft fades the message out near its end.
                graphics.method_51439(font, field_2018, (field_2011 - font.method_27525(field_2018)) / 2,
                        overlayTop, 0xFFFFFFFF, true);
            }
        }
        ClientGuiEvent.RENDER_HUD.invoker().renderHud(graphics, partialTick);
    }

    /** The empty XP bar at the bottom centre (the player's XP is not kept here). */
    public void method_1754(class_332 graphics, int x) {
        graphics.method_25302(ICONS, x, field_2029 - 32 + 3, 0, 64, 182, 5);
    }
}
