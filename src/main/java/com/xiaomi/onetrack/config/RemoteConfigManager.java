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
    private static final long CONFIG_EXPIRY_MS = 172800000;
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();

    private static final String PREFS_KEY = HexDecryptUtils.decrypt(new byte[]{}, 103);
    private static final String SETTINGS_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 50);
    public static final String TAG_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 184);
    private static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 100);
    private static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 9);

    public static void startConfigFetch() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    public static void checkAndFetch() {
        if (isConfigExpired()) {
            requestConfig();
        } else {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 81));
        }
    }

    public static Map<Integer, Integer> getIntervalMap() {
        try {
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String configJson = PreferenceUtils.getConfigJson();
            if (!TextUtils.isEmpty(configJson)) {
                JSONArray optJSONArray = new JSONObject(configJson).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 223));
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jSONObject = optJSONArray.getJSONObject(i);
                    int optInt = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                    int optInt2 = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 252));
                    if (optInt > 0 && optInt2 > 0) {
                        intervalCache.put(optInt, optInt2);
                    }
                }
            }
        } catch (Exception e) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 158) + e.toString());
        }
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    public static void fetchConfig() {
        requestConfig();
    }

    private static boolean isConfigExpired() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 11));
            return false;
        }
        if (TextUtils.isEmpty(PreferenceUtils.getConfigJson())) {
            return true;
        }
        long configExpireTime = PreferenceUtils.getConfigExpireTime();
        // an expiry lying too far in the future is treated as expired as well
        return (configExpireTime < System.currentTimeMillis()) || (configExpireTime - System.currentTimeMillis() > CONFIG_EXPIRY_MS);
    }

    private static void requestConfig() {
        if (DeviceInfoUtil.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 176), OaidManager.getInstance().getOaid(context));
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 248), DeviceInfoUtil.getDeviceId());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 197), DeviceInfoUtil.getStoredId());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), DeviceInfoUtil.isMiui() ? HexDecryptUtils.decrypt(new byte[]{}, 61) : Base64DecryptUtils.decrypt(new byte[]{}, 100));
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 115));
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), AppContext.getAppVersion());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), DeviceInfoUtil.getAndroidId());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 0), DeviceUtil.getModel());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 78), DeviceInfoUtil.getBrand());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 56));
            String key = KeyProvider.getInstance().getKey();
            String post = HttpClient.post(key, hashMap, true);
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 114) + key + HexDecryptUtils.decrypt(new byte[]{}, 38) + post);
            handleConfigResponse(post);
        } catch (IOException e) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 214) + e.toString());
        }
    }

    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void handleConfigResponse(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 150)) == 0) {
                String optString = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                JSONObject optJSONObject = jSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                if (optJSONObject != null) {
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 255));
                    if (optJSONObject2 != null) {
                        KeyProvider.getInstance().updateFromJson(optJSONObject2);
                    }
                    PreferenceUtils.setConfigJson(optJSONObject.toString());
                    intervalCache.clear();
                    PreferenceUtils.setConfigVersion(optString);
                }
                // next fetch in one to two days
                PreferenceUtils.setConfigExpireTime(System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 215) + e.toString());
        }
    }
}
