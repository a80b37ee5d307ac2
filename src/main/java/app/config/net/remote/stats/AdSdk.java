/*
 * Sends one named analytics event through AnalyticsManager, using the context held by
 * SdkLifecycleProxy.
 */
package app.config.net.remote.stats;

import com.ok.ums.AnalyticsManager;

import app.ads.lifecycle.SdkLifecycleProxy;

public final class AdSdk {
    private AdSdk() {
    }

    public static void logEvent(String event) {
        AnalyticsManager.getInstance().event(SdkLifecycleProxy.getInstance().getContext(), event);
    }
}
