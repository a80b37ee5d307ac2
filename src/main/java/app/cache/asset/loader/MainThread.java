package app.cache.asset.loader;

import android.os.Looper;

/**
 * 主线程执行入口。
 * 在主线程执行 Runnable 时无任何额外消息入队；不在主线程时通过 {@link ThreadUtils#postToMainThread(Runnable)}。
 */
public class MainThread {

    /**
     * 在主线程执行任务，若当前已在主线程则直接执行。
     *
     * @param runnable 要执行的任务
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadUtils.postToMainThread(runnable);
        }
    }
}
