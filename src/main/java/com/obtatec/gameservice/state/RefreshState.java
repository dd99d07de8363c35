/*
 * Static refresh state. isExpired is true once five minutes, 300,000 ms, have passed since
 * setLastTimestamp. Because the timestamp starts at 0, isExpired is also true before
 * setLastTimestamp is first called.
 */
package com.obtatec.gameservice.state;

public class RefreshState {
    private static boolean enabled = false;
    private static long lastTimestamp;
    public static void setLastTimestamp(long timestamp) {
        lastTimestamp = timestamp;
    }

    public static void setEnabled(boolean refresh) {
        enabled = refresh;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isExpired() {
        long now = System.currentTimeMillis();
        return now - lastTimestamp >= 5 * 60 * 1000;
    }
}
