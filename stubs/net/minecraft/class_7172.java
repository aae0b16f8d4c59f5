package net.minecraft;

// Stand-in for one of the game's options: a named value that can be read and changed.
public final class class_7172<T> {
    public final String name;
    private T value;

    class_7172(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    /**
     * No validation or change callback here.
     */
    public void method_41748(T value) {
        this.value = value;
    }
}
