/*
 * Keeps one Handler bound to the main looper and posts runnables to the main thread, at once or
 * after a delay; postDelayed and runDelayed are aliases for postToMainThreadDelayed.
 */
package app.cache.asset.loader;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    /**
     * Created when the class loads; because it is bound to the main looper, any thread may call
     * these methods.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static void postToMainThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        postToMainThreadDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, int delayMillis) {
        postToMainThreadDelayed(runnable, delayMillis);
    }
}
