/*
 * Starts the Umeng SDK for a phone device, and converts string event params into Object maps with
 * null keys and null values dropped.
 */
package app.analytics.umeng.events;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {
    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static HashMap<String, Object> normalizeParams(HashMap<String, String> params) {
        HashMap<String, Object> result = new HashMap<>();
        // Null params give an empty map. Otherwise the entries are copied into an Object map and
        // filtered, so {a=1, b=null} becomes {a=1}.
        if (params != null) {
            result.putAll(toEventParams(new HashMap<String, Object>(params)));
        }
        return result;
    }

    public static HashMap<String, Object> toEventParams(HashMap<String, Object> params) {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // HashMap allows a null key and null values; both are skipped here.
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
