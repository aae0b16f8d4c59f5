package com.evravo;

import net.minecraft.class_310;

// Everything a toggle needs to know about itself, plus how to flip it on and off.
public abstract class Tweak {
    public final String id;           // key used to save and look up the toggle
    public final String label;        // display name of the toggle
    public final String description;  // one-line explanation of the toggle
    public final TweakCategory category;

    // Whether the original setting has already been snapshotted, so it is only captured once.
    private boolean hasCapturedOriginal = false;

    protected Tweak(String id, String label, String description, TweakCategory category) {
        this.id = id;
        this.label = label;
        this.description = description;
        this.category = category;
    }

    // The single on/off switch. Snapshots the original value the first time, then applies or reverts.
    public final void setEnabled(boolean enabled, class_310 client) {
        if (enabled) {
            // Only the first enable snapshots; later enables reuse it, so revert always restores
            // the value seen then, not changes made while off.
            if (!hasCapturedOriginal) {
                captureOriginal(client);
                hasCapturedOriginal = true;
            }
            // Runs on every enable, including repeated ones.
            apply(client);
        } else {
            // Runs even if never enabled, so revert must cope with having no snapshot.
            revert(client);
        }
    }

    protected abstract void captureOriginal(class_310 client); // save the real value before touching it
    protected abstract void apply(class_310 client);           // change the game setting
    protected abstract void revert(class_310 client);          // put the saved value back
}
