/*
 * Keeps one process-wide start time from the monotonic clock, fixed by the first init() call, and
 * reports whole seconds elapsed since then.
 */
package app.cache.asset.loader;

import android.os.SystemClock;

public final class AppUsageTimer {
    private static final AppUsageTimer INSTANCE = new AppUsageTimer();
    /**
     * -1 means not started, and getElapsedSeconds returns 0 until init runs.
     */
    private long startTime = -1L;

    private AppUsageTimer() {
    }

    public static AppUsageTimer shared() {
        return INSTANCE;
    }

    public void init() {
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public int getElapsedSeconds() {
        if (startTime < 0) {
            return 0;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }
}
