/*
 * Runnable built with a NetworkReceiver that restarts checking on the receiver's RetryHandler.
 * When the network is reachable, it queues an upload message for batches 0, 1 and 2 at each
 * batch's configured delay.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.Config;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class ScheduleTask implements Runnable {
    public final NetworkReceiver receiver;

    public ScheduleTask(NetworkReceiver networkReceiver) {
        this.receiver = networkReceiver;
    }

    @Override
    public void run() {
        // Runs before the network check, so it happens even when the network is down or the check
        // throws.
        this.receiver.retryHandler.startChecking();
        try {
            boolean isAvailable = NetworkUtils.isNetworkAvailable();
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{74, 70, 81, 52, 86, 122, 90, 83, 66, 109, 56, 67, 90, 120, 85, 61, 10}, 113), HexDecryptUtils.decrypt(new byte[]{}, 229) + isAvailable);
            if (isAvailable) {
                // 网络可用时，为每种消息类型安排一次上传
                int[] messageTypes = {0, 1, 2};
                int length = messageTypes.length;
                for (int i = 0; i < length; i++) {
                    int flag = messageTypes[i];
                    int retryDelay = Config.getRetryDelay(flag);
                    // An existing pending message keeps its delay; unlike scheduleMessage, this
                    // loop does not check for a pending retry.
                    if (!this.receiver.retryHandler.hasMessages(flag)) {
                        this.receiver.retryHandler.sendEmptyMessageDelayed(flag, retryDelay);
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early and leaves the remaining batches unscheduled.
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 250) + e);
        }
    }
}
