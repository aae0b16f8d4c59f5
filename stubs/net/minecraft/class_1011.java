package net.minecraft;

// Stand-in for the game's native image: ARGB pixels in memory.
public class class_1011 {
    public final int width;
    public final int height;
    public final int[] pixels;

    /**
     * Ignores useStb and allocates no native memory.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void method_61941(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }
}
