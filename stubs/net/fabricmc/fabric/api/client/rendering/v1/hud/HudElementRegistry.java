package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

// Stand-in for Fabric API's HUD registry: the game draws the elements in the order they were added.
public final class HudElementRegistry {

    public interface Element {
        void render(class_332 context, class_9779 tickCounter);
    }

    public static final Map<class_2960, Element> ELEMENTS = new LinkedHashMap<>();

    public static void addLast(class_2960 id, Element element) {
        ELEMENTS.put(id, element);
    }
}
