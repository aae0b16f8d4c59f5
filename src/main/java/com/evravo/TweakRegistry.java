/*
 * Builds the fixed list of every toggle when the class loads, in the order written, from two
 * factories. The option factory wraps one game option reached through a getter on
 * client.field_1690. It remembers the option's value before the first apply, then writes either
 * the chosen value or the remembered one. The hud factory makes toggles whose whole effect is the
 * config flag that the HUD reads. byCategory filters that list, keeping its order.
 */
package com.evravo;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_4061;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_7172;

// The full list of toggles FrameShift offers.
public class TweakRegistry {

    /**
     * List.of gives an unmodifiable list. Each id doubles as the config key, so two entries with
     * the same id would read and save one shared flag.
     */
    public static final List<Tweak> ALL = List.of(

        // Performance: turn down expensive settings to win back frames.
        option("render_distance", "Cut Render Distance",
            "Render distance to 6 chunks", TweakCategory.PERFORMANCE,
            options -> options.method_42503(), 6),
        option("simulation_distance", "Cut Simulation Distance",
            "Simulation distance to 6 chunks", TweakCategory.PERFORMANCE,
            options -> options.method_42510(), 6),
        option("entity_distance", "Cut Entity Distance",
            "Draws mobs/players at half the distance", TweakCategory.PERFORMANCE,
            options -> options.method_42517(), 0.5),
        option("minimal_particles", "Minimal Particles",
            "Cuts particle effects to the minimum", TweakCategory.PERFORMANCE,
            options -> options.method_42475(), class_4066.field_18199),
        option("disable_clouds", "Disable Clouds",
            "Turns clouds off", TweakCategory.PERFORMANCE,
            options -> options.method_42528(), class_4063.field_18162),
        option("disable_smooth_lighting", "Disable Smooth Lighting",
            "Turns smooth lighting off", TweakCategory.PERFORMANCE,
            options -> options.method_41792(), false),
        option("disable_entity_shadows", "Disable Entity Shadows",
            "Removes shadows under mobs", TweakCategory.PERFORMANCE,
            options -> options.method_42435(), false),
        option("raise_fps_cap", "Unlimited FPS",
            "Removes the FPS limit", TweakCategory.PERFORMANCE,
            options -> options.method_42524(), 260),
        option("disable_vsync", "Disable VSync",
            "Lower input delay, higher FPS", TweakCategory.PERFORMANCE,
            options -> options.method_42433(), false),
        option("disable_biome_blend", "Disable Biome Blend",
            "Turns off biome color smoothing", TweakCategory.PERFORMANCE,
            options -> options.method_41805(), 0),
        option("disable_improved_transparency", "Disable Improved Transparency",
            "Skips the expensive transparency pass", TweakCategory.PERFORMANCE,
            options -> options.method_75337(), false),
        option("fast_leaves", "Fast Leaves",
            "Renders leaves solid instead of see-through", TweakCategory.PERFORMANCE,
            options -> options.method_75334(), false),

        // Visuals: cosmetic changes to how the game looks or reacts.
        option("disable_view_bobbing", "Disable View Bobbing",
            "No camera bob while walking", TweakCategory.VISUALS,
            options -> options.method_42448(), false),
        option("disable_distortion", "Disable Distortion",
            "No nausea or portal screen warp", TweakCategory.VISUALS,
            options -> options.method_42453(), 0.0),
        option("disable_speed_fov", "Disable Speed FOV",
            "FOV stays put when sprinting", TweakCategory.VISUALS,
            options -> options.method_42454(), 0.0),
        option("disable_darkness_pulse", "Disable Darkness Pulse",
            "No screen pulsing from the Darkness effect", TweakCategory.VISUALS,
            options -> options.method_42472(), 0.0),
        option("disable_damage_tilt", "Disable Damage Tilt",
            "Camera doesn't shake when you get hit", TweakCategory.VISUALS,
            options -> options.method_48974(), 0.0),
        option("disable_vignette", "Disable Vignette",
            "Removes the dark screen edges", TweakCategory.VISUALS,
            options -> options.method_75335(), false),
        option("hide_lightning_flashes", "Hide Lightning Flashes",
            "No bright sky flashes from lightning", TweakCategory.VISUALS,
            options -> options.method_41784(), true),
        option("hide_autosave_indicator", "Hide Autosave Indicator",
            "No 'Saving world' popup", TweakCategory.VISUALS,
            options -> options.method_42452(), false),
        option("hide_attack_indicator", "Hide Attack Indicator",
            "Removes the cooldown bar at the crosshair", TweakCategory.VISUALS,
            options -> options.method_42565(), class_4061.field_18151),
        option("reduced_debug_info", "Reduce F3 Info",
            "Hides coords on F3 (good for streaming)", TweakCategory.VISUALS,
            options -> options.method_42442(), true),
        option("monochrome_logo", "Dark Loading Screen",
            "Black Mojang loading screen", TweakCategory.VISUALS,
            options -> options.method_41772(), true),

        // Gameplay: convenience settings that change how you control the character.
        option("toggle_sprint", "Toggle Sprint",
            "Tap sprint instead of holding", TweakCategory.GAMEPLAY,
            options -> options.method_42450(), true),
        option("toggle_sneak", "Toggle Sneak",
            "Tap sneak instead of holding", TweakCategory.GAMEPLAY,
            options -> options.method_42449(), true),
        option("auto_jump", "Auto Jump",
            "Hops up single blocks automatically", TweakCategory.GAMEPLAY,
            options -> options.method_42423(), true),
        option("invert_mouse", "Invert Mouse",
            "Flips vertical look direction", TweakCategory.GAMEPLAY,
            options -> options.method_42438(), true),
        option("fullscreen", "Fullscreen",
            "Switches the game to fullscreen", TweakCategory.GAMEPLAY,
            options -> options.method_42447(), true),

        // HUD: on-screen readouts that aren't part of the game by default.
        hud("hud_fps", "FPS Counter", "Shows your framerate"),
        hud("hud_coords", "Coordinates", "Shows your X / Y / Z"),
        hud("hud_keystrokes", "Keystrokes", "Shows WASD + mouse buttons as you press them"),
        hud("hud_cps", "CPS Counter", "Shows your clicks per second"),
        hud("hud_clock", "Clock", "Shows the real-world time"),
        hud("hud_ping", "Ping", "Shows your latency in multiplayer"),
        hud("hud_armor_durability", "Armor Durability", "Shows durability numbers for your armor")
    );

