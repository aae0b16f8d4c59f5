/*
 * Each test starts the game in its own temporary directory and plays one job the way a player
 * would, with keys, ticks, clicks at Game's menu points and typing. It then checks the printed
 * draw lines, the options dump or the saved properties file. Labels are matched with a leading
 * space and a trailing newline, so a short label cannot match inside a longer one. Waits of 250 to
 * 400 ms let the menu settle before a frame is read.
 */
package com.evravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_2561;
import net.minecraft.class_437;

// One test for each job, driven through the stand-in game as a player drives the game.
@ExtendWith(Game.Fresh.class)
class JobsTest {

    @Test
    void startRegistersTheHudTheMenuKeyAndTheTickHandler(@TempDir Path dir) throws Exception {
        String started = new Game(dir).started;
        assertTrue(started.contains("loading frameshift 1.0.0"), started);
        assertTrue(started.contains("hud elements: [frameshift:hud]"), started);
        assertTrue(started.contains("key binding: Open FrameShift Menu, key 344, in FrameShift"), started);
        assertTrue(started.contains("tick handlers: 1"), started);
    }

    @Test
    void rightShiftAndATickOpenTheMenuButNotOverAnotherScreen(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        // The key alone only presses the binding; the mod opens the menu in its tick handler.
        assertEquals("none\n", game.send("key 344", "screen"));
        assertEquals("com.evravo.TweakMenuScreen\n", game.send("tick", "screen"));

        // Escape closes the menu and Right Shift is pressed again, so the next tick would open the
        // menu if another screen did not block it.
        game.send("key 256", "key 344");
        class_437 other = new class_437(class_2561.method_43470("Other")) {};
        game.client().method_1507(other);
        game.send("tick");
        assertSame(other, game.client().field_1755);
    }

    @Test
    void menuDrawsCategoriesHeadingAndCardsAndSwitchesCategory(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        game.openMenu();
        // Turning on the first Performance card is what makes the counts read 1/12 and 12 tweaks,
        // 1 on.
        game.click(Game.card(0));
        String frame = game.send("wait 400", "frame");
        for (String drawn : new String[] {"Performance", "1/12", "Visuals", "0/11", "Gameplay", "0/5",
                "HUD", "0/7", "Free forever", "12 tweaks, 1 on", "Cut Render Distance", "Fast Leaves"}) {
            assertTrue(frame.contains(" " + drawn + "\n"), drawn);
        }
        // The heading sits at 208, 73 in the title font.
        assertTrue(frame.contains("text 208 73 FFF1F2F8 frameshift:title Performance\n"), frame);

        // Category 1 is at {120, 121}, the Visuals row.
        game.click(Game.category(1));
        frame = game.send("wait 400", "frame");
        assertTrue(frame.contains("text 208 73 FFF1F2F8 frameshift:title Visuals\n"), frame);
        assertTrue(frame.contains(" 11 tweaks, 0 on\n"), frame);
        assertTrue(frame.contains(" Disable Vignette\n"), frame);
        assertFalse(frame.contains(" Cut Render Distance\n"), frame);
    }

    @Test
    void cardClickSetsTheOptionAndSavesItAndASecondClickPutsItBack(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        // Render distance 9 is the value the second click must bring back, while enabling sets 6.
        game.client().field_1690.method_42503().method_41748(9);
        game.openMenu();
        game.click(Game.card(0));
        assertTrue(game.send("options").contains("renderDistance 6\n"));
        Path saved = dir.resolve("config/frameshift.properties");
        assertTrue(Files.readString(saved).contains("render_distance=true"));

        game.click(Game.card(0));
        assertTrue(game.send("options").contains("renderDistance 9\n"));
        assertTrue(Files.readString(saved).contains("render_distance=false"));
    }

    @Test
    void eachHudReadoutDrawsWhenItsToggleIsOn(@TempDir Path dir) throws Exception {
        Game.configure(dir, "hud_fps=true\nhud_coords=true\nhud_clock=true\nhud_ping=true\nhud_cps=true\n"
                + "hud_keystrokes=true\nhud_armor_durability=true\n");
        Game game = new Game(dir);
        // Before a player exists no readout draws text, even with all seven turned on.
        assertFalse(game.send("frame").contains("text"));
        game.send("player Steve 10.5 64 -3.25", "ping 42", "armor head 363 63", "hold attack", "hold forward");
        String frame = game.send("frame");
        assertTrue(frame.contains("text 4 4 FFFFFFFF default FPS: 2\n"), frame);
        // Coordinates show one decimal, so -3.25 reads -3.3; readout lines are 10 pixels apart
        // from y 4.
        assertTrue(frame.contains("text 4 14 FFFFFFFF default XYZ: 10.5 / 64.0 / -3.3\n"), frame);
        // The clock shows the current time, so only its form is checked.
        assertTrue(frame.matches("(?s).*text 4 24 FFFFFFFF default \\d\\d:\\d\\d:\\d\\d\n.*"), frame);
        assertTrue(frame.contains("text 4 34 FFFFFFFF default Ping: 42ms\n"), frame);
        // The one held attack counts as a single click.
        assertTrue(frame.contains("text 4 44 FFFFFFFF default CPS: 1\n"), frame);
        // W is held: its key is lit; A is not.
        assertTrue(frame.contains("fill 598.0 280.0 616.0 298.0 CC8B6BFF\ntext 604 285 FFFFFFFF default W\n"), frame);
        assertTrue(frame.contains("fill 578.0 300.0 596.0 318.0 88000000\ntext 584 305 FFFFFFFF default A\n"), frame);
        // An armor piece with maximum 363 and damage 63 shows 363 - 63 = 300.
        assertTrue(frame.contains("text 4 310 FFAAFFAA default 300\n"), frame);
        // Ping with no value leaves no entry for the player, which reads n/a.
        assertTrue(game.send("ping", "frame").contains("text 4 34 FFFFFFFF default Ping: n/a\n"));

        // Turned off in the menu, the FPS line goes and the others move up.
        game.openMenu();
        // Category 3 is HUD and its first card is the FPS toggle; Escape then closes the menu.
        game.click(Game.category(3));
        game.click(Game.card(0));
        frame = game.send("key 256", "frame");
        assertFalse(frame.contains("FPS:"), frame);
        assertTrue(frame.contains("text 4 4 FFFFFFFF default XYZ: 10.5 / 64.0 / -3.3\n"), frame);
    }

