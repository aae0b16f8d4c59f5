package net.minecraft;

// Stand-in for a key press handed to a screen, by GLFW key code.
public final class class_11908 {
    private final int key;

    public class_11908(int key) {
        this.key = key;
    }

    public int method_74228() {
        return key;
    }

    // Enter, on the main keys or the keypad.
    public boolean method_74230() {
        return key == 257 || key == 335;
    }

    // Escape.
    public boolean method_74231() {
        return key == 256;
    }
}
