package net.minecraft;

// Stand-in for the game's key binding: held or not, and counting presses until they are taken.
public class class_304 {
    public final String name;
    public final int code;
    public final class_11900 category;
    private boolean held;
    private int presses;

    public class_304(String name, int code, class_11900 category) {
        this.name = name;
        this.code = code;
        this.category = category;
    }

    // A key going down: held until released, and one more press queued.
    public void press() {
        held = true;
        presses++;
    }

    public void release() {
        held = false;
    }

    public boolean method_1434() {
        return held;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    // A key binding category, shown in the controls screen under its translated name.
    public static final class class_11900 {
        public final class_2960 id;

        private class_11900(class_2960 id) {
            this.id = id;
        }

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        public String translationKey() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
