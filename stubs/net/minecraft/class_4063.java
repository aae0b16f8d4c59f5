package net.minecraft;

// Stand-in for the game's cloud setting; field_18162 is off.
public enum class_4063 { field_18162, FAST, FANCY }
