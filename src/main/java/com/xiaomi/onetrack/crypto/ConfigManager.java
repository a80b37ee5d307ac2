/*
 * Supplies a pair of strings read from a config JSON object, which comes from memory, from
 * encrypted preferences, or from a server request. getIdPair calls getConfig, which tries
 * mConfigJson first, then the stored preference decrypted with KeyStoreHelper, and only then
 * fetchConfig. fetchConfig generates a symmetric key, encrypts it with RsaEncryptor, posts it, and
 * decrypts the returned key with that same generated key. It then keeps the result in mConfigJson
 * and writes it encrypted to preferences with a timestamp. One shared instance is created lazily
 * through a holder class.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.KeyProvider;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches a key and id pair from the server, stores it encrypted in preferences
 * through {@link PreferenceUtils} and caches it in memory.
 */
public class ConfigManager {
    /**
     * Returned by fetchConfig when the device check succeeds; it has no fields, so the optString
     * lookups in getIdPair turn it into two empty strings.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();

    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 177);
    private static final String PREFERENCE_KEY = HexDecryptUtils.decrypt(new byte[]{}, 96);
    private static final String KEY_FIELD = HexDecryptUtils.decrypt(new byte[]{}, 186);
    private static final String ID_FIELD = Base64DecryptUtils.decrypt(new byte[]{}, 52);

    /**
     * A null value here means "not loaded yet", so getConfig falls through to preferences and then
     * to the network.
     */
    private JSONObject mConfigJson = null;
    /**
     * The same array is returned by every getIdPair call, so a later call overwrites the values an
     * earlier caller is still holding.
     */
    private String[] mIdPair = new String[2];
    private Context mContext;

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }
    /**
     * The JVM initialises this holder class once, on the first getInstance call, which builds
     * exactly one ConfigManager without explicit locking.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {}

        public static ConfigManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    private ConfigManager() {
        // The context is kept for KeyStoreHelper, which needs it in both readCachedConfig and
        // fetchConfig.
        mContext = AppContext.getContext();
    }

    private void logIdStatus() {
        if (Logger.DEBUG) {
            // Both slots must be non-empty to log the first message; a null config or EMPTY_JSON
            // leaves both empty and logs the second.
            if (!TextUtils.isEmpty(mIdPair[0]) && !TextUtils.isEmpty(mIdPair[1])) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 130));
            } else {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 146));
            }
        }
    }

    /**
     * Returns the cached config JSON, falling back to a fresh network fetch
     * if no cache exists.
     */
    private JSONObject getConfig() {
        JSONObject config = mConfigJson;
        if (config == null) {
            // The preference result is stored in memory only when it is non-null, so a failed read
            // is retried on the next call instead of being cached.
            config = readCachedConfig();
            if (config != null) {
                mConfigJson = config;
            }
        }
        if (config == null) {
            // The network result may be null if the fetch fails and nothing was cached before, or
            // EMPTY_JSON if the device check passed.
            config = fetchConfig();
        }
        return config;
    }

    /**
     * An empty stored value, or any failure while decrypting or parsing, yields null, which makes
     * getConfig fall back to fetchConfig.
     */
    private JSONObject readCachedConfig() {
        try {
            String encrypted = PreferenceUtils.getEncryptedConfig();
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            }
            String decrypted = KeyStoreHelper.decrypt(mContext, encrypted);
            return new JSONObject(decrypted);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * synchronized serialises writes to the shared mIdPair and keeps concurrent callers from
     * starting overlapping fetches through getConfig.
     */
    public synchronized String[] getIdPair() {
        JSONObject config = getConfig();
        mIdPair[0] = config != null ? config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 133)) : "";
        mIdPair[1] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 16)) : "";
        logIdStatus();
        return mIdPair;
    }

    /**
     * Requests the config from the server, decrypts the returned key with a freshly
     * generated AES key, and stores the result encrypted together with the update time.
     */
    public JSONObject fetchConfig() {
        try {
            // When this check succeeds, the method returns before any network call, and neither
            // memory nor preferences change.
            if (DeviceInfoUtil.check(HexDecryptUtils.decrypt(new byte[]{}, 199))) {
                return EMPTY_JSON;
            }
            
            // The generated key stays local because the same bytes are needed below to decrypt the
            // key sent back by the server.
            byte[] aesKey = CipherUtils.generateKey();
            byte[] encryptedKey = RsaEncryptor.encryptWithBuiltinKey(aesKey);
            String base64Key = Codec.encode(encryptedKey);
            
            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 221), base64Key);
            
            String response = HttpClient.post(KeyProvider.getInstance().getConfigUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject result = new JSONObject(response);
                int resultCode = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                JSONObject data = result.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 243));
                
                // Anything other than result code 0 with a data object leaves all state unchanged,
                // so the method returns whatever mConfigJson already held, possibly null.
                if (resultCode == 0 && data != null) {
                    String serverKey = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 245));
                    String anonymousId = data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                    
                    // Both values must be present; if either is empty, nothing is decrypted or
                    // stored.
                    if (!TextUtils.isEmpty(serverKey) && !TextUtils.isEmpty(anonymousId)) {
                        byte[] decodedKey = Codec.decode(serverKey);
                        byte[] decryptedKey = CipherUtils.decryptAes(decodedKey, aesKey);
                        String encodedKey = Codec.encode(decryptedKey);
                        
                        JSONObject newConfig = new JSONObject();
                        newConfig.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), encodedKey);
                        newConfig.put(HexDecryptUtils.decrypt(new byte[]{}, 1), anonymousId);
                        // Memory is updated before the preference write, so if encryption or
                        // saving throws, the new config is still served from memory and the error
                        // is only logged.
                        mConfigJson = newConfig;
                        
                        PreferenceUtils.setEncryptedConfig(KeyStoreHelper.encrypt(mContext, newConfig.toString()));
                        // The update time is wall-clock milliseconds, stored next to the encrypted
                        // config.
                        PreferenceUtils.setConfigUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 28) + e.toString());
        }
        return mConfigJson;
    }

}
