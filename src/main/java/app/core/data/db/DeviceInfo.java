/*
 * Lazily created singleton that gathers device and app identifiers from DeviceInfoUtils,
 * HttpResponse, android.os.Build, KvStore and RemoteConfig. collectDeviceInfo copies one snapshot
 * of these values into the public fields. The getter methods do not read or update those fields;
 * each call asks its source again. Until collectDeviceInfo runs, the fields hold their initial
 * empty strings or decrypted constants.
 */
package app.core.data.db;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.RemoteConfig;
import com.device.info.DeviceInfoUtils;

import java.util.Locale;

import app.asset.proxy.DeviceIdManager;
import app.cache.asset.loader.KvStore;
import app.core.data.db.analytics.AnalyticsBase;
import app.core.data.db.remote.HttpResponse;

/**
 * 设备信息收集单例，收集设备及应用相关信息并提供获取方法
 */
public class DeviceInfo {
    public static DeviceInfo instance;

    /**
     * signedAppId and countryCode start with values from the decrypt helpers; the other strings
     * start empty.
     */
    public String appId = "",
            deviceId = "",
            sessionId = "",
            androidId = "",
            serialNumber = "",
            networkType = "",
            region = "",
            timeZone = "",

            signedAppId = Base64DecryptUtils.decrypt(new byte[]{}, 75),

    countryCode = HexDecryptUtils.decrypt(new byte[]{}, 57),

    simOperator = "";

    public String osVersion = "";
    public String brand = "";
    public String model = "";

    public int networkTypeText = 0;

    /**
     * The first call creates the instance and later calls return the same one. Because the field
     * is public, code that assigns it directly replaces what this method returns.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) instance = new DeviceInfo();
        return instance;
    }

    public String getToken(){
        // The app id comes from HttpResponse.getCode() on every call, so the token follows
        // whatever that object currently holds.
        return AnalyticsBase.getInstance().getTokenForApp(HttpResponse.getCode().appId);
    }

    public String getDeviceId(){
        return DeviceInfoUtils.getOrCreateStoredId();
    }

    public String getSignedAppId(){
        return DeviceInfoUtils.getCachedValue(HttpResponse.getCode().appId);
    }

    /**
     * Each call overwrites the fields with fresh values. Callers that read the fields before this
     * method runs see only the initial defaults.
     */
    public void collectDeviceInfo() {
        deviceId = DeviceInfoUtils.getOrCreateRandomId();
        sessionId = HttpResponse.getCode().getSessionId();
        androidId = DeviceInfoUtils.getPlatformId();
        serialNumber = DeviceInfoUtils.getCachedImei();
        networkType = DeviceInfoUtils.getStoredDeviceId();
        region = DeviceInfoUtils.getRawSerialNumber();
        timeZone = DeviceInfoUtils.getAppVersionName();

        osVersion = android.os.Build.VERSION.RELEASE;
        brand = android.os.Build.BRAND;
        model = android.os.Build.MODEL;

        simOperator = DeviceInfoUtils.getPackageName();

        // A network type of exactly 2 picks the decrypt result for argument 194; any other value,
        // such as 0 or 1, picks 190.
        countryCode = DeviceInfoUtils.getNetworkType() == 2 ? HexDecryptUtils.decrypt(new byte[]{}, 194) : HexDecryptUtils.decrypt(new byte[]{}, 190);
    }

    public String getOaid() {
        return DeviceInfoUtils.getWifiSsid();
    }

    public String getAppSignature() {
        return AnalyticsBase.getInstance().getSignedAppId();
    }

    public String getMacAddress() {
        return DeviceInfoUtils.getStoredVersion();
    }

    public String getNetworkType() {
        // The int is turned into a decimal string, so a carrier type of 3 becomes "3".
        return String.valueOf(DeviceInfoUtils.getCarrierType());
    }

    public String getPackageSign() {
        return RemoteConfig.loadConfig(Base64DecryptUtils.decrypt(new byte[]{}, 221));
    }

    public String getCachedChannel() {
        return KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 21), "");
    }

    public String getCarrier() {
        return DeviceInfoUtils.getHashedDeviceKey();
    }

    public String getBootTime() {
        return DeviceInfoUtils.getDeviceFingerprint();
    }

    public String getVersionName() {
        return DeviceInfoUtils.getStoredString();
    }

    public String getRegionCode() {
        // This key comes from the same decrypt argument, 221, that getPackageSign passes to
        // RemoteConfig.
        String countryCode = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 221), "");
        // A missing or empty stored value falls back to the default locale's country, for example
        // "US" under an en_US locale.
        return TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry() : countryCode;
    }

    public String getMemorySize() {
        return DeviceInfoUtils.getStoredSerial();
    }

    public int getLaunchCount() {
        // Returns 0 when nothing is stored under the key.
        return KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 255), 0);
    }

    public String getStoredUserId() {
        return KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 17), "");
    }

    public String getHostName() {
        return DeviceInfoUtils.getAdIdOrGenerate();
    }

    public int getAppVersionCode() {
        return DeviceInfoUtils.getStoredCount();
    }

    public String getKernelVersion() {
        return DeviceInfoUtils.getCachedAndroidId();
    }

    public String getNetworkTypeText() {
        return DeviceIdManager.getInstance().getHashedId();
    }
}
