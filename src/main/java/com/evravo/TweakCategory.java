/*
 * Fixed set of categories, each carrying its display text in label.
 */
package com.evravo;

// Groups toggles by category.
public enum TweakCategory {
    PERFORMANCE("Performance"),
    VISUALS("Visuals"),
    GAMEPLAY("Gameplay"),
    HUD("HUD");

    public final String label;

    TweakCategory(String label) {
        this.label = label;
    }
}
