package net.minecraft;

// Stand-in for the game's item stack: damageable when its max damage is above 0.
public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(0, 0);

    private final int maxDamage;
    private final int damage;

    public class_1799(int maxDamage, int damage) {
        this.maxDamage = maxDamage;
        this.damage = damage;
    }

    /**
     * Only EMPTY is empty here; the game also checks the count.
     */
    public boolean method_7960() {
        return this == EMPTY;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public int method_7936() {
        return maxDamage;
    }

    public int method_7919() {
        return damage;
    }
}
