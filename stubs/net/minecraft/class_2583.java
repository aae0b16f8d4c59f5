package net.minecraft;

// Stand-in for the game's text style; only the font is kept, null for the default font.
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);

    public final class_11719 font;

    private class_2583(class_11719 font) {
        this.font = font;
    }

    public class_2583 method_27704(class_11719 font) {
        return new class_2583(font);
    }
}
