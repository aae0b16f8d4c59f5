package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

// Stand-in for the game's local player: a name, a position and the armor worn.
public class class_746 {
    private final String name;
    private final double x, y, z;
    private final UUID uuid;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_746(String name, double x, double y, double z) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        // The UUID comes from the name's bytes; the game takes it from the player's profile.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public void equip(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public UUID method_5667() {
        return uuid;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.EMPTY);
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
