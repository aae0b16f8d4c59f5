package net.minecraft;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;

// Stand-in for the game client: its options, player, open screen, window and managers.
public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_437 field_1755;
    public class_634 network;

    private final class_1041 window;
    private final class_1144 soundManager;
    private final class_1060 textureManager = new class_1060();
    private final Deque<Long> frameTimes = new ArrayDeque<>();

    public class_310(class_1041 window, PrintStream out) {
        this.window = window;
        this.soundManager = new class_1144(out);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    // Opening a screen gives it the client, the text renderer and the window's size in GUI pixels.
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, window.scaledWidth(), window.scaledHeight());
    }

    public void frameRendered() {
        frameTimes.addLast(System.currentTimeMillis());
    }

    // Frames rendered in the last second.
    public int method_47599() {
        long now = System.currentTimeMillis();
        while (!frameTimes.isEmpty() && now - frameTimes.peekFirst() >= 1000) frameTimes.removeFirst();
        return frameTimes.size();
    }

    public class_634 method_1562() {
        return network;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }
}
