package net.minecraft;

// Stand-in for a sound event, known by its id.
public record class_3414(class_2960 id) {
}
