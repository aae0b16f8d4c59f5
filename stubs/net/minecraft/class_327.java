package net.minecraft;

// Stand-in for the game's text renderer: every character is 6 pixels wide, as most are in the
// default font.
public class class_327 {
    private static final int CHAR_WIDTH = 6;

    /**
     * The style's font is ignored.
     */
    public int method_27525(class_2561 text) {
        return text.getString().codePointCount(0, text.getString().length()) * CHAR_WIDTH;
    }
}
