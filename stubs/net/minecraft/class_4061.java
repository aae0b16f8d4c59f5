package net.minecraft;

// Stand-in for the game's attack indicator setting; field_18151 is off.
public enum class_4061 { field_18151, CROSSHAIR, HOTBAR }
