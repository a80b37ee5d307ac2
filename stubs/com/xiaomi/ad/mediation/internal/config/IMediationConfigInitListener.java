// Stand-in for the Mi ad mediation SDK's init listener (vendor SDK, not served here).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
