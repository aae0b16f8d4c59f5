/*
 * Smaller tests of the rules the jobs build on: config loading and saving, a tweak's snapshot of
 * its option, the one-second click window, layout at other window sizes, armor rows and the search
 * length limit. Most drive the game by commands, while the snapshot test calls Tweak directly.
 */
package com.evravo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_310;
import net.minecraft.class_7172;

// The rules the jobs rest on.
@ExtendWith(Game.Fresh.class)
class RulesTest {

    // ---- config loading ----

    @Test
    void missingConfigFileLeavesEveryTweakOffAndWritesNothing(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        // With no file every tweak is off, so the first tick leaves render distance at 12.
        assertTrue(game.send("tick", "options").contains("renderDistance 12\n"));
        assertFalse(Files.exists(dir.resolve("config")));
    }

    @Test
    void onlyTrueInAnyCaseLoadsOnAndUnknownIdsAreKept(@TempDir Path dir) throws Exception {
        // TRUE counts as on and yes does not, and an unknown id is kept so that the next save
        // writes it back.
        Game.configure(dir, "render_distance=TRUE\nsimulation_distance=yes\nretired_tweak=true\n");
        Game game = new Game(dir);
        String options = game.send("tick", "options");
        assertTrue(options.contains("renderDistance 6\n") && options.contains("simulationDistance 12\n"), options);

        game.openMenu();
        // Card 4 turns clouds off, which saves the file.
        game.click(Game.card(4));
        String saved = Files.readString(dir.resolve("config/frameshift.properties"));
        assertTrue(saved.contains("retired_tweak=true") && saved.contains("disable_clouds=true"), saved);
    }

    // ---- the tweak snapshot ----

    @Test
    void revertWithoutSnapshotLeavesTheOptionAndRepeatedEnablesKeepTheFirstSnapshot(@TempDir Path dir) throws Exception {
        new Game(dir);
        class_310 client = class_310.method_1551();
        class_7172<Integer> renderDistance = client.field_1690.method_42503();
        // The first tweak in the registry is the one on render distance.
        Tweak tweak = TweakRegistry.ALL.get(0);
        renderDistance.method_41748(9);
        // Disabling a tweak that was never enabled leaves 9 alone.
        tweak.setEnabled(false, client);
        assertEquals(9, renderDistance.method_41753());

        tweak.setEnabled(true, client);
        renderDistance.method_41748(10);
        // The second enable sets 6 again but keeps the snapshot 9 taken first, not the 10 set by
        // hand, so disabling restores 9.
        tweak.setEnabled(true, client);
        assertEquals(6, renderDistance.method_41753());
        tweak.setEnabled(false, client);
        assertEquals(9, renderDistance.method_41753());
    }

    // ---- the CPS window ----

    @Test
    void aHeldKeyCountsOnceAndPressesOlderThanASecondDropOut(@TempDir Path dir) throws Exception {
        Game.configure(dir, "hud_cps=true\n");
        Game game = new Game(dir);
        game.send("player Steve 0 64 0");
        // Holding across two frames counts one click; releasing and holding again counts a second.
        assertTrue(game.send("hold attack", "frame", "frame").contains(" CPS: 1\n"));
        assertTrue(game.send("release attack", "frame", "hold attack", "frame").contains(" CPS: 2\n"));
        // After 1.1 seconds both presses are older than the one-second window.
        assertTrue(game.send("wait 1100", "frame").contains(" CPS: 0\n"));
    }

    // ---- the menu's layout ----

    @Test
    void narrowWindowShowsOneColumn(@TempDir Path dir) throws Exception {
        // 800 device pixels at scale 2 give a GUI 400 wide, where cards stack in one column at x
        // 150, 40 pixels apart.
        Game game = new Game(dir, "--width", "800");
        String frame = game.openMenu() + game.send("wait 300", "frame");
        assertTrue(frame.contains("text 150 98 FFF1F2F8 frameshift:medium Cut Render Distance\n"), frame);
        assertTrue(frame.contains("text 150 138 FFF1F2F8 frameshift:medium Cut Simulation Distance\n"), frame);
    }

    @Test
    void lowWindowHidesThePlayerCard(@TempDir Path dir) throws Exception {
        // 440 device pixels give a GUI 220 high, where Close still draws but the player card does
        // not.
        Game game = new Game(dir, "--height", "440");
        game.openMenu();
        String frame = game.send("frame");
        assertTrue(frame.contains(" Close\n"), frame);
        assertFalse(frame.contains(" Free forever\n"), frame);
    }

    // ---- HUD armor rows ----

    @Test
    void armorRowsSkipEmptyAndUndamageableSlots(@TempDir Path dir) throws Exception {
        Game.configure(dir, "hud_armor_durability=true\n");
        Game game = new Game(dir);
        // Head shows 363 - 63 = 300; legs with maximum 0 and the empty chest draw nothing; feet
        // show 100 - 10 = 90 one row lower.
        game.send("player Steve 0 64 0", "armor head 363 63", "armor legs 0 0", "armor feet 100 10");
        String frame = game.send("frame");
        assertTrue(frame.contains("text 4 310 FFAAFFAA default 300\ntext 4 320 FFAAFFAA default 90\n"), frame);
        assertEquals(2, frame.lines().count(), frame);
    }

    // ---- search ----

    @Test
    void searchQueryStopsAt32Characters(@TempDir Path dir) throws Exception {
        Game game = new Game(dir);
        game.openMenu();
        game.click(Game.SEARCH);
        // Of forty characters typed, only the first 32 are kept.
        String frame = game.send("type " + "q".repeat(40), "frame");
        assertTrue(frame.contains(" No tweaks match \"" + "q".repeat(32) + "\"\n"), frame);
    }
}
