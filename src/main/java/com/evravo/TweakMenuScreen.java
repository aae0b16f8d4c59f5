/*
 * Draws a tweak settings panel and handles its input. Tweaks from TweakRegistry are listed by the
 * selected category or by a search query, and clicking a card flips the tweak both in
 * FrameShiftMod.CONFIG and on the Tweak itself. Each draw call first updates the layout fields and
 * the animation state: open fade, smoothed scroll, and the hover and toggle maps. It then draws
 * the sidebar, the top bar and the card grid, passing a hovered key through the sidebar and card
 * passes so that a sound plays when that key changes. The click handler reuses the same layout
 * helpers and the mouse position stored by the last draw, so a draw must run before clicks can be
 * hit-tested.
 */
package com.evravo;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11719;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import org.joml.Matrix3x2fStack;

/**
 * The FrameShift panel: a left rail (brand, categories, general actions and
 * the player card), a top strip with greeting, clock and search, and a grid
 * of tweak cards that slide in when the category changes.
 */
public class TweakMenuScreen extends class_437 {
    // Palette (ARGB).
    private static final int PANEL = 0xF00B0C13;
    private static final int SIDEBAR = 0xF0101120;
    private static final int BORDER = 0xFF222437;
    private static final int CARD = 0xFF141625;
    private static final int CARD_HOVER = 0xFF1B1E31;
    private static final int CARD_ON = 0xFF1A1733;
    private static final int TEXT = 0xFFF1F2F8;
    private static final int DIM = 0xFF8587A6;
    private static final int FAINT = 0xFF55577A;
    private static final int ACCENT = 0xFF8B6BFF;
    private static final int ACCENT_SOFT = 0xFFC9B8FF;
    private static final int ACCENT_DARK = 0xFF5B3FD6;
    private static final int TRACK_OFF = 0xFF272A40;
    private static final int GREEN = 0xFF63F29A;

    // Geometry (GUI pixels).
    private static final int SIDEBAR_W = 118;
    private static final int TOPBAR_H = 30;
    private static final int CARD_H = 34;
    private static final int GAP = 6;
    private static final int PAD = 10;
    private static final int ROW_H = 18;
    private static final int SEARCH_W = 118;

    private static final class_11719 REGULAR = font("regular");
    private static final class_11719 MEDIUM = font("medium");
    private static final class_11719 TITLE = font("title");
    private static final class_11719 ICONS = font("icons");
    private static final String[] CATEGORY_ICONS = {"\u26A1", "\u25C9", "\u2328", "\u25A3"};
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    // Remembered across open/close.
    private static TweakCategory selected = TweakCategory.PERFORMANCE;

    /**
     * Start time for the open fade, the slide-in in computeLayout and the phase of the pulsing
     * status dot.
     */
    private final long openedAt = System.currentTimeMillis();
    /**
     * Restarted by resetContent so the staggered card entry replays whenever the category or the
     * query changes.
     */
    private long contentChangedAt = System.currentTimeMillis();
    /**
     * Both maps hold values from 0 to 1, read and written through animate. Toggle entries are
     * keyed by tweak id; hover entries use "cat:" and "gen:" keys for sidebar rows and bare tweak
     * ids for cards.
     */
    private final Map<String, Float> toggleAnim = new HashMap<>();
    private final Map<String, Float> hoverAnim = new HashMap<>();
    /**
     * A negative value means the indicator has not been placed yet, so the first draw that has a
     * selected row snaps straight to it instead of sliding in from the top.
     */
    private float indicatorY = -1;
    /**
     * Hover key seen on the previous draw; the hover sound plays only when a different non-null
     * key appears.
     */
    private String lastHovered = null;
    private String query = "";
    private boolean searchFocused = false;
    private float scroll = 0;         // floats smoothly between wheel ticks
    private float scrollTarget = 0;
    /**
     * Stored by each draw call and read by the click handler, which hit-tests with these values
     * rather than with the click's own coordinates.
     */
    private int mouseX, mouseY;

    private float gs = 1;             // current GUI scale, for device-pixel drawing
    /**
     * Set only by computeLayout: the panel's top-left corner, width and height in GUI pixels.
     * Every other layout helper derives from them.
     */
    private int px, py, pw, ph;

    public TweakMenuScreen() {
        super(class_2561.method_43470("FrameShift"));
    }

    public static void open(class_310 client) {
        client.method_1507(new TweakMenuScreen());
    }

    /**
     * Wraps the identifier frameshift:name for use as the font of styled text.
     */
    private static class_11719 font(String name) {
        return new class_11719.class_11721(class_2960.method_60655("frameshift", name));
    }

    /**
     * Clamps the panel to 300..480 wide and 200..290 tall, leaving a 12 px margin on each side,
     * then centres it. For example, a 640-wide screen gives pw = max(300, min(616, 480)) = 480 and
     * px = (640 − 480) / 2 = 80.
     */
    private void computeLayout() {
        pw = Math.max(300, Math.min(field_22789 - 24, 480));
        ph = Math.max(200, Math.min(field_22790 - 24, 290));
        px = (field_22789 - pw) / 2;
        // During the first 220 ms the panel sits up to 10 px lower and eases up into its centred
        // position.
        float open = ease(progress(openedAt, 0, 220));
        py = (field_22790 - ph) / 2 + Math.round((1f - open) * 10);
    }

