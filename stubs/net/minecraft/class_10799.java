package net.minecraft;

// Stand-in for the game's render pipelines, known by name: only the textured GUI one.
public final class class_10799 {
    public static final String field_56883 = "gui_textured";
}
