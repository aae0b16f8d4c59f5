package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// Stand-in for the game's connection to a server: its player list, by UUID.
public class class_634 {
    public final Map<UUID, class_640> players = new HashMap<>();

    public class_640 method_2871(UUID uuid) {
        return players.get(uuid);
    }
}
