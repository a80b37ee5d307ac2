/*
 * Gives static read and write access to named private SharedPreferences files, and each call looks
 * up its file through the context held by SdkLifecycleProxy. Writes use apply(), so the in-memory
 * copy changes at once and disk is written in the background; a read right after a write sees the
 * new value.
 */
package app.cache.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.lifecycle.SdkLifecycleProxy;

public final class PrefsUtils {
    private PrefsUtils() {
    }

    private static SharedPreferences prefs(String file) {
        // SdkLifecycleProxy must hold a context before any call; the file name chooses the
        // preferences file, and keys only live inside that file.
        return SdkLifecycleProxy.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean contains(String file, String key) {
        return prefs(file).contains(key);
    }

    public static String getString(String file, String key, String defaultValue) {
        return prefs(file).getString(key, defaultValue);
    }

    public static int getInt(String file, String key, int defaultValue) {
        return prefs(file).getInt(key, defaultValue);
    }

    public static long getLong(String file, String key, long defaultValue) {
        return prefs(file).getLong(key, defaultValue);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }
}
