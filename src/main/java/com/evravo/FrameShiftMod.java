package com.evravo;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;

// Entry point: loads the config, registers the HUD layer, and wires the menu hotkey.
public class FrameShiftMod implements ClientModInitializer {

    // Shared so every part of the mod reads from the same settings.
    public static final FrameShiftConfig CONFIG = new FrameShiftConfig();

    /**
     * Keybinding category id is frameshift:main.
     */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("frameshift", "main"));

    private static class_304 openMenuKey;

    /**
     * Saved toggles are applied on the first tick, where a client instance is at hand, and only
     * once per run.
     */
    private static boolean appliedSavedTweaks = false;

    @Override
    public void onInitializeClient() {
        CONFIG.load();

        // Wires up the entry point for HUD rendering.
        FrameShiftHud.register();

        openMenuKey = KeyBindingHelper.registerKeyBinding(
            new class_304("key.frameshift.open_menu", 344, CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Re-apply saved settings once, on the first client tick.
            if (!appliedSavedTweaks) {
                for (Tweak tweak : TweakRegistry.ALL) {
                    if (CONFIG.isEnabled(tweak.id)) {
                        // Only turns tweaks on; ones saved as off keep the game's current setting.
                        // HUD tweaks do nothing here, since rendering reads the flag itself.
                        tweak.setEnabled(true, client);
                    }
                }
                appliedSavedTweaks = true;
            }

            while (openMenuKey.method_1436()) {
                if (client.field_1755 == null) {  // only open when no other screen is showing
                    TweakMenuScreen.open(client);
                }
            }
        });
    }
}
