/*
 * Measures foreground time in whole seconds with the elapsed-realtime clock from DeviceInfoUtils.
 * markStart sets a starting point, and accumulateDuration (also run by onStop) adds the seconds
 * passed since then to the session, total, today and recent counters. It writes the last three to
 * KvStore under keys from the decrypt helpers. The today and recent counters grow only when a
 * stored date equals today's formatted date, or a stored timestamp lies within the past day.
 */
package app.ads.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfoUtils;
import app.cache.asset.loader.KvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HttpResponse {
    public long sessionDuration;   // 本次会话时长(秒)
    public long totalDuration;     // 累计总时长(秒)
    public long todayDuration;     // 今日累计时长(秒)
    public long recentDuration;    // 最近一天累计时长(秒)
    public long lastResumeTime;    // 上次恢复时间（毫秒）

    public void onStart() {
    }

    public void onStop() {
        accumulateDuration(); // 页面停止时也累加时长
    }

    public void onDestroy() {
    }

    public void markStart() {
        lastResumeTime = DeviceInfoUtils.getElapsedRealtime();
    }

    public void accumulateDuration() {
        // A value of zero means markStart has not run yet, so no time is counted.
        if (lastResumeTime > 0) {
            long currentTime = DeviceInfoUtils.getElapsedRealtime();
            long currentDuration = (currentTime - lastResumeTime) / 1000; // 转换为秒

            if (currentDuration > 0) {
                sessionDuration += currentDuration;
                totalDuration += currentDuration;
                KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 203), totalDuration);

                if (isToday()) {
                    todayDuration += currentDuration;
                    KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 129), todayDuration);
                }
                if (isWithinLastDay()) {
                    recentDuration += currentDuration;
                    KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 44), recentDuration);
                }
            }
            // Moves the start point forward only by the whole seconds counted, so leftover
            // milliseconds carry into the next call: 2500 ms elapsed adds 2 s and moves the start
            // by 2000 ms, leaving 500 ms.
            lastResumeTime += currentDuration * 1000;
        }
    }

    public boolean isToday() {
        String savedDate = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 142), "");
        return savedDate.equals(getTodayDate());
    }

    public boolean isWithinLastDay() {
        long lastDayTimestamp = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 25), 0L);
        long currentTime = System.currentTimeMillis(); // 获取当前时间的毫秒数
        long timeDifference = currentTime - lastDayTimestamp; // 计算时间差
        final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000; // 一天的毫秒数
        // True only for a stored timestamp earlier than now and at most 86,400,000 ms old; the
        // default of 0 gives false.
        return timeDifference > 0 && timeDifference <= ONE_DAY_MILLIS;
    }

    public final String getTodayDate() {
        final SimpleDateFormat sdf =
                new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 100), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
