/*
 * Sends the given event name to AnalyticsManager with the caller's context and an empty parameter
 * map.
 */
package app.cache.asset.loader;

import android.content.Context;

import com.ok.ums.AnalyticsManager;

import java.util.HashMap;

public class AdReporter {

    public static void reportIsHasAdEvent(Context context, String event) {
        AnalyticsManager.getInstance().event(context, event, new HashMap<String, String>());
    }
}
