/*
 * Runs everything on the caller's thread, one command at a time, where the game runs its own loop:
 * a tick calls only the end-of-tick listeners, and a frame draws only the HUD elements and the
 * open screen.
 */
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;

// Stand-in for the game's own part in running a client mod: it reads fabric.mod.json, starts its
// client entrypoints, then takes one command a line from standard input in place of the game's
// ticks, frames and input, and prints what they cause.
public final class StandInGame {
    private static final String USAGE = "commands: tick [N] | frame | wait MS | key CODE | hold NAME | release NAME"
            + " | mouse X Y | click | scroll N | type TEXT | player NAME X Y Z | ping [MS]"
            + " | armor head|chest|legs|feet MAX DAMAGE | options | screen";
    private static final List<String> ARMOR = List.of("head", "chest", "legs", "feet");

    private final class_310 client;
    private final PrintStream out;
    private final Map<String, String> lang = new HashMap<>();
    private int mouseX, mouseY;

    private StandInGame(class_310 client, PrintStream out) {
        this.client = client;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        StandInGame game = start(args, System.out);
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.isBlank()) game.command(line.trim());
        }
    }

    // Launch arguments, each optional: --gameDir DIR (the working directory), --width W and
    // --height H (the window in device pixels, 1280 by 720; the GUI scale is 2).
    public static StandInGame start(String[] args, PrintStream out) throws Exception {
        Path gameDir = Path.of("");
        int width = 1280, height = 720;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--width" -> width = Integer.parseInt(args[i + 1]);
                case "--height" -> height = Integer.parseInt(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        FabricLoader.getInstance().setGameDir(gameDir);
        // The GUI scale is fixed at 2, while the game derives it from its GUI Scale option and the
        // window size.
        StandInGame game = new StandInGame(new class_310(new class_1041(width, height, 2), out), out);
        game.loadMod();
        return game;
    }

    private static JsonObject readJson(String resource) throws Exception {
        InputStream stream = StandInGame.class.getResourceAsStream(resource);
        if (stream == null) return new JsonObject();
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // Starts every client entrypoint of fabric.mod.json, then tells what they registered.
    private void loadMod() throws Exception {
        JsonObject mod = readJson("/fabric.mod.json");
        String id = mod.get("id").getAsString();
        out.println("loading " + id + " " + mod.get("version").getAsString());
        readJson("/assets/" + id + "/lang/en_us.json").entrySet()
                .forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Object instance = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
            ((ClientModInitializer) instance).onInitializeClient();
        }
        out.println("hud elements: " + HudElementRegistry.ELEMENTS.keySet());
        for (class_304 binding : KeyBindingHelper.REGISTERED) {
            out.printf("key binding: %s, key %d, in %s%n", translate(binding.name), binding.code,
                    translate(binding.category.translationKey()));
        }
        out.println("tick handlers: " + ClientTickEvents.END_CLIENT_TICK.listeners.size());
    }

    private String translate(String key) {
        return lang.getOrDefault(key, key);
    }

    public void command(String line) throws InterruptedException {
        String[] word = line.split(" +");
        class_437 screen = client.field_1755;
        try {
            switch (word[0]) {
                case "tick" -> {
                    int count = word.length > 1 ? Integer.parseInt(word[1]) : 1;
                    for (int i = 0; i < count; i++) {
                        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
                            listener.onEndTick(client);
                        }
                    }
                }
                case "frame" -> frame();
                case "wait" -> Thread.sleep(Long.parseLong(word[1]));
                case "key" -> key(Integer.parseInt(word[1]));
                case "hold" -> binding(word[1]).press();
                case "release" -> binding(word[1]).release();
                case "mouse" -> {
                    mouseX = Integer.parseInt(word[1]);
                    mouseY = Integer.parseInt(word[2]);
                }
                // Only a press reaches the screen; the game also sends the release when the button
                // comes up.
                case "click" -> { if (open(screen)) screen.method_25402(new class_11909(0), false); }
                case "scroll" -> { if (open(screen)) screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(word[1])); }
                case "type" -> {
                    // Each code point arrives only as a typed character; the game sends the key
                    // press too.
                    if (open(screen)) line.substring(5).codePoints().forEach(c -> screen.method_25400(new class_11905(c)));
                }
                case "player" -> client.field_1724 = new class_746(word[1],
                        Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4]));
                case "ping" -> {
                    client.network = new class_634();
                    if (word.length > 1 && client.field_1724 != null) {
                        client.network.players.put(client.field_1724.method_5667(), new class_640(Integer.parseInt(word[1])));
                    }
                }
                case "armor" -> {
                    class_1304 slot = class_1304.values()[ARMOR.indexOf(word[1])];
                    class_1799 stack = new class_1799(Integer.parseInt(word[2]), Integer.parseInt(word[3]));
                    if (client.field_1724 == null) out.println("no player in the world");
                    else client.field_1724.equip(slot, stack);
                }
                case "options" -> client.field_1690.all.forEach(o -> out.println(o.name + " " + o.method_41753()));
                case "screen" -> out.println(screen == null ? "none" : screen.getClass().getName());
                default -> throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("? " + line);
            out.println(USAGE);
        }
    }

    private boolean open(class_437 screen) {
        if (screen == null) out.println("no screen open");
        return screen != null;
    }

    // One frame: the HUD elements, then the open screen with the pointer's position.
    private void frame() {
        client.frameRendered();
        class_1041 window = client.method_22683();
        class_332 context = new class_332(out, window.scaledWidth(), window.scaledHeight());
        for (HudElementRegistry.Element element : HudElementRegistry.ELEMENTS.values()) {
            element.render(context, new class_9779());
        }
        // The screen always gets a frame delta of 0, unlike the game's time since the last frame.
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, 0f);
    }

    // A key goes to the open screen; with none open, every binding on that key is pressed.
    private void key(int code) {
        if (client.field_1755 != null) {
            client.field_1755.method_25404(new class_11908(code));
            return;
        }
        class_315 options = client.field_1690;
        List<class_304> bindings = new ArrayList<>(KeyBindingHelper.REGISTERED);
        // Only the mod's bindings and the four movement keys are matched; the game checks every
        // binding.
        bindings.addAll(List.of(options.field_1894, options.field_1913, options.field_1881, options.field_1849));
        for (class_304 binding : bindings) {
            if (binding.code == code) {
                // Pressed and released at once; the game keeps a binding down until the key comes
                // up.
                binding.press();
                binding.release();
            }
        }
    }

    private class_304 binding(String name) {
        class_315 options = client.field_1690;
        return switch (name) {
            case "attack" -> options.field_1886;
            case "use" -> options.field_1904;
            case "forward" -> options.field_1894;
            case "left" -> options.field_1913;
            case "back" -> options.field_1881;
            case "right" -> options.field_1849;
            default -> throw new IllegalArgumentException(name);
        };
    }
}
