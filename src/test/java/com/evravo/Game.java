/*
 * Starts StandInGame in a chosen game directory, with everything it prints caught in one buffer.
 * It then drives the game by text commands and returns what each batch printed. The constructor
 * keeps the start-up output in started, and each later send clears the buffer first, so a reply
 * holds only its own commands' output. The static helpers give points in GUI pixels for click, and
 * Fresh runs every test on classes loaded anew, so static registries filled at start begin empty
 * each time.
 */
package com.evravo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;

import net.minecraft.StandInGame;
import net.minecraft.class_310;

// The stand-in game started in a game directory, driven by its commands.
final class Game {
    // Where the menu's parts are in the default 640 by 360 GUI, once its opening slide is over.
    static final int[] SEARCH = {450, 50};
    static final int[] RESET = {120, 210};
    static final int[] CLOSE = {120, 230};

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final StandInGame game;
    final String started;

    Game(Path gameDir, String... args) throws Exception {
        // StandInGame reads its arguments as name and value pairs, so extra args must come in
        // pairs such as "--width", "800".
        List<String> launch = new ArrayList<>(List.of("--gameDir", gameDir.toString()));
        launch.addAll(List.of(args));
        game = StandInGame.start(launch.toArray(new String[0]), new PrintStream(printed, true, StandardCharsets.UTF_8));
        started = printed.toString(StandardCharsets.UTF_8);
    }

    // Writes the config file the mod reads at start.
    static void configure(Path gameDir, String properties) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/frameshift.properties"), properties);
    }

    // Runs the commands and returns what they printed.
    String send(String... commands) throws Exception {
        printed.reset();
        for (String command : commands) game.command(command);
        return printed.toString(StandardCharsets.UTF_8);
    }

    // Right Shift and a tick, then a wait until the menu has slid into place.
    String openMenu() throws Exception {
        // With no screen open, key 344 only presses the mod's binding; the menu appears on the
        // tick that follows.
        return send("key 344", "tick", "wait 250");
    }

    // The menu reads the pointer when it draws, so a frame comes between moving and clicking.
    String click(int[] at) throws Exception {
        return send("mouse " + at[0] + " " + at[1], "frame", "click");
    }

    /**
     * Category rows sit 21 pixels apart from y 100, so index 3 gives {120, 163}.
     */
    static int[] category(int index) {
        return new int[] {120, 100 + index * 21};
    }

    /**
     * Two columns 172 pixels apart and rows 40 apart, filled left to right: index 4 gives {250,
     * 180} and index 1 gives {422, 100}.
     */
    static int[] card(int index) {
        return new int[] {250 + index % 2 * 172, 100 + index / 2 * 40};
    }

    class_310 client() {
        return class_310.method_1551();
    }

    // Runs each test in a class loader of its own, so that the game and the mod start afresh, as
    // at a new start of the game.
    static final class Fresh implements InvocationInterceptor {
        @Override
        public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
                                        ExtensionContext extension) throws Throwable {
            // JUnit's own call is skipped, so the test runs only once, below, on an instance from
            // the new loader.
            invocation.skip();
            URL[] urls = {
                StandInGame.class.getProtectionDomain().getCodeSource().getLocation(),
                Game.class.getProtectionDomain().getCodeSource().getLocation()
            };
            try (URLClassLoader loader = new URLClassLoader(urls, Game.class.getClassLoader()) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    // Child-first: classes found at the two locations are defined by this loader,
                    // so their statics start empty, and anything else, such as JUnit and the JDK,
                    // comes from the parent.
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> loaded = findLoadedClass(name);
                        if (loaded != null) return loaded;
                        try {
                            return findClass(name);
                        } catch (ClassNotFoundException notOurs) {
                            return super.loadClass(name, resolve);
                        }
                    }
                }
            }) {
                Method test = context.getExecutable();
                Class<?> testClass = loader.loadClass(test.getDeclaringClass().getName());
                // The parameter types come from the parent, which both loaders share for JDK
                // classes such as Path, so the lookup by the old types finds the fresh method.
                Method fresh = testClass.getDeclaredMethod(test.getName(), test.getParameterTypes());
                fresh.setAccessible(true);
                var constructor = testClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                // The arguments JUnit resolved, such as the @TempDir path, are passed on
                // unchanged.
                fresh.invoke(constructor.newInstance(), context.getArguments().toArray());
            } catch (InvocationTargetException e) {
                // Unwrapping lets an assertion failure show as the test's own failure rather than
                // a reflection error.
                throw e.getCause();
            }
        }
    }
}
