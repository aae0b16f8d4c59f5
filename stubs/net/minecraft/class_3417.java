package net.minecraft;

// Stand-in for the game's sound events: only the UI click sound.
public final class class_3417 {

    // A registered sound event; comp_349() is the event itself.
    public record Entry(class_3414 comp_349) {
    }

    public static final Entry field_15015 = new Entry(new class_3414(class_2960.method_60655("minecraft", "ui.button.click")));
}
