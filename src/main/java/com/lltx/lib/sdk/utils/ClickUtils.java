/*
 * Two independent debouncers, timed with elapsedRealtime so wall-clock changes do not affect them;
 * as statics they apply process-wide, not per view.
 */
package com.lltx.lib.sdk.utils;

import android.os.SystemClock;

/**
 * Click filters.
 */
public class ClickUtils {

    private static final long CLICK_GAP = 1000;
    private static final long MULTI_CLICK_GAP = 500;

    /**
     * Starting one gap in the past lets the very first click through, even just after boot.
     */
    private static long lastAllowed = -CLICK_GAP;
    private static long lastTap = -MULTI_CLICK_GAP - 1;
    private static int taps;

    /** False when called again within one second of the last allowed click. */
    public static boolean allowClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAllowed < CLICK_GAP) {
            return false;
        }
        lastAllowed = now;
        return true;
    }

    /** True on the third call in a row, each within half a second of the one before; then starts over. */
    public static boolean threeClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: taps at 0, 300 and 700 ms count 1, 2 and 3 and return true; a 600 ms pause
        // resets the count to 1.
        taps = now - lastTap <= MULTI_CLICK_GAP ? taps + 1 : 1;
        lastTap = now;
        if (taps >= 3) {
            taps = 0;
            lastTap = -MULTI_CLICK_GAP - 1;
            return true;
        }
        return false;
    }
}
