/*
 * Holds process-wide policy checks: whether uploading may proceed, whether the network is
 * reachable, a synchronized init flag, and how long to wait before a given retry.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.identity.IdentityManager;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger;

public class Config {
    private static volatile boolean inited = false;
    private static volatile boolean enabled = true;
    private static String tag = HexDecryptUtils.decrypt(new byte[]{}, 14);

    /**
     * True only when both entries of the id pair are non-empty and the device is not restricted;
     * any exception, such as a short array, returns false.
     */
    public static boolean isUploadAllowed() {
        boolean allow = false;
        try {
            String[] idPair = IdentityManager.getInstance().getIdPair();
            boolean hasId = !TextUtils.isEmpty(idPair[0]) && !TextUtils.isEmpty(idPair[1]);
            boolean fastBoot = DeviceInfoUtil.isRestricted(tag);
            allow = hasId && !fastBoot;
        } catch (Exception e) {
            Logger.logException(tag, Base64DecryptUtils.decrypt(new byte[]{}, 35), e);
        }
        return allow;
    }

    public static synchronized boolean getInited() {
        return inited;
    }

    /**
     * Reports network availability only; the enabled field plays no part.
     */
    public static boolean isEnabled() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * Debug mode returns 0. Otherwise it reads key retryCount + 1 from the remote map, so
     * retryCount 0 reads key 1; a missing key fails on unboxing null and keeps the 60000 ms
     * default.
     */
    public static int getRetryDelay(int retryCount) {
        int interval = 1000 * 60;
        if (Logger.debugMode) {
            Logger.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 159));
            return 0;
        }
        try {
            interval = RemoteConfigManager.getIntervalMap().get(retryCount + 1);
        } catch (Exception ignore) {
        }
        Logger.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 186) + interval);
        return interval;
    }

    public static synchronized void setInited(boolean inited) {
        Config.inited = inited;
    }
}
