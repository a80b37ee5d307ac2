/*
 * Keeps a fallback current activity in a weak reference, so holding it does not stop the activity
 * from being collected.
 */
package adsdk.core.base.app.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.ads.lifecycle.SdkLifecycleProxy;

public final class ActivityHolder {
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    private ActivityHolder() {
    }

    public static void setCurrentActivity(Activity current) {
        activity = new WeakReference<>(current);
    }

    /**
     * Prefers the activity held by the lifecycle proxy and falls back to this holder's own
     * reference; returns null only when both are empty or collected.
     */
    public static Activity getCurrentActivity() {
        Activity current = SdkLifecycleProxy.getInstance().getCurrentActivity();
        return current != null ? current : activity.get();
    }
}
