package net.minecraft;

// Stand-in for the game's font source; class_11721 names a font defined in assets/<namespace>/font/.
public interface class_11719 {

    record class_11721(class_2960 id) implements class_11719 {
    }
}
