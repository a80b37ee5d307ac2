/*
 * A singleton that starts a chain of services once and then routes analytics events and page
 * timings to them. init keeps the context and starts each service in a fixed order inside one try,
 * so a failure skips the remaining steps and is only logged. trackEvent is the main path:
 * handleSpecial may consume the event; otherwise common fields are added, AdView receives it, and
 * it is either reported through EventReporter when AdSdk can handle it or cached as JSON, with a
 * flush once 30 are cached. The activity callbacks share pageStartTime to measure how long IBase
 * activities stay started. Every timestamp comes from DnTimeSync, not the system clock.
 */
package app.config.remote2;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.analytics.cache.CoreService;
import app.cache.asset.loader.DnTimeSync;
import app.cache.asset.loader.KvStore;
import app.cache.asset.loader.Logger;
import app.core.data.db.DeviceInfo;
import app.core.data.db.helper.EventReporter;

public class HttpResponse {

    public Context context;

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    public static HttpResponse instance = null;

    /**
     * Milliseconds from DnTimeSync, written only by markLastActive.
     */
    public long lastActiveTime = 0L;

    /**
     * Zero means no page is being timed; it is set only while zero and reset to zero once a
     * duration has been taken in onActivityStopped.
     */
    public long pageStartTime = 0L;

    public static HttpResponse getInstance() {
        if (instance == null) {
            instance = new HttpResponse();
        }
        return instance;
    }

