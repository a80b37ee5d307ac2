/*
 * Keeps one shared set of counters for ad events and turns thresholds on them into extra analytics
 * events. trackEvent is the main entry: it counts calls and matches, watches for bursts, calls
 * reportStages, then marks a ring slot as tracked. recordSlot marks slots as recorded and can
 * lower the error count that trackEvent raises. countEvent rate-limits separately, and every
 * report ends in reportEvent, which sends to StatsReporter and AnalyticsReporter. The slot fields
 * change only under the slots lock; the other counters are updated without it.
 */
package app.core.ads.interstitial;

import android.text.TextUtils;

import app.cache.asset.loader.Logger;
import app.core.task.exec.pool.cache.Singleton;
import app.ads.lifecycle.StatsReporter;

import com.talmetec.AnalyticsReporter;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InterstitialAdManager extends Singleton{
    /**
     * Eagerly built single instance, so all callers share these counters.
     */
    public static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public static InterstitialAdManager getInstance(){
        return INSTANCE;
    }

    /**
     * Total slot marks since the last reset; its value modulo 16 picks the slot to write.
     */
    public int sequence;
    /**
     * Holds at most 9 elapsed-realtime readings, the oldest first.
     */
    public ArrayList<Long> timestamps = new ArrayList<>();
    /**
     * Counts trackEvent calls whose name equals one fixed decrypted string.
     */
    public int matchCount;
    public int errorCount;
    // Ring buffer of slot states: 1 = recorded, 2 = tracked
    public final int[] slots = new int[16];

    public long windowStart;
    public int eventCount;

    public int tick;

    /**
     * Runs after every trackEvent, so tick values 20, 30, 40 and 50 each log once as tick passes
     * them.
     */
    public void reportStages() {
        switch (tick) {
            case 20:
                logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 194));
                break;
            case 30:
                logEvent(HexDecryptUtils.decrypt(new byte[]{}, 61));
                break;
            case 40:
                logEvent(HexDecryptUtils.decrypt(new byte[]{}, 246));
                break;
            case 50:
                logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                break;
            default:
                break;
        }
        String eventName = "";
        // Any matchCount other than 10, 20 or 30 returns here, so the empty eventName is never
        // logged.
        switch (matchCount) {
            case 10: eventName = HexDecryptUtils.decrypt(new byte[]{}, 187); break;
            case 20: eventName = HexDecryptUtils.decrypt(new byte[]{}, 117); break;
            case 30: eventName = HexDecryptUtils.decrypt(new byte[]{}, 92); break;
            default: return;
        }
        logEvent(eventName);
    }

    public void trackEvent(String eventName) {
        tick++;
        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 208))) {
            matchCount++;
        }
        // Once the list reaches 9, it is either cleared or slides by one, so it never grows past
        // 9.
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                long elapsed = DeviceInfoUtils.getElapsedRealtime() - timestamps.get(0);
                // Nine calls within 180 units of the first reading count as a burst: the list
                // empties and one burst event is logged.
                if (elapsed <= 180) {
                    timestamps.clear();
                    logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                } else {
                    timestamps.remove(0);
                    timestamps.add(DeviceInfoUtils.getElapsedRealtime());
                }
            }
        } else {
            timestamps.add(DeviceInfoUtils.getElapsedRealtime());
        }
        reportStages();
        // Rejected names still count toward tick, matchCount and the burst check above.
        if (!isAllowed(eventName)) return;
        synchronized (slots) {
            String slotListKey = HexDecryptUtils.decrypt(new byte[]{}, 135);
            Logger.debug(slotListKey, HexDecryptUtils.decrypt(new byte[]{}, 117) + sequence + HexDecryptUtils.decrypt(new byte[]{}, 235) + errorCount);
            // Example: with sequence 17, idx is 18 % 16 = 2, a slot ahead of the one written next;
            // before 16 marks it is always slot 0.
            int idx = (sequence < 16) ? 0 : ((sequence + 1) % 16);
            if (slots[idx] != 2) {
                // Each probe that finds no tracked mark adds one error; six errors trigger a
                // flush.
                errorCount++;
            }
            slots[sequence % 16] = 2;
            sequence++;
            String checkKey = Base64DecryptUtils.decrypt(new byte[]{}, 62);
            Logger.debug(checkKey, HexDecryptUtils.decrypt(new byte[]{}, 226) + sequence + HexDecryptUtils.decrypt(new byte[]{}, 170) + errorCount);
            if (errorCount >= 6) {
                flushBatch();
                sequence = 0;
                errorCount = 0;
                // Zeroes the array in place rather than replacing it, because slots is final and
                // is also the lock.
                System.arraycopy(new int[16], 0, slots, 0, 16);
            }
        }
    }

    /**
     * Null or empty names fail, and otherwise any of three lowercase substrings rejects the name.
     */
    public final boolean isAllowed(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        String lowerCase = eventName.toLowerCase();
        return !(lowerCase.contains(Base64DecryptUtils.decrypt(new byte[]{}, 113))) && !(lowerCase.contains(Base64DecryptUtils.decrypt(new byte[]{}, 112))) && !(lowerCase.contains(HexDecryptUtils.decrypt(new byte[]{}, 227)));
    }

    public final void flushBatch() {
        logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 108));
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 62));
    }

    public void logEvent(String eventName) {
        reportEvent(eventName, null);
    }

    public void logParams(Map<String, String> params) {
        reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 20), params);
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 84));
    }

    public final void reportOverflow() {
        logEvent(HexDecryptUtils.decrypt(new byte[]{}, 53));
        Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 83));
    }

    /**
     * Allows 100 accepted events per window of 60000 elapsed units, and the 101st resets the
     * window and reports an overflow.
     */
    public void countEvent(String eventName) {
        if (!isAllowed(eventName))
            return;
        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 243)  + eventCount +
                Base64DecryptUtils.decrypt(new byte[]{}, 158) + windowStart;
        Logger.debug( Base64DecryptUtils.decrypt(new byte[]{}, 17),
                logMsg);

        long now = DeviceInfoUtils.getElapsedRealtime();
        // A negative difference means the clock reading went backwards, which also starts a fresh
        // window.
        if (now - windowStart > 60000 || (now - windowStart) < 0) {
            windowStart = DeviceInfoUtils.getElapsedRealtime();
            eventCount = 0;
        }
        if (++eventCount > 100) {
            windowStart = DeviceInfoUtils.getElapsedRealtime();
            eventCount = 0;
            reportOverflow();
        }
    }

    /**
     * Params are sent to StatsReporter as given and copied into a new map for AnalyticsReporter; a
     * null params map becomes an empty one.
     */
    public void reportEvent(String eventName, Map<String, String> params) {
        if (params != null) {
            StatsReporter.logParams(eventName, params);
        } else {
            StatsReporter.logEvent(eventName);
        }

        // Only the AnalyticsReporter call is guarded, so its exceptions are dropped while
        // StatsReporter errors still reach the caller.
        try {
            Map<String, Object> objectParams = new HashMap<>();
            if (params != null) {
                objectParams.putAll(params);
            }
            AnalyticsReporter.logEvent(eventName, objectParams);
        } catch (Exception ignored) {
        }
    }

    public void recordSlot(String stageName) {
        if (!isAllowed(stageName))
            return;
        synchronized (slots) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 228);
            String message =
                    HexDecryptUtils.decrypt(new byte[]{0x03, 0x6C, 0x02, 0x6B, 0x1F, 0x70, 0x02, 0x51,
                            0x39, 0x56, 0x21, 0x01, 0x21, 0x01, 0x62, 0x0E,
                            0x67, 0x04, 0x6F, 0x2E, 0x40, 0x24, 0x77, 0x1F,
                            0x70, 0x07, 0x44, 0x2B, 0x5E, 0x30, 0x44, 0x37,
                            0x17, 0x2A, 0x0A}, 110)
                            + sequence + Base64DecryptUtils.decrypt(new byte[]{}, 19) + errorCount;
            Logger.debug(tag, message);
            int idx = sequence >= 16 ?
                    (sequence + 1) % 16 : 0;
            // A recorded mark landing where a tracked one was probed lowers errorCount, which can
            // go negative.
            if (slots[idx] == 2) {
                errorCount--;
            }
            // Writes 1, so a later trackEvent probing this slot counts it as an error.
            slots[sequence % 16] = 1;
            sequence++;
        }
    }
}
