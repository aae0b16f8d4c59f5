package net.minecraft;

// Stand-in for the game's screen: the client fills in its size and renderer when it opens it.
public class class_437 {
    protected final class_2561 title;
    protected int field_22789;
    protected int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }

    // Escape closes the screen.
    public boolean method_25404(class_11908 input) {
        // Escape closes regardless of method_25421, unlike the game, which checks it first.
        if (input.method_74231()) {
            method_25419();
            return true;
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
