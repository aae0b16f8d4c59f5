package com.evravo;

import java.util.ArrayDeque;

import net.minecraft.class_310;

// Counts clicks per second by watching the attack key on each update and timestamping new presses.
public class CpsTracker {

    /**
     * Press times in ms, oldest first; they are only appended in time order, so pruning needs to
     * look only at the head.
     */
    private static final ArrayDeque<Long> clickTimes = new ArrayDeque<>();
    private static boolean wasPressed = false;

    public static void update(class_310 client) {
        boolean pressed = client.field_1690.field_1886.method_1434();
        long now = System.currentTimeMillis();

        // Only count the update the press actually starts, not every update you hold it.
        if (pressed && !wasPressed) {
            clickTimes.addLast(now);
        }
        wasPressed = pressed;

        // Throw away anything over a second old so the count stays "clicks per second".
        while (!clickTimes.isEmpty() && now - clickTimes.peekFirst() > 1000) {
            clickTimes.removeFirst();
        }
    }

    /**
     * Reflects the last update call; a press exactly 1000 ms old still counts.
     */
    public static int getCps() {
        return clickTimes.size();
    }
}
