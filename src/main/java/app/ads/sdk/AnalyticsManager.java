/*
 * Coordinates a set of AnalyticsModule objects held in an integer-keyed map, fanning stop, start,
 * flush and track calls out to every module in it. Named events with their parameters go straight
 * to the EventReporter singleton. One shared instance comes from the Singleton base class. Module
 * tracking runs only for an activity whose local class name matches the page name from
 * ConfigProvider.
 */
package app.ads.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.core.task.exec.pool.cache.Singleton;
import app.cache.asset.loader.Logger;
import app.ads.core.base.util.Prefs;
import app.config.remote.ConfigProvider;
import app.ads.sdk.event.EventReporter;

public class AnalyticsManager extends Singleton {
    /**
     * Nothing in this class adds entries, so with an empty map every fan-out method does nothing.
     * Iteration follows HashMap order, not insertion order.
     */
    public final HashMap<Integer, AnalyticsModule> modules;

    public AnalyticsManager() {
        modules = new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Looks up the shared instance by class in the Singleton base and casts it back to this type.
     */
    public static AnalyticsManager instance() {
        return (AnalyticsManager) getInstance(AnalyticsManager.class);
    }

    /**
     * No filtering happens here; every call reaches EventReporter.report unchanged.
     */
    public void event(String eventName, HashMap<String, String> v) {
        EventReporter.getInstance().report(eventName, v);
    }

    /**
     * Initialises the EventReporter singleton that event() reports through.
     */
    public void init() {
        EventReporter.getInstance().init();
    }

    public void stopAll() {
        if (modules.size() > 0) {
            for (AnalyticsModule module : modules.values()) {
                module.stop();
            }
        }
    }

    public void startAll() {
        if (modules.size() > 0) {
            for (AnalyticsModule module : modules.values()) {
                module.start();
            }
        }
    }

    public void flushAll() {
        if (modules.size() > 0) {
            for (AnalyticsModule module : modules.values()) {
                module.flush();
            }
        }
    }

    public void saveCount(int count) {
        // The Prefs key comes from HexDecryptUtils.decrypt on each call.
        Prefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 247), count);
    }

    public void trackActivity(Activity activity) {
        // A null activity is skipped before getLocalClassName is called, which avoids a
        // NullPointerException.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), ConfigProvider.getInstance().getPageName())) {
            if (modules.size() > 0) {
                // The log line is written only when at least one module exists.
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 61));
                for (AnalyticsModule module : modules.values()) {
                    module.track();
                }
            }
        }
    }
}
