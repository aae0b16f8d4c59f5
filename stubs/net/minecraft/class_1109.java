package net.minecraft;

// Stand-in for a sound to play: an event at a pitch and volume.
public record class_1109(class_3414 event, float pitch, float volume) {

    public static class_1109 method_4757(class_3414 event, float pitch, float volume) {
        return new class_1109(event, pitch, volume);
    }
}