    public void init(Context ctx) {
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 252));
        this.context = ctx;

        try {
            // Resets a CoreService value to 0 before any later service starts.
            CoreService.getInstance().setValue(Base64DecryptUtils.decrypt(new byte[]{}, 141), 0);
            AdSdk.getInstance().init();
            DnTimeSync.getInstance().syncTime();
            EventReporter.getInstance().init(ctx);
            DeviceInfo.getInstance().collectDeviceInfo();
            AdView.getInstance().startup();
            ReportScheduler.getInstance().start();
            CoreService.getInstance().markLaunch();
            CoreService.getInstance().startUp();
            EventReporter.getInstance().flush();
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 74) + t);
        }
    }

    public void sendMap(Map<String, Object> map) {
        CoreService.getInstance().sendMap(map);
    }

    public void saveValue(String value) {
        KvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 83), value);
    }

    public void markLastActive() {
        // Unlike lastActiveTime, pageStartTime is not overwritten when a timing is already
        // running.
        lastActiveTime = DnTimeSync.getInstance().currentDate().getTime();
        if (pageStartTime == 0L) {
            pageStartTime = DnTimeSync.getInstance().currentDate().getTime();
        }
    }

    public void sendEvent(String event, HashMap<String, Object> props) {
        // Saves and flushes at once, skipping handleSpecial, the common fields and the 30-event
        // threshold used by trackEvent.
        EventReporter.getInstance().saveEvent(event, new JSONObject(props).toString());
        EventReporter.getInstance().flush();
    }

    public void stopReporting() {
        ReportScheduler.getInstance().stop();
    }

    public void recordEvent(String event, HashMap<String, Object> props) {
        EventReporter.getInstance().report(event, props);
    }

    public void refreshConfig() {
        CoreService.getInstance().refresh();
    }

    public void trackBuiltParams(int eventType, String msgId, String logId) {
        // Goes through trackEvent, so these params can still be consumed by handleSpecial and get
        // the common fields.
        HashMap<String, Object> params = AdView.getInstance().buildParams(eventType, msgId, logId);
        trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 35), params);
    }

    public void onActivityStarted(Activity activity) {
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 120) + activity.getLocalClassName());
        // Only the first IBase start sets the time, so a second start before a stop keeps the
        // earlier start.
        if (activity instanceof IBase && pageStartTime == 0L) {
            pageStartTime = DnTimeSync.getInstance().currentDate().getTime();
        }
    }

    public void onActivityStopped(Activity activity) {
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 2) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 186) + pageStartTime);
            // Uses the same monitor as the synchronized trackEvent.
            synchronized (this) {
                if (pageStartTime > 0L) {
                    // Example: start at 1,000 and stop at 6,500 gives 5,500 ms; the difference is
                    // cast to int before the check.
                    int duration = (int) (DnTimeSync.getInstance().currentDate().getTime() - pageStartTime);
                    pageStartTime = 0L;
                    // A zero or negative difference, such as after DnTimeSync moves back, is
                    // dropped without a report but still clears the start time.
                    if (duration > 0) {
                        AdView.getInstance().report(duration);
                    }
                }
            }
            // Runs on every IBase stop, even when no duration was reported.
            EventReporter.getInstance().flushPending();
        }
    }

    public void saveFirstLaunchTime() {
        // Writes the current time only when the stored long reads as 0, so a value already saved
        // is kept.
        if (KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 20), 0L) == 0L) {
            KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 122), DnTimeSync.getInstance().currentDate().getTime());
        }
    }

    public synchronized void trackEvent(String eventName, Map<String, Object> data) {
        try {
            // A true result means the event is finished here, so no fields are added and nothing
            // is cached.
            if (handleSpecial(eventName, data)) {
                return;
            }
            Map<String, Object> params = data;
            // A non-null map is changed in place, so the caller's map receives every field added
            // below.
            if (params == null) {
                params = new HashMap<String, Object>();
            }
            if (HexDecryptUtils.decrypt(new byte[]{}, 85).equals(eventName) ||
                    Base64DecryptUtils.decrypt(new byte[]{}, 134).equals(eventName)) {
                // Only these two event names get query params from CoreService before the common
                // fields.
                params.putAll(CoreService.getInstance().buildQueryParams(eventName, 0));
            }
            fillCommonParams(eventName, params);
            AdView.getInstance().dispatchEvent(eventName, params);
            // Events AdSdk cannot handle are cached as JSON instead of being reported at once.
            if (!dispatchIfSupported(eventName, params)) {
                EventReporter.getInstance().cacheEvent(eventName, new JSONObject(params).toString());
            }
            // Once 30 or more events are cached, the pending ones are flushed.
            if (EventReporter.getInstance().getCachedCount() >= 30) {
                EventReporter.getInstance().flushPending();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                    Base64DecryptUtils.decrypt(new byte[]{}, 167) + e);
        }
    }

    public final boolean dispatchIfSupported(String event, Map<String, Object> params) {
        // Sends params through EventReporter.report only when AdSdk accepts the event name; false
        // tells trackEvent to cache it.
        if (AdSdk.getInstance().canHandle(event)) {
            EventReporter.getInstance().report(event, params);
            return true;
        }
        return false;
    }

    // Returns true when the event is consumed here and must not be tracked further.
    public boolean handleSpecial(String event, Map<String, Object> params) {
        // Status 0 from CoreService consumes every event, so nothing is tracked.
        if (CoreService.getInstance().getStatus() == 0) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 223));
            return true;
        }

        // An empty string is the default when no token is stored.
        String token = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 239), "");
        // A matching token consumes the event unless AdSdk reports it as blocked.
        if (HexDecryptUtils.decrypt(new byte[]{}, 31).equals(token) && !AdSdk.getInstance().isBlocked(event)) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 60), event + HexDecryptUtils.decrypt(new byte[]{}, 157) + token + HexDecryptUtils.decrypt(new byte[]{}, 74));
            return true;
        }

        // A result of -1 means no slot, so the event continues; any other slot takes the event and
        // params.
        int slot = AdSdk.getInstance().findSlot(event);
        if (slot != -1) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 171) + event + Base64DecryptUtils.decrypt(new byte[]{}, 54) + params);
            AdSdk.getInstance().updateSlot(slot, event, params);
            return true;
        }
        return false;
    }

    public void fillCommonParams(String eventName, Map<String, Object> out) {
        // Each call adds the name, the current time and a fresh random UUID, so two calls for the
        // same event still differ.
        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), eventName);
        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), DnTimeSync.getInstance().currentDate().getTime());
        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), UUID.randomUUID().toString());
        // Both flags are read from CoreService with 1 as the value passed in.
        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 61),
                CoreService.getInstance().getFlag(HexDecryptUtils.decrypt(new byte[]{}, 151), 0x1));
        out.put(HexDecryptUtils.decrypt(new byte[]{}, 173),
                CoreService.getInstance().getFlag(Base64DecryptUtils.decrypt(new byte[]{}, 21), 0x1));
        // Stores 1 when DnTimeSync reports it has synced, otherwise 0.
        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), DnTimeSync.getInstance().synced ? 0x1 : 0x0);
        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 204), ""));
        out.put(HexDecryptUtils.decrypt(new byte[]{}, 4), DnTimeSync.getInstance().elapsedRealtimeNow());
        HashMap extra = CoreService.getInstance().extraParams;
        if (extra != null && extra.size() > 0) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 138) + extra);
            // Extra params are added last, so any key they share with the fields above replaces
            // that field.
            out.putAll(extra);
        }
    }

    public void reportStat(String eventName, HashMap<String, String> stats) {
        CoreService.getInstance().sendStat(eventName, stats);
    }

    public String getDayStatus() {
        long first = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 52), 0L);
        long delta = DnTimeSync.getInstance().currentDate().getTime() - first;
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in an int. Example: when
        // nothing is stored the read returns 0, so delta equals the current time and this branch
        // is taken.
        if (delta >= 24 * 60 * 60 * 1000) {
            return HexDecryptUtils.decrypt(new byte[]{}, 33);
        }
        // Returned when less than one day has passed, including when the stored time is ahead of
        // the current time.
        return Base64DecryptUtils.decrypt(new byte[]{}, 248);
    }

    public void dropEvent(String eventName) {
        CoreService.getInstance().removeEvent(eventName);
    }
}
