/*
 * Registers one HUD callback that, on each render, checks the shared config and draws each readout
 * whose toggle is on. Text readouts stack down the left edge through the static textY cursor.
 * Render resets textY to 4, and line moves it down by 10, so their vertical order is the order of
 * the checks. The keystroke boxes and armor numbers are placed from the screen width and height
 * instead. The CPS readout also advances CpsTracker from this pass.
 */
package com.evravo;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_640;
import net.minecraft.class_9779;

// Draws all the active HUD readouts (FPS, coords, clock, keystrokes, armor) in one pass.
// Each readout only draws when its toggle is on.
public class FrameShiftHud {

    private static final int WHITE = 0xFFFFFFFF;
    private static final int GREEN = 0xFFAAFFAA;

    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

    private static int textY;

    public static void register() {
        // The element id is namespace "frameshift", path "hud". It is appended after the HUD
        // elements already registered.
        HudElementRegistry.addLast(class_2960.method_60655("frameshift", "hud"), FrameShiftHud::render);
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Skips the whole pass while field_1724 is null, because the coordinate, ping and armor
        // code below dereference it without checking.
        if (client.field_1724 == null) return;

        FrameShiftConfig config = FrameShiftMod.CONFIG;
        // Reset every frame. For example, with only FPS and clock on, FPS draws at y 4, the clock
        // at 14, and textY ends at 24.
        textY = 4;

        // The five text readouts each get the next line down; keep these in order.
        if (config.isEnabled("hud_fps")) {
            line(context, client, "FPS: " + client.method_47599());
        }
        if (config.isEnabled("hud_coords")) {
            line(context, client, String.format("XYZ: %.1f / %.1f / %.1f",
                client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321()));
        }
        if (config.isEnabled("hud_clock")) {
            line(context, client, LocalTime.now().format(CLOCK));
        }
        // Shows "n/a" when the lookup by method_5667 finds no entry.
        if (config.isEnabled("hud_ping") && client.method_1562() != null) {
            class_640 entry = client.method_1562().method_2871(client.field_1724.method_5667());
            line(context, client, "Ping: " + (entry != null ? entry.method_2959() + "ms" : "n/a"));
        }
        if (config.isEnabled("hud_cps")) {
            // The tracker is only sampled once per rendered frame while this readout is on. A
            // press that starts and ends between two frames is not counted.
            CpsTracker.update(client);
            line(context, client, "CPS: " + CpsTracker.getCps());
        }

        // These draw their own graphics at fixed screen spots instead of flowing down the left.
        if (config.isEnabled("hud_keystrokes")) drawKeystrokes(context, client);
        if (config.isEnabled("hud_armor_durability")) drawArmorDurability(context, client);
    }

    private static void line(class_332 context, class_310 client, String text) {
        context.method_25303(client.field_1772, text, 4, textY, WHITE);
        // Lines are spaced 10 pixels apart.
        textY += 10;
    }

    // Keystrokes layout: W on top, A S D below, then the two mouse buttons.
    private static void drawKeystrokes(class_332 context, class_310 client) {
        // Boxes are 18 pixels wide and step 20 apart, so the three columns span x to x + 58,
        // leaving a 4-pixel right margin. The three rows end at y + 58, which is 22 pixels above
        // the bottom.
        int x = context.method_51421() - 62;
        int y = context.method_51443() - 80;
        class_315 options = client.field_1690;
        key(context, client, "W", x + 20, y,      options.field_1894.method_1434());
        key(context, client, "A", x,      y + 20, options.field_1913.method_1434());
        key(context, client, "S", x + 20, y + 20, options.field_1881.method_1434());
        key(context, client, "D", x + 40, y + 20, options.field_1849.method_1434());
        // L and R take the outer columns of the third row, and the middle cell stays empty.
        key(context, client, "L", x,      y + 40, options.field_1886.method_1434());
        key(context, client, "R", x + 40, y + 40, options.field_1904.method_1434());
    }

    private static void key(class_332 context, class_310 client, String label, int x, int y, boolean pressed) {
        // Pressed and idle boxes get different fill colors.
        int bg = pressed ? 0xCC8B6BFF : 0x88000000;
        context.method_25294(x, y, x + 18, y + 18, bg);
        // x + 9 is the middle of the 18-pixel box, and y + 5 sets the text down inside it.
        context.method_25300(client.field_1772, label, x + 9, y + 5, WHITE);
    }

    // Lists durability as a number near the bottom-left for any armor piece that can break.
    private static void drawArmorDurability(class_332 context, class_310 client) {
        // Starts 50 pixels above the bottom and moves down 10 per shown piece, so with all four
        // shown the last number sits 20 above the bottom.
        int y = context.method_51443() - 50;
        class_1304[] slots = {
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
        };
        for (class_1304 slot : slots) {
            class_1799 stack = client.field_1724.method_6118(slot);
            // Skipped slots take no line, so the remaining numbers close up.
            if (stack.method_7960() || !stack.method_7963()) continue;
            // For example, 363 from method_7936 and 63 from method_7919 give 300.
            int left = stack.method_7936() - stack.method_7919();
            context.method_25303(client.field_1772, String.valueOf(left), 4, y, GREEN);
            y += 10;
        }
    }
}