    private int contentX() {
        return px + SIDEBAR_W + PAD;
    }

    /**
     * Cards start 26 px below the top bar, leaving room for the heading and the count line drawn
     * under the divider.
     */
    private int contentY() {
        return py + TOPBAR_H + 26;
    }

    /**
     * With pw = 480 this gives 480 − 118 − 20 − 4 = 338 px.
     */
    private int contentW() {
        return pw - SIDEBAR_W - PAD * 2 - 4;
    }

    private int contentH() {
        return py + ph - PAD - contentY();
    }

    /**
     * Two columns only when the content area is at least 250 px wide; narrower panels stack the
     * cards.
     */
    private int columns() {
        return contentW() >= 250 ? 2 : 1;
    }

    /**
     * Splits the width minus the gaps between columns. With 338 px and 2 columns: (338 − 6) / 2 =
     * 166 px per card.
     */
    private int cardW() {
        return (contentW() - GAP * (columns() - 1)) / columns();
    }

    private int cardX(int i) {
        return contentX() + (i % columns()) * (cardW() + GAP);
    }

    /**
     * Cards fill row by row, and the rounded scroll value shifts the whole grid up.
     */
    private int cardY(int i) {
        return contentY() + (i / columns()) * (CARD_H + GAP) - Math.round(scroll);
    }

    /**
     * Rows are 21 px apart but only ROW_H (18) tall, leaving a 3 px gap between hover backgrounds.
     */
    private int categoryRowY(int index) {
        return py + 62 + index * 21;
    }

    private int generalRowY(int index) {
        // The general rows start 22 px below the slot that would follow the last category, which
        // leaves space for their "GENERAL" heading.
        return categoryRowY(TweakCategory.values().length) + 22 + index * 21;
    }

    /**
     * Grid height is rows × 40 minus the trailing gap, less the visible height. With ph = 290,
     * contentH is 224, and 13 tweaks in 2 columns make 7 rows: 280 − 6 − 224 = 50 px of scroll.
     * Seven tweaks make 4 rows, which fits, so the result is 0.
     */
    private int maxScroll(int count) {
        int rows = (count + columns() - 1) / columns();
        return Math.max(0, rows * (CARD_H + GAP) - GAP - contentH());
    }

    /**
     * A non-blank query searches every category, matching label or description case-insensitively;
     * otherwise only the selected category is listed.
     */
    private List<Tweak> visibleTweaks() {
        if (!query.isBlank()) {
            String q = query.toLowerCase(Locale.ROOT);
            return TweakRegistry.ALL.stream()
                    .filter(t -> t.label.toLowerCase(Locale.ROOT).contains(q)
                            || t.description.toLowerCase(Locale.ROOT).contains(q))
                    .toList();
        }
        return TweakRegistry.byCategory(selected);
    }

