/*
 * Forwards events to AnalyticsManager with the context from SdkLifecycleProxy, turning every
 * parameter value into text first.
 */
package com.talmetec;

import com.ok.ums.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import app.ads.lifecycle.SdkLifecycleProxy;

public class AnalyticsReporter {
    public static void logEvent(String eventName, Map<String, Object> params) {
        HashMap<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than dropping the key.
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AnalyticsManager.getInstance().event(SdkLifecycleProxy.getInstance().getContext(), eventName, map);
    }

    public static void logDeviceEvent(String eventName) {
        // Sends a limited event with no parameters.
        AnalyticsManager.getInstance().limitedEvent(SdkLifecycleProxy.getInstance().getContext(), eventName, null);
    }
}
