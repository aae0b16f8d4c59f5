package net.minecraft;

// Stand-in for the game's frame timing, handed to each HUD element; the stand-in HUD reads nothing from it.
public final class class_9779 {
}