    /**
     * Draws the whole panel from the current layout and animation state. Several values advance on
     * each call (scroll, indicatorY, the hover and toggle maps), so animation speed depends on how
     * often this is called.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        // The scale is floored at 1 so that px() and the 1/gs pose scaling never shrink shapes
        // below GUI size.
        gs = Math.max(1, field_22787.method_22683().method_4495());
        // Must run before any drawing, because every position helper reads px, py, pw and ph.
        computeLayout();
        float fade = ease(progress(openedAt, 0, 180));
        // Each call closes 35% of the remaining gap. For example, a target 100 px away leaves 65
        // after one call and about 42 after two.
        scroll += (scrollTarget - scroll) * 0.35f;   // ease the card grid toward wheel targets

        // Panel: soft shadow and outline, with a faint violet glow along the top of the content area.
        shadow(ctx, px, py, pw, ph, 8, fade);
        outlined(ctx, px, py, pw, ph, 8, withAlpha(BORDER, fade), withAlpha(PANEL, fade));
        // Gradient from a faint accent tint at the top of the content side down to fully
        // transparent 70 px lower.
        ctx.method_25296(px + SIDEBAR_W, py + 1, px + pw - 8, py + 70,
                withAlpha(0x268B6BFF, fade), 0x008B6BFF);

        String hovered = null;
        // Later passes overwrite the hovered key, so a card hover wins over a sidebar hover in the
        // same frame.
        hovered = drawSidebar(ctx, fade, hovered);
        drawTopBar(ctx, fade);
        hovered = drawCards(ctx, fade, hovered);

        if (hovered != null && !hovered.equals(lastHovered)) playSound(2.0f, 0.12f);
        lastHovered = hovered;
    }

    // Left rail: logo, category rows, general actions and the player card.
    private String drawSidebar(class_332 ctx, float fade, String hovered) {
        class_327 tr = field_22793;
        // The sidebar background and its right-hand border are drawn first, so the logo and rows
        // layer on top of them.
        rounded(ctx, px, py, SIDEBAR_W, ph, 8, withAlpha(SIDEBAR, fade));
        vline(ctx, px + SIDEBAR_W, py + 8, py + ph - 8, withAlpha(BORDER, fade));

        int lx = px + PAD;
        int ly = py + PAD + 1;
        // The logo is a 20 px accent square with a darker gradient over its lower half and a
        // letter centred on it.
        rounded(ctx, lx, ly, 20, 20, 6, withAlpha(ACCENT, fade));
        ctx.method_25296(lx + 2, ly + 10, lx + 18, ly + 20, 0, withAlpha(0x40000000, fade));
        drawCentered(ctx, "F", TITLE, lx + 10, ly + 5, withAlpha(0xFF0B0C13, fade));
        draw(ctx, "FrameShift", TITLE, lx + 26, ly + 1, withAlpha(TEXT, fade));
        draw(ctx, "v1.0.0", REGULAR, lx + 26, ly + 12, withAlpha(FAINT, fade));

        draw(ctx, "TWEAKS", MEDIUM, px + PAD, py + 48, withAlpha(FAINT, fade));
        TweakCategory[] cats = TweakCategory.values();
        // While a search is active no category counts as selected: the indicator is skipped and no
        // row is highlighted.
        int selectedIndex = query.isBlank() ? selected.ordinal() : -1;

        // Sliding indicator on the active row, behind the rows themselves.
        if (selectedIndex >= 0) {
            float target = categoryRowY(selectedIndex);
            if (indicatorY < 0) indicatorY = target;
            // Moves 30% of the way to the target row on each call, so switching categories slides
            // the indicator.
            indicatorY += (target - indicatorY) * 0.3f;
            int iy = Math.round(indicatorY);
            rounded(ctx, px + 6, iy, SIDEBAR_W - 12, ROW_H, 5, withAlpha(0x338B6BFF, fade));
            rounded(ctx, px + 6, iy + 4, 2, ROW_H - 8, 1, withAlpha(ACCENT, fade));
        }

        for (int i = 0; i < cats.length; i++) {
            TweakCategory cat = cats[i];
            int y = categoryRowY(i);
            boolean active = i == selectedIndex;
            String key = "cat:" + cat.name();
            boolean hover = inside(mouseX, mouseY, px + 6, y, SIDEBAR_W - 12, ROW_H);
            if (hover) hovered = key;
            // The active row never fades in a hover background, because the indicator already
            // marks it.
            float h = animate(hoverAnim, key, hover && !active);
            if (h > 0.01f)
                rounded(ctx, px + 6, y, SIDEBAR_W - 12, ROW_H, 5, withAlpha(0x14FFFFFF, fade * h));

            int color = active ? ACCENT_SOFT : lerpColor(DIM, TEXT, h);
            // Icons are picked by the category's position, so there must be no more categories
            // than CATEGORY_ICONS has entries.
            draw(ctx, CATEGORY_ICONS[i], ICONS, px + PAD + 4, y + 5,
                    withAlpha(active ? ACCENT : color, fade));
            draw(ctx, cat.label, MEDIUM, px + PAD + 17, y + 5, withAlpha(color, fade));

            // Enabled/total in every category.
            String count = enabledIn(cat) + "/" + TweakRegistry.byCategory(cat).size();
            // The enabled/total count is right-aligned, 2 px inside the rail's padding.
            int cw = width(count, REGULAR);
            draw(ctx, count, REGULAR, px + SIDEBAR_W - PAD - cw - 2, y + 5,
                    withAlpha(active ? ACCENT_SOFT : FAINT, fade));
        }

        draw(ctx, "GENERAL", MEDIUM, px + PAD, generalRowY(0) - 13, withAlpha(FAINT, fade));
        // The row order here must match the click handler: index 0 resets every tweak and index 1
        // closes the screen.
        String[][] general = {{"\u21BA", "Reset all"}, {"\u2715", "Close"}};
        for (int i = 0; i < general.length; i++) {
            int y = generalRowY(i);
            String key = "gen:" + i;
            boolean hover = inside(mouseX, mouseY, px + 6, y, SIDEBAR_W - 12, ROW_H);
            if (hover) hovered = key;
            float h = animate(hoverAnim, key, hover);
            if (h > 0.01f)
                rounded(ctx, px + 6, y, SIDEBAR_W - 12, ROW_H, 5, withAlpha(0x14FFFFFF, fade * h));
            int color = lerpColor(DIM, TEXT, h);
            draw(ctx, general[i][0], ICONS, px + PAD + 4, y + 5, withAlpha(color, fade));
            draw(ctx, general[i][1], MEDIUM, px + PAD + 17, y + 5, withAlpha(color, fade));
        }

        // Player card with a pulsing status dot.
        int cy = py + ph - 34;
        // The player card is drawn only when it would start below the last general row, so short
        // panels drop it instead of overlapping.
        if (cy > generalRowY(general.length)) {
            outlined(ctx, px + 6, cy, SIDEBAR_W - 12, 28, 7, withAlpha(BORDER, fade), withAlpha(CARD, fade));
            rounded(ctx, px + 11, cy + 5, 18, 18, 9, withAlpha(ACCENT_DARK, fade));
            String name = playerName();
            drawCentered(ctx, name.substring(0, 1).toUpperCase(Locale.ROOT), MEDIUM,
                    px + 20, cy + 10, withAlpha(TEXT, fade));
            drawFit(ctx, name, MEDIUM, px + 34, cy + 6, 62, withAlpha(TEXT, fade));
            draw(ctx, "Free forever", REGULAR, px + 34, cy + 16, withAlpha(FAINT, fade));
            // The dot's alpha swings between 0.2 and 1.0, completing a full cycle roughly every
            // 2.5 seconds.
            float pulse = 0.6f + 0.4f * (float) Math.sin((System.currentTimeMillis() - openedAt) / 400.0);
            rounded(ctx, px + SIDEBAR_W - 18, cy + 12, 5, 5, 2, withAlpha(GREEN, fade * pulse));
        }
        return hovered;
    }

    // Search field, clock, greeting, divider with an accent fade, and heading.
    private void drawTopBar(class_332 ctx, float fade) {
        int x = contentX();
        int ty = py + PAD + 2;

        // This search-box rectangle is repeated in the click handler, and the two must stay
        // identical for focus clicks to line up with what is drawn.
        int sx = px + pw - PAD - SEARCH_W, sy = py + PAD - 2;
        boolean hover = inside(mouseX, mouseY, sx, sy, SEARCH_W, TOPBAR_H - 13);
        outlined(ctx, sx, sy, SEARCH_W, TOPBAR_H - 13, 7,
                withAlpha(searchFocused ? ACCENT : hover ? FAINT : BORDER, fade), withAlpha(CARD, fade));
        drawSearchIcon(ctx, sx + 7, sy + 5, withAlpha(searchFocused ? ACCENT_SOFT : DIM, fade));
        if (query.isEmpty() && !searchFocused) {
            draw(ctx, "Search tweaks...", REGULAR, sx + 18, sy + 5, withAlpha(FAINT, fade));
        } else {
            // While focused, the caret is shown for alternating 500 ms slots.
            boolean blink = searchFocused && (System.currentTimeMillis() / 500) % 2 == 0;
            drawFit(ctx, query + (blink ? "|" : ""), REGULAR, sx + 18, sy + 5, SEARCH_W - 24, withAlpha(TEXT, fade));
        }

        String time = LocalTime.now().format(CLOCK);
        // The clock is right-aligned just left of the search box, and the player name gets
        // whatever width is left between the greeting and the clock.
        int clockX = sx - PAD - width(time, MEDIUM);
        draw(ctx, time, MEDIUM, clockX, ty, withAlpha(ACCENT_SOFT, fade));
        int helloW = width("Hello, ", REGULAR);
        draw(ctx, "Hello, ", REGULAR, x, ty, withAlpha(DIM, fade));
        drawFit(ctx, playerName(), MEDIUM, x + helloW, ty,
                clockX - PAD - (x + helloW), withAlpha(TEXT, fade));

        // Divider with an accent fading out from the left edge.
        int lineY = py + TOPBAR_H;
        hline(ctx, x, px + pw - PAD, lineY, withAlpha(BORDER, fade));
        // Forty 2.5 px segments cover the first 100 px of the divider, with alpha falling linearly
        // from 1 towards 0.
        for (int i = 0; i < 40; i++) {
            float alpha = 1.0f - i / 40.0f;
            hline(ctx, x + i * 2.5f, x + i * 2.5f + 2.5f, lineY, withAlpha(ACCENT, fade * alpha));
        }

        List<Tweak> tweaks = visibleTweaks();
        String title = query.isBlank() ? selected.label : "Search results";
        draw(ctx, title, TITLE, x, lineY + 8, withAlpha(TEXT, fade));
        // Counts only the tweaks currently listed, so during a search the summary describes the
        // results, not the category.
        long on = tweaks.stream().filter(t -> FrameShiftMod.CONFIG.isEnabled(t.id)).count();
        String sub = tweaks.size() + " tweaks, " + on + " on";
        draw(ctx, sub, REGULAR, px + pw - PAD - width(sub, REGULAR), lineY + 11, withAlpha(FAINT, fade));
    }

    // Tweak cards, clipped to the content box.
    private String drawCards(class_332 ctx, float fade, String hovered) {
        List<Tweak> tweaks = visibleTweaks();
        // Re-clamped on every draw because the list can shrink (for example when a query is
        // typed), which would otherwise leave the target past the end.
        scrollTarget = Math.max(0, Math.min(scrollTarget, maxScroll(tweaks.size())));
        int cx = contentX(), cy = contentY(), cw = contentW(), ch = contentH();
        int cardW = cardW();
        // An empty list draws a notice and returns before clipping and before the scrollbar.
        if (tweaks.isEmpty()) {
            draw(ctx, "No tweaks match \"" + query + "\"", REGULAR, cx, cy + 4, withAlpha(DIM, fade));
            return hovered;
        }

        // Drawing is limited to the content box, widened 2 px on the top and sides, until the
        // matching call after the loop.
        ctx.method_44379(cx - 2, cy - 2, cx + cw + 2, cy + ch);
        // Cards scrolled out of the clipped area must not react to hover, so the pointer must also
        // be inside the content box.
        boolean mouseInContent = inside(mouseX, mouseY, cx, cy, cw, ch);

        for (int i = 0; i < tweaks.size(); i++) {
            Tweak t = tweaks.get(i);
            // Each card starts 30 ms after the previous one and takes 200 ms; card 5, for example,
            // begins 150 ms after the content changes.
            float enter = ease(progress(contentChangedAt, i * 30L, 200));
            if (enter <= 0) continue;
            // An entering card starts 8 px lower and rises as enter approaches 1.
            int x = cardX(i), y = cardY(i) + Math.round((1f - enter) * 8);
            // Skip cards fully outside the clip.
            int slack = 2;
            // Culls cards whose rectangle lies wholly above or below the clip box.
            if (y + CARD_H < cy - slack || y > cy + ch) continue;

            float f = fade * enter;
            boolean on = FrameShiftMod.CONFIG.isEnabled(t.id);
            boolean hover = mouseInContent && inside(mouseX, mouseY, x, y, cardW, CARD_H);
            if (hover) hovered = "tweak:" + t.id;
            float h = animate(hoverAnim, t.id, hover);

            int border = on ? lerpColor(ACCENT_DARK, ACCENT, h) : lerpColor(BORDER, FAINT, h);
            int body = on ? lerpColor(CARD_ON, 0xFF211C40, h) : lerpColor(CARD, CARD_HOVER, h);
            outlined(ctx, x, y, cardW, CARD_H, 8, withAlpha(border, f), withAlpha(body, f));

            // The text column stops 50 px short of the card's right edge, keeping it clear of the
            // toggle.
            int textMax = cardW - 50;
            drawFit(ctx, t.label, MEDIUM, x + PAD, y + 7, textMax, withAlpha(TEXT, f));
            drawFit(ctx, t.description, REGULAR, x + PAD, y + 19, textMax, withAlpha(DIM, f));

            // The same 0..1 value drives the track colour, the knob colour and the knob position.
            float s = animate(toggleAnim, t.id, on);
            int tw = 22, th = 12;
            int tx = x + cardW - tw - PAD, ty = y + (CARD_H - th) / 2;
            rounded(ctx, tx, ty, tw, th, th / 2f, withAlpha(lerpColor(TRACK_OFF, ACCENT, s), f));
            int knob = th - 4;
            // The knob travels tw − knob − 4 = 22 − 8 − 4 = 10 px, so it sits at tx + 2 when off
            // and tx + 12 when on.
            int kx = tx + 2 + Math.round(s * (tw - knob - 4));
            // A translucent dark knob drawn 0.4 px lower than the real knob acts as its shadow.
            rounded(ctx, kx, ty + 2.4f, knob, knob, knob / 2f, withAlpha(0x55000000, f));
            rounded(ctx, kx, ty + 2, knob, knob, knob / 2f, withAlpha(lerpColor(0xFFB9BBD4, 0xFFFFFFFF, s), f));
        }

        ctx.method_44380();

        // Scrollbar; its height and position show how far through the grid you are.
        int max = maxScroll(tweaks.size());
        if (max > 0) {
            // The thumb's share of the track matches the visible fraction of the grid, but is
            // never shorter than 24 px. With ch = 224 and max = 50, the thumb is 224 × 224 / 274 =
            // 183 px tall and moves through the remaining 41 px.
            int barH = Math.max(24, ch * ch / (ch + max));
            int barY = cy + Math.round((ch - barH) * (scroll / max));
            int bx = px + pw - 7;
            rounded(ctx, bx, cy, 3, ch, 1, withAlpha(0x18FFFFFF, fade));
            rounded(ctx, bx, barY, 3, barH, 1, withAlpha(ACCENT, fade));
        }
        return hovered;
    }

    /**
     * Converts GUI units to rounded device pixels; at scale 2, for example, 10.3 becomes 21.
     */
    private int px(float guiUnits) {
        return Math.round(guiUnits * gs);
    }

