package net.minecraft;

import java.io.PrintStream;

// Stand-in for the game's sound manager: a played sound prints a line instead of making a noise.
public class class_1144 {
    private final PrintStream out;

    class_1144(PrintStream out) {
        this.out = out;
    }

    public void method_4873(class_1109 sound) {
        out.printf("sound %s pitch %s volume %s%n", sound.event().id(), sound.pitch(), sound.volume());
    }
}
