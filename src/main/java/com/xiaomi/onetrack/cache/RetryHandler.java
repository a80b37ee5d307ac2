/*
 * Drives batched event uploads from a Handler's message queue: each message's what value names a
 * batch, and handleMessage passes it to EventUploader.uploadBatch. A failed batch upload queues
 * one retry message. That retry uploads batch 2, doubles the delay after each failure up to a
 * 20-minute cap, and resets the delay on success. scheduleMessage and postDelayedMessage keep at
 * most one pending message per batch, and scheduling stops while a retry is pending. The
 * constructor registers a NetworkReceiver whose callbacks run on this handler's thread.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.Config;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {

    private static final String logTag = null;



    /**
     * Static accessor for a given handler's private started flag.
     */
    public static AtomicBoolean getStarted(RetryHandler retryHandler) {
        return retryHandler.started;
    }

    private BroadcastReceiver receiver = new NetworkReceiver(this);
    private AtomicBoolean started = new AtomicBoolean(false);

    private static final int SHORT_DELAY_MS = 5000; // 5秒
    private static final int MEDIUM_DELAY_MS = 15000; // 15秒

    private static final int MAX_DELAY_MS = 1200000; // 20分钟

    /**
     * Backoff delay in ms for the next retry message; it is read and changed only in handleMessage
     * and retryUpload, both on the looper thread.
     */
    private int currentDelay = 10000; // 当前延迟值
    private final int RETRY_MESSAGE = 1000; // 重试消息类型
    private final int DEFAULT_DELAY_MS = 10000; // 默认延迟10秒
    private final int MAX_BACKOFF_MS = 1200000; // 最大退避时间20分钟

    public RetryHandler(Looper looper) {
        super(looper);
        // Registration happens in the constructor, so the receiver is live as soon as the handler
        // exists.
        registerReceiver(AppContext.getContext());
    }

    public void startChecking() {
        TaskExecutor.execute(new StartCheckTask(this));
    }

    /**
     * On failure, replaces any pending retry with one at double the delay. Starting at 10000,
     * later retries wait 20000, 40000 and so on up to 640000, then 1280000 is clamped to 1200000.
     */
    private void retryUpload() {
        boolean success = EventUploader.getInstance().uploadBatch(2);

        if (!success) {
            // 上传失败，使用指数退避策略
            // 先移除所有重试消息
            removeMessages(RETRY_MESSAGE);

            // 计算下一个延迟时间
            currentDelay *= 2; // 指数增长
            if (currentDelay > MAX_BACKOFF_MS) {
                currentDelay = MAX_BACKOFF_MS; // 限制最大延迟时间
            }

            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 254) + currentDelay);
            sendEmptyMessageDelayed(RETRY_MESSAGE, currentDelay);
        } else {
            // 上传成功，重置延迟时间
            currentDelay = DEFAULT_DELAY_MS; // 重置为初始延迟时间
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 99));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Uploads run only when upload is allowed, the config is enabled and getInited returns
        // false; otherwise the message is dropped after a log line.
        if (Config.isUploadAllowed() && Config.isEnabled() && !Config.getInited()) {
            int flag = msg.what;
            if (flag == RETRY_MESSAGE) {
                retryUpload();
                return;
            }
            // 其他类型消息：直接上传对应批次
            boolean success = EventUploader.getInstance().uploadBatch(flag);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 33) + success + HexDecryptUtils.decrypt(new byte[]{}, 148) + flag);

            if (!success) {
                // 上传失败时，若尚无重试消息则按当前退避延迟安排重试
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 244));
                // Checking for a pending retry keeps a later batch failure from restarting the
                // backoff timer.
                if (!hasMessages(RETRY_MESSAGE)) {
                    sendEmptyMessageDelayed(RETRY_MESSAGE, currentDelay);
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 189) + currentDelay);
                }
            }
        } else {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 151) + Config.isUploadAllowed() + HexDecryptUtils.decrypt(new byte[]{}, 43) + Config.isEnabled() + Base64DecryptUtils.decrypt(new byte[]{}, 2) + Config.getInited());
        }
    }

    /**
     * While a retry is pending, new batch requests are dropped, not queued. With immediate true,
     * any pending message for the flag is replaced by one at delay 0; otherwise an existing
     * message is kept with its original delay.
     */
    public void scheduleMessage(int flag, boolean immediate) {
        if (hasMessages(RETRY_MESSAGE)) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 249) + flag);
            return;
        }
        if (immediate) removeMessages(flag);
        if (!hasMessages(flag)) {
            long delay = immediate ? 0 : Config.getRetryDelay(flag);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 164) + flag + Base64DecryptUtils.decrypt(new byte[]{}, 144) + delay);
            postDelayedMessage(flag, delay);
        }
    }

    /**
     * A null context skips registration, and failures are logged rather than thrown, so
     * construction still succeeds.
     */
    private void registerReceiver(Context context) {
        if (context == null) return;

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 247));
            // Passing this handler as the scheduler makes the receiver's callbacks run on this
            // handler's looper thread.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 200) + e);
        }
    }

    private void postDelayedMessage(int flag, long delay) {
        // Clearing first keeps a single pending message per flag even when this is called
        // directly.
        removeMessages(flag);

        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 66) , HexDecryptUtils.decrypt(new byte[]{}, 118) + flag + Base64DecryptUtils.decrypt(new byte[]{}, 250) + delay);
        sendEmptyMessageDelayed(flag, delay);
    }
}