    // Builds a Tweak that captures the real setting, writes a new value, then puts the original back.
    private static <T> Tweak option(String id, String label, String description, TweakCategory category,
                                     Function<class_315, class_7172<T>> getter, T tweakedValue) {
        // T is inferred from both the getter and tweakedValue, so the literal must match the
        // option's type: 6 and 0 are Integer, 0.5 and 0.0 are Double, false is Boolean. Each call
        // builds a separate anonymous Tweak with its own captured getter and value.
        return new Tweak(id, label, description, category) {
            // Null until captureOriginal runs. Tweak runs that only once, before the first apply,
            // so every later revert restores the value seen at the first enable, not any change
            // made since.
            private T original;

            @Override
            protected void captureOriginal(class_310 client) {
                // The getter is applied to the current client.field_1690 on each call instead of
                // being cached.
                original = getter.apply(client.field_1690).method_41753();
            }

            @Override
            protected void apply(class_310 client) {
                // Writes tweakedValue even when the option already holds it.
                getter.apply(client.field_1690).method_41748(tweakedValue);
            }

            @Override
            protected void revert(class_310 client) {
                // Turning a toggle off before it was ever on leaves original null, so revert then
                // changes nothing.
                if (original != null) {
                    getter.apply(client.field_1690).method_41748(original);
                }
            }
        };
    }

    // Builds a HUD toggle. The config flag is the whole feature, so apply/revert do nothing.
    private static Tweak hud(String id, String label, String description) {
        // The category is always HUD for toggles built here.
        return new Tweak(id, label, description, TweakCategory.HUD) {
            // These hooks do nothing. setEnabled still marks the original as captured, but no game
            // setting changes, and FrameShiftHud reads the config flag by id directly.
            @Override protected void captureOriginal(class_310 client) {}
            @Override protected void apply(class_310 client) {}
            @Override protected void revert(class_310 client) {}
        };
    }

    public static List<Tweak> byCategory(TweakCategory category) {
        // Returns a new unmodifiable list on each call, in the order of ALL. Every category is
        // currently used, so none comes back empty.
        return ALL.stream().filter(t -> t.category == category).toList();
    }
}
