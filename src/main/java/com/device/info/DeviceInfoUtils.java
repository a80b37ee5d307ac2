/*
 * Reads device, app, network and battery state through the Context held by SdkLifecycleProxy. Each
 * value comes back as a string or an int code, with empty strings rather than null for missing
 * text. Identifiers that can change or be absent are pinned through getOrStore, which writes the
 * first non-empty value to the private device_info preferences and keeps returning it afterwards.
 * The Android ID and IMEI are also kept in static fields for the life of the process. Lookups that
 * need permissions or optional system classes catch their exceptions and fall back to empty or
 * zero.
 */
package com.device.info;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.ads.lifecycle.SdkLifecycleProxy;

/**
 * 设备信息工具：读取设备与应用的标识和状态，生成的标识保存在应用的偏好文件中
 */
public class DeviceInfoUtils {
    private static final String PREFS = "device_info";
    /**
     * Process-wide caches. An empty result passes the isEmpty check again, so a failed read is
     * retried on the next call instead of being remembered.
     */
    private static String cachedAndroidId;
    private static String cachedImei;

    /**
     * Every lookup goes through this, so SdkLifecycleProxy must already hold a context before any
     * method here is called.
     */
    private static Context context() {
        return SdkLifecycleProxy.getInstance().getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Write-once store: the first non-empty value seen for a key is saved and returned from then
     * on, whatever later calls pass. For example, a first call with "A" stores "A", and a later
     * call with "B" still returns "A". An empty value with nothing stored returns empty and stores
     * nothing.
     */
    private static String getOrStore(String key, String value) {
        String stored = prefs().getString(key, "");
        if (TextUtils.isEmpty(stored) && !TextUtils.isEmpty(value)) {
            // apply writes asynchronously, so the result is taken from value directly rather than
            // read back from the preferences.
            prefs().edit().putString(key, value).apply();
            stored = value;
        }
        return stored;
    }

    private static String md5(String text) {
        return md5(text.getBytes());
    }

    /**
     * Each of the 16 digest bytes is masked to 0..255 and printed as two lowercase hex digits,
     * giving 32 characters; a byte 0x0f becomes "0f". Any failure yields an empty string.
     */
    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        return orEmpty(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getCachedAndroidId() {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = getAndroidId();
        }
        return cachedAndroidId;
    }

    public static String getPlatformId() {
        return getCachedAndroidId();
    }

    /**
     * On API 26 and up getImei is used, below that getDeviceId. Without phone permission the
     * SecurityException gives empty, and that empty value is retried on the next call.
     */
    public static String getCachedImei() {
        if (TextUtils.isEmpty(cachedImei)) {
            try {
                TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
                cachedImei = orEmpty(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId());
            } catch (SecurityException e) {
                cachedImei = "";
            }
        }
        return cachedImei;
    }

    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm.getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    // 运营商: 1 移动, 2 联通, 3 电信, 0 未知
    public static int getCarrierType() {
        // The SIM operator code is compared as a whole string against three fixed lists. No SIM
        // gives an empty string, which matches none of them and returns 0.
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = orEmpty(tm.getSimOperator());
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007") || operator.equals("46008")) {
            return 1;
        } else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
            return 2;
        } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return 3;
        }
        return 0;
    }

    public static String getRawSerialNumber() {
        return orEmpty(Build.SERIAL);
    }

    /**
     * Below API 26 Build.SERIAL is read directly. From API 26 Build.getSerial needs permission,
     * and a SecurityException yields empty.
     */
    public static String getSerialNumber() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return getRawSerialNumber();
        }
        try {
            return orEmpty(Build.getSerial());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSerial() {
        return getSerialNumber();
    }

    public static String getStoredSerial() {
        // Pins the first non-empty serial, so a value read once is still returned if the
        // permission is later lost.
        return getOrStore("serial", getSerialNumber());
    }

    public static String getBrand() {
        return orEmpty(Build.BRAND);
    }

    public static String getDeviceTag() {
        return orEmpty(Build.MODEL);
    }

    public static String getSerialSource() {
        return orEmpty(Build.MANUFACTURER);
    }

    public static String getDeviceFingerprint() {
        return orEmpty(Build.FINGERPRINT);
    }

    public static String getFallbackSeed() {
        return getDeviceFingerprint();
    }

    public static String getHardwareUniqueId() {
        // The seven Build fields are joined with no separator, and a null field becomes the text
        // "null". nameUUIDFromBytes derives an MD5-based version 3 UUID, so the same build values
        // always give the same id, and no permission is needed.
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(hardware.getBytes()).toString();
    }

    public static String getSystemProperty(String key) {
        try {
            // Calls the hidden SystemProperties.get(key, default) by reflection with an empty
            // default; any reflection failure returns empty.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return orEmpty((String) clazz.getMethod("get", String.class, String.class).invoke(null, key, ""));
        } catch (Exception e) {
            return "";
        }
    }

    // 小米系统提供的广告标识 (OAID)
    public static String getAdId() {
        try {
            // The provider class is loaded and instantiated by reflection. Where the class does
            // not exist, the exception falls to the catch and the result is empty.
            Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = clazz.newInstance();
            return orEmpty((String) clazz.getMethod("getOAID", Context.class).invoke(provider, context()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAdIdOrGenerate() {
        String adId = getAdId();
        // Prefers the system ad id. When it is empty, a random UUID is offered to getOrStore,
        // which keeps only the first one, so the fallback stays the same across calls. A new UUID
        // is still generated on each such call even though a stored one wins.
        return TextUtils.isEmpty(adId) ? getOrStore("ad_id", UUID.randomUUID().toString()) : adId;
    }

    public static String getOrCreateStoredId() {
        // A fresh UUID is passed on every call, but only the first is kept, so repeated calls
        // return the same id.
        return getOrStore("stored_id", UUID.randomUUID().toString());
    }

    public static String getStoredDeviceId() {
        // Reads the same key without creating it, so the result is empty until getOrCreateStoredId
        // or getHashedDeviceId has run.
        return prefs().getString("stored_id", "");
    }

    public static String getOrCreateRandomId() {
        // Uses its own key, so it is independent of the stored_id value.
        return getOrStore("random_id", UUID.randomUUID().toString());
    }

    public static String getHashedDeviceId() {
        // Creates the stored id if needed and returns its 32-character hash, which is stable for
        // as long as the stored id is.
        return md5(getOrCreateStoredId());
    }

    public static String getHashedDeviceKey() {
        // Hashes the text of the hardware UUID, so it depends only on the build fields.
        return md5(getHardwareUniqueId());
    }

    public static String getCachedValue(String key) {
        return prefs().getString(key, "");
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    /**
     * A missing package gives an empty PackageInfo, whose versionName is null (turned into empty
     * by the caller) and whose versionCode is 0.
     */
    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    // 签名证书的 MD5
    public static String getSignature() {
        try {
            // Only the first signing certificate is hashed; when none are present the result is
            // empty.
            Signature[] signatures = context().getPackageManager().getPackageInfo(context().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : md5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersionName() {
        return orEmpty(packageInfo().versionName);
    }

    public static int getStoredCount() {
        return packageInfo().versionCode;
    }

    // 首次运行时的版本
    public static String getStoredVersion() {
        // Keeps the first non-empty version name seen, so after an app update this still returns
        // the earlier one.
        return getOrStore("first_version", getAppVersionName());
    }

    public static String getStoredString() {
        // Same for the version code as text. With a missing package, "0" is non-empty and gets
        // stored.
        return getOrStore("first_version_code", String.valueOf(getStoredCount()));
    }

    public static String getStoredChannel() {
        // Only reads the key; nothing in this class writes channel or user_id.
        return getCachedValue("channel");
    }

    public static String getStoredUserId() {
        return getCachedValue("user_id");
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getWifiSsid() {
        WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // All double-quote characters are removed from the SSID, not only the surrounding pair.
        return info == null ? "" : orEmpty(info.getSSID()).replace("\"", "");
    }

    public static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order. IPv6
            // addresses are skipped, and no match gives empty.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }

    public static int getMusicVolume() {
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // The value is in the stream's own volume steps, not a percentage.
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getBatteryLevel() {
        BatteryManager bm = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // Battery capacity as a percentage, 0 to 100.
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    // 1 正在充电, 0 未充电
    public static int getBatteryFlag() {
        // Registering a null receiver for the sticky battery broadcast just returns the last
        // battery intent. Any non-zero plugged source counts as charging.
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
    }

    // 网络类型: 0 无网络, 1 WIFI, 2 移动网络, 3 其他
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none. Any type other than Wi-Fi or
        // mobile, such as Ethernet, gives 3.
        if (info == null || !info.isConnected()) {
            return 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return 3;
    }

    public static String getGlEsVersion() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // The OpenGL ES version reported by the device configuration, as text.
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    // 1 鸿蒙系统, 0 其他
    public static int isHarmonyOs() {
        try {
            Class<?> clazz = Class.forName("com.huawei.system.BuildEx");
            // The class is absent on other systems, so the exception path returns 0. Only the
            // exact brand string "harmony" gives 1.
            return "harmony".equals(clazz.getMethod("getOsBrand").invoke(null)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    // 最近位置所在的城市，无定位权限或无位置时为空
    public static String getCity() {
        // Only coarse location permission is checked. The last known network-provider fix is used,
        // and no new location is requested.
        if (context().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null || !Geocoder.isPresent()) {
            return "";
        }
        try {
            // Geocoder does a synchronous lookup that may block. Only one address is asked for,
            // and its locality is returned.
            List<Address> addresses = new Geocoder(context()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? "" : orEmpty(addresses.get(0).getLocality());
        } catch (IOException e) {
            return "";
        }
    }
}
