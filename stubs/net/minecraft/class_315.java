package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the game's options: the movement and mouse bindings and the settings FrameShift tweaks.
public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "movement"));
    private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "gameplay"));

    // Mouse buttons carry their GLFW button number.
    public final class_304 field_1886 = new class_304("key.attack", 0, GAMEPLAY);
    public final class_304 field_1904 = new class_304("key.use", 1, GAMEPLAY);
    public final class_304 field_1894 = new class_304("key.forward", 87, MOVEMENT);
    public final class_304 field_1913 = new class_304("key.left", 65, MOVEMENT);
    public final class_304 field_1881 = new class_304("key.back", 83, MOVEMENT);
    public final class_304 field_1849 = new class_304("key.right", 68, MOVEMENT);

    public final List<class_7172<?>> all = new ArrayList<>();

    private final class_7172<Integer> viewDistance = option("renderDistance", 12);
    private final class_7172<Integer> simulationDistance = option("simulationDistance", 12);
    private final class_7172<Double> entityDistanceScaling = option("entityDistanceScaling", 1.0);
    private final class_7172<class_4066> particles = option("particles", class_4066.ALL);
    private final class_7172<class_4063> cloudRenderMode = option("renderClouds", class_4063.FANCY);
    private final class_7172<Boolean> ao = option("ao", true);
    private final class_7172<Boolean> entityShadows = option("entityShadows", true);
    private final class_7172<Integer> maxFps = option("maxFps", 120);
    private final class_7172<Boolean> enableVsync = option("enableVsync", true);
    private final class_7172<Integer> biomeBlendRadius = option("biomeBlendRadius", 2);
    private final class_7172<Boolean> improvedTransparency = option("improvedTransparency", true);
    private final class_7172<Boolean> cutoutLeaves = option("cutoutLeaves", true);
    private final class_7172<Boolean> bobView = option("bobView", true);
    private final class_7172<Double> distortionEffectScale = option("screenEffectScale", 1.0);
    private final class_7172<Double> fovEffectScale = option("fovEffectScale", 1.0);
    private final class_7172<Double> darknessEffectScale = option("darknessEffectScale", 1.0);
    private final class_7172<Double> damageTiltStrength = option("damageTiltStrength", 1.0);
    private final class_7172<Boolean> vignette = option("vignette", true);
    private final class_7172<Boolean> hideLightningFlashes = option("hideLightningFlashes", false);
    private final class_7172<Boolean> showAutosaveIndicator = option("showAutosaveIndicator", true);
    private final class_7172<class_4061> attackIndicator = option("attackIndicator", class_4061.CROSSHAIR);
    private final class_7172<Boolean> reducedDebugInfo = option("reducedDebugInfo", false);
    private final class_7172<Boolean> monochromeLogo = option("darkMojangStudiosBackground", false);
    private final class_7172<Boolean> sprintToggled = option("toggleSprint", false);
    private final class_7172<Boolean> sneakToggled = option("toggleCrouch", false);
    private final class_7172<Boolean> autoJump = option("autoJump", false);
    private final class_7172<Boolean> invertYMouse = option("invertYMouse", false);
    private final class_7172<Boolean> fullscreen = option("fullscreen", false);

    /**
     * Values start fixed and stay in memory; the game reads and writes them in options.txt.
     */
    private <T> class_7172<T> option(String name, T value) {
        class_7172<T> option = new class_7172<>(name, value);
        all.add(option);
        return option;
    }

    public class_7172<Integer> method_42503() { return viewDistance; }
    public class_7172<Integer> method_42510() { return simulationDistance; }
    public class_7172<Double> method_42517() { return entityDistanceScaling; }
    public class_7172<class_4066> method_42475() { return particles; }
    public class_7172<class_4063> method_42528() { return cloudRenderMode; }
    public class_7172<Boolean> method_41792() { return ao; }
    public class_7172<Boolean> method_42435() { return entityShadows; }
    public class_7172<Integer> method_42524() { return maxFps; }
    public class_7172<Boolean> method_42433() { return enableVsync; }
    public class_7172<Integer> method_41805() { return biomeBlendRadius; }
    public class_7172<Boolean> method_75337() { return improvedTransparency; }
    public class_7172<Boolean> method_75334() { return cutoutLeaves; }
    public class_7172<Boolean> method_42448() { return bobView; }
    public class_7172<Double> method_42453() { return distortionEffectScale; }
    public class_7172<Double> method_42454() { return fovEffectScale; }
    public class_7172<Double> method_42472() { return darknessEffectScale; }
    public class_7172<Double> method_48974() { return damageTiltStrength; }
    public class_7172<Boolean> method_75335() { return vignette; }
    public class_7172<Boolean> method_41784() { return hideLightningFlashes; }
    public class_7172<Boolean> method_42452() { return showAutosaveIndicator; }
    public class_7172<class_4061> method_42565() { return attackIndicator; }
    public class_7172<Boolean> method_42442() { return reducedDebugInfo; }
    public class_7172<Boolean> method_41772() { return monochromeLogo; }
    public class_7172<Boolean> method_42450() { return sprintToggled; }
    public class_7172<Boolean> method_42449() { return sneakToggled; }
    public class_7172<Boolean> method_42423() { return autoJump; }
    public class_7172<Boolean> method_42438() { return invertYMouse; }
    public class_7172<Boolean> method_42447() { return fullscreen; }
}
