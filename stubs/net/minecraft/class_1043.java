package net.minecraft;

import java.util.function.Supplier;

// Stand-in for a texture backed by an image; upload only marks it ready, as there is no GPU.
public class class_1043 {
    public final Supplier<String> name;
    public final class_1011 image;
    public boolean uploaded;

    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
    }

    public void method_4524() {
        uploaded = true;
    }
}
