/*
 * Reads a string or int field from a JSONObject and gives the caller's default when the key is
 * absent or, for the int, not convertible.
 */
package app.cache.asset.loader;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        return json.has(key) ? json.optString(key, defaultValue) : defaultValue;
    }

    public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }
}
