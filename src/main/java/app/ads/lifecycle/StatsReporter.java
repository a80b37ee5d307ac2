/*
 * Forwards named events to SdkAgent. logParams first copies the params into a new HashMap, so the
 * agent gets its own map; null params throw from the copy constructor.
 */
package app.ads.lifecycle;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.SdkAgent;

public class StatsReporter {
    public static void logEvent(String eventName) {
        SdkAgent.getInstance().event(eventName, new HashMap<String, String>());
    }

    public static void logParams(String eventName, Map<String, String> params) {
        SdkAgent.getInstance().event(eventName, new HashMap<String, String>(params));
    }
}
