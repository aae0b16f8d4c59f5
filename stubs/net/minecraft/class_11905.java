package net.minecraft;

// Stand-in for a typed character handed to a screen; control characters are not valid text.
public final class class_11905 {
    private final int codePoint;

    public class_11905(int codePoint) {
        this.codePoint = codePoint;
    }

    /**
     * The game also rejects section signs.
     */
    public boolean method_74227() {
        return !Character.isISOControl(codePoint);
    }

    public String method_74226() {
        return Character.toString(codePoint);
    }
}
