/*
 * Schedules event uploads on a dedicated background thread; it never uploads by itself. The
 * singleton starts a HandlerThread, builds a SchedulerHandler on that thread's looper and
 * registers a broadcast receiver for one action. requestUpload() posts message code 0 with a delay
 * taken from Config, and when that message fires, handleMessage runs UploadTask.upload() on the
 * background thread. Message code 10 instead checks the network and, if it is available, posts
 * code 0 one second later. Every post first removes any pending message with the same code, so at
 * most one message per code waits at a time.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.Config;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

/**
 * 上传调度器
 * 对外提供 requestUpload() 中转入口，保证上传时机可控
 * 不直接执行上传，只负责触发 UploadTask
 */
public class UploadScheduler {

    private static final String TAG = null;

    // 单例
    private static volatile UploadScheduler instance;

    // 广播接收器
    private BroadcastReceiver receiver = new ScheduleReceiver(this);
    // 定时任务
    private SchedulerHandler handler;

    // 网络检查消息，网络可用时再触发上传
    private static final int MSG_UPLOAD = 10;

    /**
     * The thread is started before getLooper() is called, so the handler is bound to a running
     * looper. The handler field is also set before the receiver is registered.
     */
    private UploadScheduler() {
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 198));
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
        registerReceiver(AppContext.getContext());
    }

    /**
     * Static accessor that gives outside code the scheduler's handler.
     */
    public static SchedulerHandler getHandler(UploadScheduler uploadScheduler) {
        return uploadScheduler.handler;
    }

    /**
     * 对外中转入口，触发事件队列上传
     */
    public void requestUpload() {
        // Code 0 is the message that handleMessage routes to UploadTask.upload(). Repeated calls
        // made while a code 0 message is still pending are only logged and do not move its time.
        handler.scheduleMessage(0);
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * that only one scheduler, and so one HandlerThread, is created.
     */
    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 动态注册BroadcastReceiver
     */
    private void registerReceiver(final Context context) {
        // With no context, no receiver is registered, but the scheduler still works through
        // requestUpload().
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 215));

            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 83) + e);
        }
    }

    /**
     * 调度器实现
     */
    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * Posts the code only if none is pending, using a per-code delay from
         * Config.getRetryDelay.
         */
        public void scheduleMessage(int code) {
            if (!hasMessages(code)) {
                long delayMs = Config.getRetryDelay(code);
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 101)
                        + code + HexDecryptUtils.decrypt(new byte[]{}, 0) + delayMs);
                sendDelayed(code, delayMs);
            } else {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 59) + code);
            }
        }

        /**
         * Code 10 checks the network first; every other code starts an upload directly on the
         * handler thread.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 44) + msg.what);
            if (msg.what == MSG_UPLOAD) {
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 166) + isNetworkAvailable);
                if (isNetworkAvailable) {
                    // This bypasses scheduleMessage's pending check, so it replaces any waiting
                    // code 0 message. For example, a code 0 message due in 5 s becomes due in 1 s.
                    sendDelayed(0, 1000L);
                }
            } else {
                UploadTask.upload();
            }
        }

        public void cancelAll() {
            // A null token removes every pending message and callback for this handler, of every
            // code.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayed(int code, long delayMs) {
            // Removing first means a new delay replaces the old one instead of queuing a second
            // message.
            removeMessages(code);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 137)
                    + code + HexDecryptUtils.decrypt(new byte[]{}, 59) + delayMs);
            sendEmptyMessageDelayed(code, delayMs);
        }
    }
}
