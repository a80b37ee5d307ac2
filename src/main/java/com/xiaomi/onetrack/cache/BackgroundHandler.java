/*
 * Runs posted tasks one at a time on a single background thread, created on first use, through a
 * shared static Handler bound to that thread's looper. post logs the caller's thread id, calls
 * ensureHandler and then queues the task, so the first caller also pays for starting the thread.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundHandler {
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 124);
    private static Handler handler;

    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 11);

    /**
     * The outer null check skips the lock once the handler exists, and the second check under the
     * class lock stops two first callers from each starting a thread.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    Log.d(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 64) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    // The thread must be started before getLooper, which blocks until the looper
                    // is ready.
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 189) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
