/*
 * Gives tasks a second single-thread queue, separate from BackgroundHandler: post creates the
 * HandlerThread and its Handler on first use, then queues each task to run on that thread in
 * posting order.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class WorkerHandler {
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 124);
    private static Handler handler;

    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 250);

    /**
     * The check under the class lock means racing first posts still start only one thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkerHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
