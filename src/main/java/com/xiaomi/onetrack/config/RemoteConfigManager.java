/*
 * Fetches the remote configuration, saves it in preferences and serves per-level interval values
 * from it. checkAndFetch requests only when the saved config is missing or its expiry is out of
 * range, while fetchConfig always requests. Both go through requestConfig, which posts device and
 * app details and passes the reply to handleConfigResponse. That method saves the config, clears
 * intervalCache and writes a new expiry one to two days out, which isConfigExpired reads later.
 * getIntervalMap lazily fills intervalCache from the saved JSON and falls back to fixed defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.PreferenceUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.KeyProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    /**
     * Upper bound on how far ahead a saved expiry may lie: 172,800,000 ms is 48 hours.
     */
    private static final long CONFIG_EXPIRY_MS = 172800000;
    /**
     * Level-to-interval map shared across threads. Empty means not yet parsed, and
     * handleConfigResponse clears it so that the next getIntervalMap parses again.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();

    private static final String PREFS_KEY = HexDecryptUtils.decrypt(new byte[]{}, 103);
    private static final String SETTINGS_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 50);
    public static final String TAG_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 184);
    private static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 100);
    private static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 9);

    /**
     * Hands a ConfigFetchTask to TaskExecutor and returns at once.
     */
    public static void startConfigFetch() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    public static void checkAndFetch() {
        // When the config is not expired, and also when there is no network, only a log line is
        // written.
        if (isConfigExpired()) {
            requestConfig();
        } else {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 81));
        }
    }

    /**
     * Once filled, returns the cached map itself, not a copy. Otherwise it parses the saved JSON
     * array of level and interval pairs. A missing array throws inside the try, is logged, and the
     * defaults are returned. Defaults are never cached, so each call tries parsing again.
     */
    public static Map<Integer, Integer> getIntervalMap() {
        try {
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String configJson = PreferenceUtils.getConfigJson();
            if (!TextUtils.isEmpty(configJson)) {
                JSONArray intervals = new JSONObject(configJson).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 223));
                for (int i = 0; i < intervals.length(); i++) {
                    JSONObject item = intervals.getJSONObject(i);
                    int level = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                    int interval = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 252));
                    // Pairs with a zero, negative or absent value are dropped; for example, level
                    // 2 with interval 0 is skipped.
                    if (level > 0 && interval > 0) {
                        intervalCache.put(level, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 158) + e.toString());
        }
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    /**
     * Skips the network and expiry checks that checkAndFetch applies.
     */
    public static void fetchConfig() {
        requestConfig();
    }

    private static boolean isConfigExpired() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 11));
            // Reporting "not expired" without a network keeps checkAndFetch from sending a request
            // while offline.
            return false;
        }
        if (TextUtils.isEmpty(PreferenceUtils.getConfigJson())) {
            return true;
        }
        // Example with the current time T: an expiry of T+30h is kept, T-1 ms counts as expired,
        // and T+49h exceeds the 48-hour window and also counts as expired.
        long configExpireTime = PreferenceUtils.getConfigExpireTime();
        // an expiry lying too far in the future is treated as expired as well
        return (configExpireTime < System.currentTimeMillis()) || (configExpireTime - System.currentTimeMillis() > CONFIG_EXPIRY_MS);
    }

    private static void requestConfig() {
        // When DeviceInfoUtil reports this check as disabled, nothing is sent and the saved expiry
        // is left unchanged.
        if (DeviceInfoUtil.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 176), OaidManager.getInstance().getOaid(context));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 248), DeviceInfoUtil.getDeviceId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 197), DeviceInfoUtil.getStoredId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), DeviceInfoUtil.isMiui() ? HexDecryptUtils.decrypt(new byte[]{}, 61) : Base64DecryptUtils.decrypt(new byte[]{}, 100));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 115));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), AppContext.getAppVersion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), DeviceInfoUtil.getAndroidId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 0), DeviceUtil.getModel());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 78), DeviceInfoUtil.getBrand());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 56));
            // The key from KeyProvider is the first argument to HttpClient.post and is also logged
            // together with the reply.
            String key = KeyProvider.getInstance().getKey();
            String post = HttpClient.post(key, params, true);
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 114) + key + HexDecryptUtils.decrypt(new byte[]{}, 38) + post);
            handleConfigResponse(post);
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions from the helpers propagate to the
            // caller.
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 214) + e.toString());
        }
    }

    /**
     * Fallback used while no valid intervals are saved: levels 1, 2 and 3 map to 1000, 15000 and
     * 900000, built fresh on each call.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void handleConfigResponse(String response) {
        // A null or empty reply leaves the old expiry in place, so a later checkAndFetch may
        // request again.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 for a missing field, so a reply without a status is handled like
            // status 0.
            if (json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 150)) == 0) {
                String version = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                JSONObject config = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                // The expiry write below runs even when config is null. It lands between now +
                // 86,400,000 and now + 172,799,999 ms, so it always stays within CONFIG_EXPIRY_MS.
                if (config != null) {
                    JSONObject keyConfig = config.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 255));
                    if (keyConfig != null) {
                        KeyProvider.getInstance().updateFromJson(keyConfig);
                    }
                    PreferenceUtils.setConfigJson(config.toString());
                    // Cleared after the new JSON is saved, so the next getIntervalMap reads the
                    // new intervals instead of the old ones.
                    intervalCache.clear();
                    PreferenceUtils.setConfigVersion(version);
                }
                // next fetch in one to two days
                PreferenceUtils.setConfigExpireTime(System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            // A JSON error skips the expiry update, so a malformed reply leads to another request
            // on a later check.
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 215) + e.toString());
        }
    }
}
