package net.minecraft;

// Stand-in for the game's text: a literal string with a style.
public final class class_2561 {
    private final String string;
    public final class_2583 style;

    private class_2561(String string, class_2583 style) {
        this.string = string;
        this.style = style;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string, class_2583.field_24360);
    }

    /**
     * Returns a new text with the given style and leaves this one unchanged, unlike the game,
     * whose setStyle sets the style on the text itself and returns it.
     */
    public class_2561 method_10862(class_2583 style) {
        return new class_2561(string, style);
    }

    public String getString() {
        return string;
    }
}
