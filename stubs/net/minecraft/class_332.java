package net.minecraft;

import java.io.PrintStream;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

// Stand-in for the game's draw context: each call prints a line instead of drawing. Rectangles are
// printed in GUI pixels after the pose, texts where they are asked for, colours as ARGB hex.
public class class_332 {
    private final PrintStream out;
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public class_332(PrintStream out, int width, int height) {
        this.out = out;
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        text(class_2561.method_43470(text), x, y, color);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        class_2561 literal = class_2561.method_43470(text);
        text(literal, centerX - renderer.method_27525(literal) / 2, y, color);
    }

    /**
     * The shadow flag is ignored; the game draws a shadow when it is true.
     */
    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        text(text, x, y, color);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.printf("fill %s %08X%n", rect(x1, y1, x2, y2), color);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        out.printf("gradient %s %08X %08X%n", rect(x1, y1, x2, y2), top, bottom);
    }

    /**
     * Only the rectangle, texture and colour are printed; the pipeline, UV and texture size play
     * no part.
     */
    public void method_25291(String pipeline, class_2960 texture, int x, int y, float u, float v,
                             int w, int h, int textureW, int textureH, int color) {
        out.printf("texture %s %s %08X%n", rect(x, y, x + w, y + h), texture, color);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        out.printf("clip %d %d %d %d%n", x1, y1, x2, y2);
    }

    public void method_44380() {
        out.println("clip off");
    }

    // A font that has no definition under assets/<namespace>/font/ is printed as missing.
    private void text(class_2561 text, int x, int y, int color) {
        String font = "default";
        if (text.style.font instanceof class_11719.class_11721 source) {
            class_2960 id = source.id();
            boolean defined = class_332.class.getResource("/assets/" + id.namespace() + "/font/" + id.path() + ".json") != null;
            font = (defined ? "" : "missing:") + id;
        }
        out.printf("text %d %d %08X %s %s%n", x, y, color, font, text.getString());
    }

    private String rect(float x1, float y1, float x2, float y2) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        return String.format("%.1f %.1f %.1f %.1f", a.x, a.y, b.x, b.y);
    }
}
