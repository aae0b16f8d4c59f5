package net.minecraft;

// Stand-in for the game window: a fixed size in device pixels and a whole GUI scale.
public class class_1041 {
    private final int width;
    private final int height;
    private final int scale;

    public class_1041(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public int method_4495() {
        return scale;
    }

    /**
     * Truncates; the game rounds a partial pixel up.
     */
    public int scaledWidth() {
        return width / scale;
    }

    public int scaledHeight() {
        return height / scale;
    }
}