    @Test
    void searchFiltersEveryCategoryUntilEnterOrEscape(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        game.openMenu();
        assertTrue(game.click(Game.SEARCH).contains("sound minecraft:ui.button.click pitch 1.4 volume 0.25"));
        String frame = game.send("type fpsx", "wait 300", "frame");
        assertTrue(frame.contains(" No tweaks match \"fpsx\"\n"), frame);

        // Backspace trims the query to fps, which matches three tweaks from several categories
        // under one Search results heading.
        frame = game.send("key 259", "wait 300", "frame");
        assertTrue(frame.contains(" frameshift:title Search results\n"), frame);
        assertTrue(frame.contains(" 3 tweaks, 0 on\n"), frame);
        assertTrue(frame.contains(" Unlimited FPS\n"), frame);
        assertTrue(frame.contains(" Disable VSync\n"), frame);
        assertTrue(frame.contains(" FPS Counter\n"), frame);

        // Enter leaves the field: typing no longer reaches the query.
        assertTrue(game.send("key 257", "type x", "frame").contains(" 3 tweaks, 0 on\n"));
        // Clicking the field again focuses it with the query kept; Escape then leaves the field
        // but keeps the menu open.
        game.click(Game.SEARCH);
        assertTrue(game.send("key 256", "type x", "frame").contains(" 3 tweaks, 0 on\n"));
        assertEquals("com.evravo.TweakMenuScreen\n", game.send("screen"));
    }

    @Test
    void wheelScrollsTheCardsWithinTheirBounds(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        game.openMenu();
        game.send("wait 400");
        // Twelve cards make six rows, 10 pixels more than the content box shows.
        String frame = settle(game, "scroll -3");
        // Three notches down stop at the 10-pixel limit, moving the first card from y 98 to 88;
        // one notch up brings it back to 98.
        assertTrue(frame.contains("text 218 88 FFF1F2F8 frameshift:medium Cut Render Distance\n"), frame);
        frame = settle(game, "scroll 1");
        assertTrue(frame.contains("text 218 98 FFF1F2F8 frameshift:medium Cut Render Distance\n"), frame);
    }

    /**
     * Twenty frames let the scroll settle before the frame that is returned.
     */
    private static String settle(Game game, String scroll) throws Exception {
        game.send(scroll);
        for (int i = 0; i < 20; i++) game.send("frame");
        return game.send("frame");
    }

    @Test
    void resetAllTurnsEveryTweakOffAndPutsTheOptionsBack(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        game.openMenu();
        // Cards 0 and 4 of Performance change render distance and clouds, and HUD card 0 turns FPS
        // on, so reset has three tweaks to undo.
        game.click(Game.card(0));
        game.click(Game.card(4));
        game.click(Game.category(3));
        game.click(Game.card(0));
        game.click(Game.RESET);

        String options = game.send("options");
        // The defaults 12 and FANCY come back, and each saved key is written false.
        assertTrue(options.contains("renderDistance 12\n") && options.contains("renderClouds FANCY\n"), options);
        String saved = Files.readString(dir.resolve("config/frameshift.properties"));
        assertTrue(saved.contains("render_distance=false") && saved.contains("disable_clouds=false")
                && saved.contains("hud_fps=false"), saved);
    }

    @Test
    void menuClosesByTheCloseRowRightShiftAndEscapeButNotRightShiftWhileSearching(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        game.openMenu();
        game.click(Game.CLOSE);
        assertNull(game.client().field_1755);

        game.openMenu();
        game.click(Game.SEARCH);
        // While the search field is focused, Right Shift goes to the field and the menu stays.
        game.send("key 344");
        assertEquals("com.evravo.TweakMenuScreen\n", game.send("screen"));
        // Enter leaves the field, so Right Shift now closes the menu.
        game.send("key 257", "key 344");
        assertNull(game.client().field_1755);

        game.openMenu();
        game.send("key 256");
        assertNull(game.client().field_1755);
    }

    @Test
    void savedTweaksApplyOnTheFirstTickOnly(@TempDir Path dir) throws Exception {
        // The file is read at start, but nothing changes until the first tick.
        Game.configure(dir, "render_distance=true\ndisable_clouds=false\n");
        Game game = new Game(dir);
        assertTrue(game.send("options").contains("renderDistance 12\n"));
        assertTrue(game.send("tick", "options").contains("renderDistance 6\n"));

        // A value set afterwards survives later ticks, and clouds, off in the file, stay FANCY.
        game.client().field_1690.method_42503().method_41748(10);
        String options = game.send("tick", "options");
        assertTrue(options.contains("renderDistance 10\n") && options.contains("renderClouds FANCY\n"), options);
    }
}
