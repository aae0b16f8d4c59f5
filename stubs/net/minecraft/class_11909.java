package net.minecraft;

// Stand-in for a mouse click handed to a screen: the button, 0 for the left one.
public final class class_11909 {
    private final int button;

    public class_11909(int button) {
        this.button = button;
    }

    public int method_74245() {
        return button;
    }
}
