/*
 * Exposes the cached identifier through DeviceIdProvider. A static check reports it available only
 * when two system properties, read with StringUtils.getProperty, are both non-empty.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.StringUtils;

public class OaidProvider extends DeviceIdProvider {

    public static final String idSourceName = null;
    public static final String idSourceKey = null;

    public static boolean isDeviceIdAvailable() {
        return !TextUtils.isEmpty(StringUtils.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 16)))
                && !TextUtils.isEmpty(StringUtils.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 226)));
    }

    /**
     * Delegates to the OaidCache singleton, so the Context from the first call decides which prefs
     * store is used.
     */
    @Override
    public String getOaid(Context context) {
        return OaidCache.getInstance(context).getOaid();
    }
}
