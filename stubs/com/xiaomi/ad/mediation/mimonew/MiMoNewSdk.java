// Stand-in for the Mi ad mediation SDK's entry point (vendor SDK, not served here). There is no ad server:
// init succeeds for any app id that is set and fails (-1) for an empty one; the answer arrives on the main
// thread, as the SDK's does. Loads of the stand-in ads fail until init has succeeded.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static boolean initialized;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    listener.onFailed(-1);
                } else {
                    initialized = true;
                    listener.onSuccess();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
