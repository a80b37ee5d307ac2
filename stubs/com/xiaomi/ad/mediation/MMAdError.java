// Stand-in for the Mi ad mediation SDK's error (vendor SDK, not served here).
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NOT_INIT = -100;
    public static final int LOAD_NO_AD_ID = -300;

    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(-errorCode * 1000);
        this.errorMessage = errorMessage;
    }

    /** The error of a load request, or null when the SDK is initialised and the ad id is set. */
    public static MMAdError check(String adId) {
        if (!com.xiaomi.ad.mediation.mimonew.MiMoNewSdk.isInitialized()) {
            return new MMAdError(LOAD_NOT_INIT, "sdk not initialized");
        }
        if (adId == null || adId.isEmpty()) {
            return new MMAdError(LOAD_NO_AD_ID, "ad id is empty");
        }
        return null;
    }
}
