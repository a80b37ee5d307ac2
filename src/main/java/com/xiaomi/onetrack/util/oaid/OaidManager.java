/*
 * Caches one OAID string per instance and looks it up through one of several helpers. Lookups that
 * come back empty are retried on later calls, up to three attempts in all. getOaid holds the
 * instance lock for the whole lookup, so concurrent callers wait and then see the cached value.
 * Devices that DeviceInfoUtil reports as supported use DeviceUtils; all others try
 * SettingsOaidHelper first and ProviderOaidHelper second.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.EnvironmentUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.helpers.ProviderOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;

public class OaidManager {
    private static final String TAG = "";
    private static volatile OaidManager sInstance = null;
    private volatile boolean mReady = false;
    private volatile String mOaid = "";
    private final int MAX_RETRY_COUNT = 3;
    private volatile int mRetryCount = 0;

    /**
     * Creates the shared instance lazily with double-checked locking; sInstance is volatile, so
     * the second null check sees a fully built object.
     */
    public static OaidManager getInstance() {
        if (sInstance == null) {
            synchronized (OaidManager.class) {
                if (sInstance == null) {
                    sInstance = new OaidManager();
                }
            }
        }
        return sInstance;
    }

    public OaidManager() {
    }

    private boolean isRetryExhausted() {
        return this.mRetryCount >= MAX_RETRY_COUNT;
    }

    /**
     * In a restricted environment, the call throws IllegalStateException when Logger.debugEnabled
     * is set. Otherwise it logs and returns an empty string without touching the cache or the
     * retry count.
     */
    public String getOaid(Context context) {
        synchronized (this) {
            if (EnvironmentUtils.isRestrictedEnvironment()) {
                if (Logger.debugEnabled) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 84));
                }
                Logger.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 238));
                return "";
            } else if (!(this.mOaid == null || this.mOaid.equals(""))) {
                return this.mOaid;
            } else {
                // Every lookup attempt counts, found or not. Three empty lookups leave mRetryCount
                // at 3, so the fourth call returns the cached empty value without querying again.
                if (isRetryExhausted()) {
                    Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 20));
                    return this.mOaid;
                } else if (DeviceInfoUtil.isSupportedDevice()) {
                    String oaid = DeviceUtils.getOaid(context);
                    // The result is stored even when it is empty or null; either value makes the
                    // cache check above fail, so a later call retries until the count is used up.
                    this.mOaid = oaid;
                    this.mRetryCount++;
                    return oaid;
                } else {
                    String oaid2 = new SettingsOaidHelper().getOaid(context);
                    if (!(oaid2 == null || oaid2.equals(""))) {
                        this.mOaid = oaid2;
                        this.mRetryCount++;
                        return oaid2;
                    }
                    // Reached only when the settings lookup gave null or an empty string.
                    String oaid3 = new ProviderOaidHelper().getOaid(context);
                    if (!(oaid3 == null || oaid3.equals(""))) {
                        this.mOaid = oaid3;
                        this.mRetryCount++;
                        return oaid3;
                    }
                    this.mRetryCount++;
                    return this.mOaid;
                }
            }
        }
    }
}