    // A magnifying glass: a filled circle, its inside punched out in the
    // field color, and a diagonal handle from the lower right.
    private void drawSearchIcon(class_332 ctx, int x, int y, int color) {
        // All sizes are converted to device pixels up front so the ring and handle stay crisp at
        // any scale.
        int X = px(x), Y = px(y);
        int d = px(5.2f);                 // lens diameter
        // The ring is kept at least 2 device pixels thick so the punched-out centre never hides
        // it.
        int t = Math.max(2, Math.round(gs * 0.55f)); // lens ring thickness
        inPixels(ctx, () -> {
            roundedPx(ctx, X, Y, d, d, d / 2f, color);
            roundedPx(ctx, X + t, Y + t, d - 2 * t, d - 2 * t, (d - 2 * t) / 2f, CARD);
            // Handle: a straight diagonal from the lens's bottom-right corner.
            int hx = X + d - t, hy = Y + d - t;
            int len = Math.round(gs * 2.2f);
            // The handle is a run of small round dots stepped one pixel diagonally, with about 2.2
            // dots per unit of GUI scale.
            for (int i = 0; i < len; i++)
                roundedPx(ctx, hx + i - 1, hy + i - 1, t + 1, t + 1, (t + 1) / 2f, color);
        });
    }

    /**
     * Hit-tests the panel in this order: search box, category rows, Reset all, Close, then cards.
     * Only the primary button is handled here; anything unhandled goes to the superclass.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() != 0) return super.method_25402(click, doubled);
        int mx = mouseX, my = mouseY;
        int sx = px + pw - PAD - SEARCH_W, sy = py + PAD - 2;
        // Any handled click outside the search box also removes focus from it.
        searchFocused = inside(mx, my, sx, sy, SEARCH_W, TOPBAR_H - 13);
        if (searchFocused) {
            playSound(1.4f, 0.25f);
            return true;
        }
        TweakCategory[] cats = TweakCategory.values();
        for (int i = 0; i < cats.length; i++) {
            if (inside(mx, my, px + 6, categoryRowY(i), SIDEBAR_W - 12, ROW_H)) {
                // Reselecting the current category while no search is active leaves the scroll and
                // the entry animation alone.
                if (cats[i] != selected || !query.isBlank()) {
                    selected = cats[i];
                    query = "";
                    resetContent();
                }
                playSound(1.2f, 0.3f);
                return true;
            }
        }
        // Turns off every enabled tweak in all categories, in both the config and the tweak
        // itself; tweaks that are already off are not touched.
        if (inside(mx, my, px + 6, generalRowY(0), SIDEBAR_W - 12, ROW_H)) {
            for (Tweak t : TweakRegistry.ALL)
                if (FrameShiftMod.CONFIG.isEnabled(t.id)) {
                    FrameShiftMod.CONFIG.setEnabled(t.id, false);
                    t.setEnabled(false, field_22787);
                }
            playSound(0.8f, 0.35f);
            return true;
        }
        if (inside(mx, my, px + 6, generalRowY(1), SIDEBAR_W - 12, ROW_H)) {
            playSound(1.0f, 0.3f);
            method_25419();
            return true;
        }
        // Cards are hit-tested only inside the content box, so rows scrolled outside the visible
        // area cannot be clicked.
        if (inside(mx, my, contentX(), contentY(), contentW(), contentH())) {
            List<Tweak> tweaks = visibleTweaks();
            for (int i = 0; i < tweaks.size(); i++) {
                if (inside(mx, my, cardX(i), cardY(i), cardW(), CARD_H)) {
                    Tweak t = tweaks.get(i);
                    // The config holds the source of truth: the new state is its inverse, stored
                    // first and then applied to the tweak.
                    boolean now = !FrameShiftMod.CONFIG.isEnabled(t.id);
                    FrameShiftMod.CONFIG.setEnabled(t.id, now);
                    t.setEnabled(now, field_22787);
                    playSound(now ? 1.5f : 1.0f, 0.35f);
                    return true;
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel unit moves the target 24 px, with positive amounts scrolling back toward the
        // top, then clamps to the grid's range.
        scrollTarget -= (float) verticalAmount * 24;
        scrollTarget = Math.max(0, Math.min(scrollTarget, maxScroll(visibleTweaks().size())));
        return true;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Input is appended only while the search box has focus and the query is under 32
        // characters; each change replays the card entry.
        if (searchFocused && input.method_74227() && query.length() < 32) {
            query += input.method_74226();
            resetContent();
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.method_74228();
        // Key codes are compared as raw numbers.
        if (key == 344 && !searchFocused) { // right shift closes, but not while typing a search
            method_25419();
            return true;
        }
        // While the search box has focus, every key is consumed, so neither the closing shortcut
        // nor the superclass handling runs.
        if (searchFocused) {
            if (key == 259 && !query.isEmpty()) { // backspace
                query = query.substring(0, query.length() - 1);
                resetContent();
                return true;
            }
            if (input.method_74230() || input.method_74231()) {
                searchFocused = false;
                return true;
            }
            return true;
        }
        return super.method_25404(input);
    }

    /**
     * Jumps back to the top with no easing and restarts the staggered entry of the cards.
     */
    private void resetContent() {
        scroll = 0;
        scrollTarget = 0;
        contentChangedAt = System.currentTimeMillis();
    }

