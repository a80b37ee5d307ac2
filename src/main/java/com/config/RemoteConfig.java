/*
 * Fetches configuration strings from a native method, but only once the shared AdView reports it
 * is loaded, and can read single keys from them as JSON. Both getDefaultConfig and getConfigValue
 * go through loadConfig with fixed identifiers, so its empty-string fallback reaches every caller.
 * A single static listener is stored by setListener and called by notifyListener; the class is
 * never instantiated.
 */
package com.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.bridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.ads.lifecycle.AdView;
import app.cache.asset.loader.Logger;

public final class RemoteConfig {
    /**
     * Only one listener is held at a time: a later setListener replaces the earlier one, and
     * passing null clears it.
     */
    private static ConfigListener listener;

    private RemoteConfig() {

    }

    public interface ConfigListener {
        void onConfigUpdated();
    }

    /**
     * The native result may be null; loadConfig turns that into "" before returning.
     */
    public static native String DMXSmM(String config);

    public static void startSdk() {
        NativeBridge.start();
    }

    public static String getDefaultConfig() {
        return loadConfig(Base64DecryptUtils.decrypt(new byte[]{}, 98));
    }

    public static void setListener(ConfigListener listener) {
        RemoteConfig.listener = listener;
    }

    public static void notifyListener() {
        // Reading the field into a local once means the object checked for null is the same one
        // called, even if setListener runs in between.
        ConfigListener configListener = listener;
        if (configListener != null) {
            configListener.onConfigUpdated();
        }
    }

    public static String loadConfig(String configID) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 6) + configID);
        String config = "";
        // Before AdView is loaded, no native call is made and the method returns "".
        if (AdView.getInstance().isLoaded()) {
            config = DMXSmM(configID);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 200) + configID + HexDecryptUtils.decrypt(new byte[]{}, 141) + config;
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 103), message);
        }

        return config == null ? "" : config;
    }


    public static String getConfigValue(String key) {
        String value = "";
        String config = loadConfig(HexDecryptUtils.decrypt(new byte[]{}, 159));
        // An empty config skips parsing, and malformed JSON is caught and printed; in both cases
        // the returned value stays "".
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has(key)) {
                    // String.valueOf gives the text form of any JSON value, so a number 5 becomes
                    // "5" and a nested object becomes its JSON text.
                    value = String.valueOf(jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 80) + key + HexDecryptUtils.decrypt(new byte[]{}, 209) + value);
        return value;
    }
}
