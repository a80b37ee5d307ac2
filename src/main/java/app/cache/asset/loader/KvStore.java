/*
 * Static facade over one named MMKV instance opened in multi-process mode, so other processes see
 * the same data. Every getter and setter resolves that instance through getMMKV. init must run
 * first so MMKV has a root directory. Its first call also runs a one-time migration that copies
 * older data into the named instance and records a flag.
 */
package app.cache.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

/**
 * 键值存储封装。
 * 底层使用 MMKV，提供基本类型读写与通过 ID 获取命名实例；首次初始化时可迁移 Prefs 中已有数据。
 */
public final class KvStore {

    private static final String mmkvId;

    static {
        // Decoded once at class load with key 29; the same ID is used by every call to getMMKV.
        mmkvId = new String(xorDecode(new byte[]{}, 29));
    }

    /** 是否已完成一次初始化（含 MMKV 初始化与 Prefs 迁移）。 */
    private static boolean initialized = false;

    private KvStore() {
    }

    /**
     * 从已有数据迁移到当前 MMKV 实例（仅执行一次）。
     */
    private static void migrateLegacyPrefs(Context context) {
        // Migration runs only when the stored int reads 0 and the boolean flag reads false.
        int version = getInt(HexDecryptUtils.decrypt(new byte[]{}, 96), 0);
        if (version == 0 && !getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 221), false)) {
            int oldMmkvVersion = MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[]{}, 83), 0);
            // A zero in the default instance means only one int is copied across; otherwise a
            // whole SharedPreferences file is imported.
            if (oldMmkvVersion == 0) {
                // 从默认 MMKV 实例读取数值写入当前实例
                int prefVersion = MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[]{}, 165), 0);
                putInt(HexDecryptUtils.decrypt(new byte[]{}, 200), prefVersion);
            } else {
                SharedPreferences oldPrefs = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 152), Context.MODE_PRIVATE);
                getMMKV().importFromSharedPreferences(oldPrefs);
            }
            // Set after either branch so the next init skips the migration.
            putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 28), true);
        }
    }

    /**
     * Undoes a chained XOR in place and returns the same array. Walking from the end, each byte is
     * XORed with its still-encoded predecessor, then the first byte with the key's low byte. E.g.
     * {5, 6} with key 1: 6^5=3, 5^1=4, giving {4, 3}.
     */
    private static byte[] xorDecode(byte[] data, Integer key) {
        for (int i = data.length - 1; i > 0; i--) {
            data[i] ^= data[i - 1];
        }
        data[0] ^= key.byteValue();
        return data;
    }

    /** 清空当前命名实例中的所有数据。 */
    public static void clear() {
        getMMKV().clearAll();
    }

    /** 判断是否存在指定 key。 */
    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    /** 获取当前使用的 MMKV 实例（多进程模式）。 */
    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    /**
     * 内部会做 MMKV 初始化与 Prefs 迁移。
     * 可多次调用，MMKV 初始化与迁移仅首次执行。
     */
    public static void init(Context context) {
        if (!initialized) {
            // Skips MMKV.initialize when a root directory is already set, so init also works if
            // MMKV was initialized elsewhere.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacyPrefs(context);
        }
        // Runs on every call, unlike the migration above.
        AppUsageTimer.shared().init();
        // Set after the migration, so a migration that throws is retried on the next call.
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    /** 移除指定 key。 */
    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