    @Override
    public void method_25419() {
        // Hands null to the same client call that open() uses to show this screen.
        if (field_22787 != null) field_22787.method_1507(null);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Every UI sound is the same sample; callers vary only pitch and volume, for example a higher
     * pitch when a tweak turns on.
     */
    private void playSound(float pitch, float volume) {
        if (field_22787 != null)
            field_22787.method_1483().method_4873(
                    class_1109.method_4757(class_3417.field_15015.comp_349(), pitch, volume));
    }

    private String playerName() {
        // Falls back to "Player" when there is no client or no player, so callers always get a
        // non-null name.
        return field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.method_5477().getString() : "Player";
    }

    private int enabledIn(TweakCategory cat) {
        int n = 0;
        // Counts enabled tweaks through the config, not through the Tweak objects.
        for (Tweak t : TweakRegistry.byCategory(cat))
            if (FrameShiftMod.CONFIG.isEnabled(t.id)) n++;
        return n;
    }

    // ---- text helpers ----

    private static class_2561 styled(String s, class_11719 font) {
        // Wraps plain text in a component whose style carries the chosen custom font; both
        // measuring and drawing go through this.
        return class_2561.method_43470(s).method_10862(class_2583.field_24360.method_27704(font));
    }

    private int width(String s, class_11719 font) {
        // The text is measured with its custom font applied, so widths match what draw produces.
        return field_22793.method_27525(styled(s, font));
    }

    private void draw(class_332 ctx, String s, class_11719 font, int x, int y, int color) {
        ctx.method_51439(field_22793, styled(s, font), x, y, color, false);
    }

    private void drawCentered(class_332 ctx, String s, class_11719 font, int cx, int y, int color) {
        // Centres horizontally only; y is still the top of the text.
        draw(ctx, s, font, cx - width(s, font) / 2, y, color);
    }

    // Draws as much text as fits, ellipsized on overflow.
    private void drawFit(class_332 ctx, String s, class_11719 font, int x, int y, int maxWidth, int color) {
        // A zero or negative width draws nothing, which happens when the greeting has no room left
        // before the clock.
        if (maxWidth <= 0) return;
        String out = s;
        if (width(out, font) > maxWidth) {
            // Drops one character at a time until the text plus the ellipsis fits, always keeping
            // at least one character. Trailing spaces are then stripped so the ellipsis follows a
            // visible character.
            while (out.length() > 1 && width(out + "\u2026", font) > maxWidth)
                out = out.substring(0, out.length() - 1);
            out = out.stripTrailing() + "\u2026";
        }
        draw(ctx, out, font, x, y, color);
    }

    // ---- animation math ----

    // Moves the stored value a quarter of the way toward the on/off target
    // each call, snapping to the target once it is close.
    private static float animate(Map<String, Float> map, String key, boolean on) {
        float target = on ? 1f : 0f;
        // A key with no stored value starts at its target, so newly seen rows and cards appear in
        // their final state without animating.
        float v = map.getOrDefault(key, target);
        // From 0 toward 1 the value goes 0.25, 0.44, 0.58 and so on, and snaps to 1 once the gap
        // is under 0.01.
        v += (target - v) * 0.25f;
        if (Math.abs(target - v) < 0.01f) v = target;
        map.put(key, v);
        return v;
    }

    private static float progress(long start, long delay, long duration) {
        // Returns 0 before start + delay and 1 after the duration has passed. For example, with a
        // 30 ms delay and 200 ms duration, 130 ms after start gives 0.5.
        long t = System.currentTimeMillis() - start - delay;
        return Math.max(0f, Math.min(1f, (float) t / duration));
    }

    private static float ease(float t) {
        float u = 1f - t;
        // Cubic ease-out: 0.5 maps to 1 − 0.5³ = 0.875, so motion starts fast and settles slowly.
        return 1f - u * u * u;
    }

    private static int withAlpha(int color, float alpha) {
        // Scales the colour's existing alpha instead of replacing it: 0xF0 (240) at a fade of 0.5
        // becomes 120.
        int al = Math.round(((color >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, alpha)));
        return (al << 24) | (color & 0xFFFFFF);
    }

    private static boolean inside(int mx, int my, int x, int y, int w, int h) {
        // Right and bottom edges are exclusive, so a row of height 18 at y = 62 accepts 62..79.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    // ---- drawing primitives: rounded shapes and lines ----

    private static int lerpColor(int from, int to, float t) {
        // Each of the four channels is interpolated separately and truncated to an int; t = 0
        // returns from and t = 1 returns to.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * t);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // Shapes are drawn at device-pixel positions: every GUI coordinate is
    // converted with Math.round first, so corners line up on whole pixels.

    // Runs the drawing with the pose scaled down by the GUI scale, so its
    // coordinates are device pixels.
    private void inPixels(class_332 ctx, Runnable draw) {
        // Push and pop must stay paired, or every later draw would stay scaled.
        Matrix3x2fStack m = ctx.method_51448();
        m.pushMatrix();
        m.scale(1f / gs, 1f / gs);
        draw.run();
        m.popMatrix();
    }

    private void rounded(class_332 ctx, float x, float y, float w, float h, float r, int color) {
        // Fully transparent colours are skipped before any conversion or pose change.
        if (((color >>> 24) & 0xFF) == 0) return;
        int X = px(x), Y = px(y);
        // Width and height come from the rounded far edges rather than rounding w directly, so
        // shapes that share an edge in GUI units meet exactly in device pixels.
        int W = px(x + w) - X, H = px(y + h) - Y;
        inPixels(ctx, () -> roundedPx(ctx, X, Y, W, H, r * gs, color));
    }

    private void outlined(class_332 ctx, float x, float y, float w, float h, float r, int border, int fill) {
        int X = px(x), Y = px(y);
        int W = px(x + w) - X, H = px(y + h) - Y;
        float R = r * gs;
        inPixels(ctx, () -> {
            // Draws the border colour as a full shape, then the fill one device pixel inside it,
            // which leaves a single-pixel outline at any GUI scale.
            roundedPx(ctx, X, Y, W, H, R, border);
            roundedPx(ctx, X + 1, Y + 1, W - 2, H - 2, Math.max(0, R - 1), fill);
        });
    }

    // Fake shadow: stacked rounded shapes offset downward, denser toward the panel.
    private void shadow(class_332 ctx, float x, float y, float w, float h, float r, float fade) {
        int X = px(x), Y = px(y);
        int W = px(x + w) - X, H = px(y + h) - Y;
        float R = r * gs;
        inPixels(ctx, () -> {
            // Three layers (k = 12, 8, 4) each spread k pixels past the panel and shift 4 px down.
            // Their translucent alphas add up where they overlap, so the shadow gets darker closer
            // to the panel.
            for (int k = 12; k >= 4; k -= 4)
                roundedPx(ctx, X - k, Y - k + 4, W + 2 * k, H + 2 * k, R + k, withAlpha(0x1C000000, fade));
        });
    }

    private void hline(class_332 ctx, float x1, float x2, float y, int color) {
        int X1 = px(x1), X2 = px(x2), Y = px(y);
        // Always one device pixel thick, spanning from x1 to x2.
        inPixels(ctx, () -> ctx.method_25294(X1, Y, X2, Y + 1, color));
    }

    private void vline(class_332 ctx, float x, float y1, float y2, int color) {
        int X = px(x), Y1 = px(y1), Y2 = px(y2);
        // The one-pixel line lies just left of x, so the sidebar border ends up inside the rail
        // rather than over the content.
        inPixels(ctx, () -> ctx.method_25294(X - 1, Y1, X, Y2, color));
    }

    private static void roundedPx(class_332 ctx, int x, int y, int w, int h, float r, int color) {
        if (w <= 0 || h <= 0 || ((color >>> 24) & 0xFF) == 0) return;
        // The radius is capped at half the shorter side; a shape 10 by 4 pixels, for example, gets
        // corners of radius 2 at most.
        int R = Math.min(Math.round(r), Math.min(w / 2, h / 2));
        if (R <= 0) { ctx.method_25294(x, y, x + w, y + h, color); return; }
        // A centre column of full height plus left and right strips between the corners cover
        // everything except the four R×R corner squares.
        ctx.method_25294(x + R, y, x + w - R, y + h, color);
        ctx.method_25294(x, y + R, x + R, y + h - R, color);
        ctx.method_25294(x + w - R, y + R, x + w, y + h - R, color);
        // The corner arcs.
        class_2960 tex = circleTexture(R);
        int size = R * 2;
        // Each corner samples one quadrant of the 2R circle texture, offset by 0 or R in u and v,
        // and is tinted by the shape's colour.
        ctx.method_25291(class_10799.field_56883, tex, x, y, 0, 0, R, R, size, size, color);
        ctx.method_25291(class_10799.field_56883, tex, x + w - R, y, R, 0, R, R, size, size, color);
        ctx.method_25291(class_10799.field_56883, tex, x, y + h - R, 0, R, R, R, size, size, color);
        ctx.method_25291(class_10799.field_56883, tex, x + w - R, y + h - R, R, R, R, R, size, size, color);
    }

    // Antialiased white circle textures, cached by radius in device pixels.
    private static final Map<Integer, class_2960> CIRCLES = new HashMap<>();

    /**
     * Builds each radius once and registers it as a texture; later calls with the same radius
     * reuse the stored identifier.
     */
    private static class_2960 circleTexture(int R) {
        return CIRCLES.computeIfAbsent(R, radius -> {
            int size = radius * 2;
            class_1011 image = new class_1011(size, size, false);
            for (int py = 0; py < size; py++)
                for (int px = 0; px < size; px++) {
                    // Pixel-center distance from the circle's center.
                    float dx = px + 0.5f - radius, dy = py + 0.5f - radius;
                    // Coverage is radius − distance + 0.5, clamped to 0..1. A pixel whose centre
                    // lies exactly on the circle gets half alpha, which softens the edge.
                    float cover = Math.max(0, Math.min(1, radius - (float) Math.sqrt(dx * dx + dy * dy) + 0.5f));
                    int alpha = Math.round(cover * 255);
                    image.method_61941(px, py, (alpha << 24) | 0xFFFFFF);
                }
            // The identifier includes the radius, so each cached size gets its own texture id.
            class_2960 id = class_2960.method_60655("frameshift", "ui/circle_" + radius);
            class_1043 texture = new class_1043(() -> "frameshift circle " + radius, image);
            texture.method_4524();
            class_310.method_1551().method_1531().method_4616(id, texture);
            return id;
        });
    }
}
