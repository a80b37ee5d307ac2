/*
 * Flattens one JSON object into string pairs. Each top-level value is turned into text with
 * optString, so nested objects and arrays become their JSON text. Input that is not a JSON object
 * gives an empty map after the stack trace is printed.
 */
package ad.agent.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class ConfigParser {

    public static HashMap<String, String> parse(String config) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(config);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
