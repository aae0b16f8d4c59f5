package net.minecraft;

// Stand-in for the game's particle amount setting; field_18199 is the least.
public enum class_4066 { ALL, DECREASED, field_18199 }
