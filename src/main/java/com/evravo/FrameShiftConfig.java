/*
 * Keeps a map from toggle id to on/off and stores it as a properties file in the Fabric config
 * directory. Every setEnabled writes the whole map to disk straight away. Calling load fills the
 * map from the file, so it needs to run before the saved values are looked up. Read and write
 * failures print to stderr instead of throwing, and the map is left as it was.
 */
package com.evravo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

// Holds which toggles are on and saves them to a config file between sessions.
public class FrameShiftConfig {

    /**
     * Resolved once, when the class first initializes.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("frameshift.properties");

    private final Map<String, Boolean> enabled = new HashMap<>();

    public boolean isEnabled(String tweakId) {
        // An id that was never set and is not in the file reads as off.
        return enabled.getOrDefault(tweakId, false);
    }

    public void setEnabled(String tweakId, boolean value) {
        enabled.put(tweakId, value);
        // Writes every entry on each call, so a change is on disk without a separate save step.
        save();
    }

    // Reads the config file if it exists. Missing file is fine, just use defaults.
    public void load() {
        // With no file the map stays empty, so every toggle reads as off.
        if (!Files.exists(CONFIG_PATH)) {
            return;
        }
        Properties props = new Properties();
        try (BufferedReader reader = Files.newBufferedReader(CONFIG_PATH)) {
            props.load(reader);
        } catch (IOException e) {
            System.err.println("[FrameShift] Couldn't read config, using defaults: " + e.getMessage());
            // Nothing from a file that failed to read is copied into the map.
            return;
        }
        for (String key : props.stringPropertyNames()) {
            // parseBoolean gives true only for "true" in any letter case, so "yes" or "1" load as
            // off. Keys that match no toggle are kept and written back on the next save.
            enabled.put(key, Boolean.parseBoolean(props.getProperty(key)));
        }
    }

    public void save() {
        Properties props = new Properties();
        for (Map.Entry<String, Boolean> entry : enabled.entrySet()) {
            props.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
        try {
            // Creates the config directory if it is missing.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_PATH)) {
                // Entries are written in HashMap iteration order, not in the order they were set.
                props.store(writer, "FrameShift tweak settings");
            }
        } catch (IOException e) {
            System.err.println("[FrameShift] Couldn't save config: " + e.getMessage());
        }
    }
}
