/*
 * Holds SDK constants: two Endpoint instances built from strings produced when the class loads, a
 * timeout, a retry count and three key strings.
 */
package com.xiaomi.ad.mediation.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SdkConstants {

    public final static String reservedKey = null;

    public final static Endpoint primaryEndpoint = new Endpoint(Base64DecryptUtils.decrypt(new byte[]{}, 51));
    public final static Endpoint secondaryEndpoint = new Endpoint(HexDecryptUtils.decrypt(new byte[]{}, 35));

    /**
     * Scales with ConfigConstants.TIMEOUT_UNIT, so changing that unit changes this timeout
     * thirtyfold.
     */
    public final static int timeoutSeconds = ConfigConstants.TIMEOUT_UNIT * 30;
    public final static int retryCount = ConfigConstants.RETRY_COUNT;

    public final static String configKey = HexDecryptUtils.decrypt(new byte[]{}, 114);
    public final static String tagKey = HexDecryptUtils.decrypt(new byte[]{}, 192);
    public final static String nameKey = HexDecryptUtils.decrypt(new byte[]{}, 119);

}
