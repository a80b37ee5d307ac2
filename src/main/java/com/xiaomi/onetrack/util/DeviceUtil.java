/*
 * Gathers device identifiers and hardware facts for an Android app: IMEI and MEID lists,
 * subscriber IDs, serial number, advertising IDs, region type, screen size, storage size and
 * system properties. The static initializer resolves reflective handles once: a system-property
 * getter, an ID-provider singleton with list and per-slot methods, and a per-slot telephony
 * method. The getters use these when public APIs give nothing. Most public getters cache their
 * first non-empty result in static fields. The hash getters build on raw getters such as
 * getPrimaryImei, which call loadImeis or getImeiListFromServices to fill the IMEI and MEID fields
 * as a side effect. RomHelper checks a package signature and reads a ROM identifier, while
 * GAIDClient binds to an advertising service and talks to it over raw Binder transactions.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field, method and nested class here is static, so all cached values are shared
 * process-wide. Only the IMEI fields are volatile; the other caches are plain static fields.
 */
public class DeviceUtil {
    /**
     * Assigned as the very last step of the static initializer.
     */
    private static final String logTag;
    private static final String emptyStringA = null;
    private static final String emptyStringB = null;
    public static final int meidLength15 = 15;
    /**
     * Exact length required by isValidImei15, and also the upper bound in isValidDeviceId.
     */
    private static final int imeiLength15 = 15;
    /**
     * Exact length required by isValidImei14 for entries on the MEID path.
     */
    private static final int imeiLength14 = 14;
    /**
     * Used as the lower bound in isValidDeviceId, which accepts lengths from 6 to 15 inclusive.
     */
    public static final int serialMinLength = 6;
    /**
     * Written only by loadImeis: the smallest entry of the sorted IMEI list.
     */
    private static volatile String primaryImei;   // 主imei
    /**
     * Written only by loadImeis when the sorted list has at least two entries; it is never cleared
     * if a later list is shorter.
     */
    private static volatile String secondaryImei;  // 副imei
    /**
     * Once true, loadImeis reuses queriedImeis and never queries again, even when the first
     * attempt produced null.
     */
    private static volatile boolean imeiListQueried = false;  // 标识是否已尝试读取过 imei
    /**
     * Holds whatever the first permitted loadImeis call found, possibly null. loadImeis later
     * sorts this same list in place.
     */
    private static volatile List<String> queriedImeis;  // 已读取到的 imei 列表
    /**
     * Set only by getImeiListFromServices: either the smallest 14-character entry from the
     * provider list, or the single value read reflectively.
     */
    private static String primaryDeviceId;  // meid串
    /**
     * Resolved in the static initializer. While it is null, readSystemProperty returns null for
     * every key.
     */
    private static Method systemPropertyMethod = null;
    /**
     * Obtained by invoking a no-argument static method on the provider class; it is the receiver
     * for the three provider method handles below.
     */
    private static Object idProviderInstance = null;
    /**
     * Invoked by getImeiListFromService to get a list of 15-character IMEIs.
     */
    private static Method imeiListMethod = null;
    /**
     * Invoked by getImeiListFromServices to get a list of 14-character MEIDs.
     */
    private static Method deviceIdListMethod = null;
    /**
     * Takes a slot index; getSubscriberIdsLegacy21 uses it for both slots when slot 0 gave nothing
     * usable.
     */
    private static Method serviceImeiBySlotMethod = null;
    /**
     * Resolved only on API 21+, and invoked on a TelephonyManager with slot index 0 or 1.
     */
    private static Method telephonyImeiBySlotMethod = null;
    // 缓存
    private static String cachedOaid = null;
    /**
     * Only filled when the build flag is set or the device counts as a TV; the default region is
     * recomputed on every call.
     */
    private static String cachedRegionType = null;
    /**
     * Filled both by getSerial and directly by getSerialNumber.
     */
    private static String cachedSerial = null;
    private static String cachedProviderId = null;
    private static String cachedGaid = null;
    /**
     * A null value means the signature has not been checked yet; once set, it is returned for the
     * process lifetime.
     */
    private static Boolean cachedSignatureCheck = null;
    /**
     * The C, E and D suffixes on these hash caches mark which DigestUtils call filled them:
     * digestStringHex, hashString and digestStringHexLower respectively.
     */
    private static String imeiHashC = null;
    private static String imei2HashC = null;
    private static String meidHashC = null;
    private static String serialHashC = null;
    private static String imeiHashE = null;
    private static String imei2HashE = null;
    private static String meidHashE = null;
    private static String serialHashE = null;
    private static String imeiHashD = null;
    private static String imei2HashD = null;
    private static String meidHashD = null;

    static {
        // Each lookup has its own try block, so a failure leaves only that group's handles null
        // and is logged rather than rethrown.
        try {
            systemPropertyMethod = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 56))
                    .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 65), String.class);
        } catch (Throwable e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                    Base64DecryptUtils.decrypt(new byte[]{}, 225) + e.getMessage());
        }

        // The provider steps run in order. If one of them throws, the handles assigned after it
        // stay null while the earlier ones keep their values.
        try {
            String className = HexDecryptUtils.decrypt(new byte[]{}, 163);
            Class<?> manager = Class.forName(className);
            idProviderInstance = manager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 245)).invoke(null);
            imeiListMethod = manager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 138));
            deviceIdListMethod = manager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 24));
            serviceImeiBySlotMethod = manager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 232), int.class);
        } catch (Throwable e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                    HexDecryptUtils.decrypt(new byte[]{}, 77) + e.getMessage());
        }

        try {
            // The per-slot telephony method is looked up only on Lollipop and newer; on older
            // releases the legacy path is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Class<?> manager = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                telephonyImeiBySlotMethod = manager.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 248), int.class);
            }
        } catch (Throwable e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 188),
                    HexDecryptUtils.decrypt(new byte[]{}, 4) + e.getMessage());
        }
        logTag = Base64DecryptUtils.decrypt(new byte[]{}, 247);
    }

    /**
     * 获取 meid 串
     *
     * @param context 上下文
     * @return meid 串，否则返回空字符串
     */
    @SuppressLint("MissingPermission")
    private static String getPrimaryDeviceId(Context context) {
        // Returns the cached MEID without touching the provider again.
        if (!TextUtils.isEmpty(primaryDeviceId)) {
            return primaryDeviceId;
        }
        // 重新获取下,会触发设置 primaryDeviceId
        getImeiListFromServices(context);
        // The refresh may still find nothing, for example without phone-state permission; this
        // returns "" in that case, never null.
        return !TextUtils.isEmpty(primaryDeviceId) ? primaryDeviceId : "";
    }

    /**
     * 按卡槽获取 imei 列表
     *
     * @param context 上下文
     * @return imei 列表，失败返回 null
     */
    @SuppressLint("MissingPermission")
    private static List<String> getSlotImeisViaTelephony(Context context) {
        // Returns null only when the handle is missing or the invocation throws. Otherwise the
        // list may be empty, or hold one or two entries.
        if (telephonyImeiBySlotMethod != null) {
            try {
                List<String> imeis = new ArrayList<>();
                // The system-service name is decoded at run time and the result is cast to
                // TelephonyManager.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 6));
                String imei0 = (String) telephonyImeiBySlotMethod.invoke(telephonyManager, 0);
                // Slot 0 is always queried, but a value that fails isValidImei15 is dropped rather
                // than stored as empty.
                if (isValidImei15(imei0)) {
                    imeis.add(imei0);
                }

                // Slot 1 is queried only on devices that isSpecialDevice recognises; elsewhere the
                // list never holds more than one entry.
                if (isSpecialDevice()) {
                    // the second SIM card
                    String imei1 = (String) telephonyImeiBySlotMethod.invoke(telephonyManager, 1);
                    if (isValidImei15(imei1)) {
                        imeis.add(imei1);
                    }
                }
                // May return an empty list, which loadImeis treats the same as null when deciding
                // what to cache.
                return imeis;
            } catch (Exception e) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 152),
                        Base64DecryptUtils.decrypt(new byte[]{}, 60) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 低版本系统上获取 imei
     *
     * @param context 上下文
     * @return imeis
     */
    @SuppressWarnings("javadoc")
    @SuppressLint("MissingPermission")
    private static List<String> getImeisLegacy(Context context) {
        // Pre-Lollipop path. It reads getDeviceId through static factory methods on a decoded
        // class instead of Context.getSystemService.
        try {
            List<String> imeis = new ArrayList<>();
            Class<?> manager = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 81));
            // Non-special devices use one no-argument factory and at most one IMEI; special
            // devices use two per-slot factories.
            if (!isSpecialDevice()) {
                Method methodSlot = manager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 185));
                TelephonyManager telephonyManager = (TelephonyManager) methodSlot.invoke(null);
                String meid = telephonyManager.getDeviceId();
                if (isValidImei15(meid)) {
                    imeis.add(meid);
                }
                return imeis;
            }
            Method methodSlot0 = manager.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 162), int.class);
            TelephonyManager telephonyManager0 = (TelephonyManager) methodSlot0.invoke(null, 0);
            String meid0 = telephonyManager0.getDeviceId();
            Method methodSlot1 = manager.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 9), int.class);
            TelephonyManager telephonyManager1 = (TelephonyManager) methodSlot1.invoke(null, 1);
            String meid1 = telephonyManager1.getDeviceId();
            // The two slots are validated independently, so the list can hold zero, one or two
            // entries. loadImeis sorts them later, so slot order is not kept.
            if (isValidImei15(meid0)) {
                imeis.add(meid0);
            }
            if (isValidImei15(meid1)) {
                imeis.add(meid1);
            }
            return imeis;
        } catch (Throwable e) {
            Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 175),
                    HexDecryptUtils.decrypt(new byte[]{}, 160) + e.getMessage());
        }
        return null;
    }

    /**
     * 获取 meid 列表，并记录排序后的第一个
     *
     * @param context 上下文
     * @return meid 列表，否则返回 null
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings({"javadoc", "unchecked"})
    private static List<String> getImeiListFromServices(Context context) {
        // 1. 判断权限
        boolean result = PermissionHelper.hasPhoneStatePermission(context);
        // Without phone-state permission, this returns null and primaryDeviceId is left unchanged.
        if (result) {
            // 2. 通过代理工具获取值
            if (deviceIdListMethod != null) {
                try {
                    List<String> meidList = (List<String>) deviceIdListMethod.invoke(idProviderInstance);
                    if (meidList != null && meidList.size() > 0 && !hasInvalidImei14(meidList)) {
                        // Sorts the provider's own list in place, so primaryDeviceId is its
                        // lexicographically smallest entry; for example, "20..." sorts after
                        // "10...".
                        Collections.sort(meidList);
                        primaryDeviceId = meidList.get(0);
                        return meidList;
                    }
                } catch (Exception e) {
                    Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                            HexDecryptUtils.decrypt(new byte[]{}, 9) + e.getMessage());
                }
            }

            // 3. 通过反射方法获取
            try {
                String serviceName = Base64DecryptUtils.decrypt(new byte[]{}, 177);
                Class<?> serviceClass = Class.forName(serviceName);
                String imei = null;
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 179));
                if (serviceClass != null) {
                    // Picks one of two decoded method names by API level (Oreo and newer, or
                    // older) and invokes it on the TelephonyManager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method method = serviceClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                        if (method != null) {
                            imei = (String) method.invoke(telephonyManager);
                        }
                    } else {
                        Method method = serviceClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 246));
                        if (method != null) {
                            imei = (String) method.invoke(telephonyManager);
                        }
                    }
                }

                // Only a 14-character value passes. It becomes primaryDeviceId and is returned as
                // a one-element list.
                if (isValidImei14(imei)) {
                    List<String> imeiList = new ArrayList<>();
                    imeiList.add(imei);
                    primaryDeviceId = imei;
                    return imeiList;
                }
            } catch (Throwable e) {
                Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 172) + e.getMessage());
            }
        }
        // Reached when permission is missing or both paths fail or throw.
        return null;
    }

    /**
     * 是否平板布局
     *
     * @param context 上下文
     * @return true 表示大屏布局，否则不是
     */
    private static boolean isTabletLayout(Context context) {
        // Masks the size bits of screenLayout, so both LARGE and XLARGE screens count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否 tv 设备
     *
     * @return true 表示 tv，否则不是
     */
    private static boolean isTelevisionDevice(Context context) {
        // A matching package signature makes the device count as a TV whatever its uiMode reports.
        if (RomHelper.isExpectedSignature(context))
            return true;
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * 获取系统属性
     *
     * @param propertyName 属性名
     * @return 属性对应的字符串值
     */
    public static String getSystemPropertyValue(String propertyName) {
        // Passes straight through to readSystemProperty, so it returns null when the getter is
        // unavailable or throws.
        return readSystemProperty(propertyName);
    }

    /**
     * Cached after the first success; an empty IMEI is not cached, so every call retries through
     * getPrimaryImei, which may run loadImeis.
     */
    public static String getImeiHashC(Context context) {
        if (!TextUtils.isEmpty(imeiHashC)) {
            return imeiHashC;
        }
        String result = getPrimaryImei(context);
        if (!TextUtils.isEmpty(result)) {
            imeiHashC = DigestUtils.digestStringHex(result);
            return imeiHashC;
        }
        return "";
    }

    /**
     * Same flow as getImeiHashC, but hashed with DigestUtils.hashString into its own cache.
     */
    public static String getImeiHashE(Context context) {
        if (!TextUtils.isEmpty(imeiHashE)) {
            return imeiHashE;
        }
        String result = getPrimaryImei(context);
        if (!TextUtils.isEmpty(result)) {
            imeiHashE = DigestUtils.hashString(result);
            return imeiHashE;
        }
        return "";
    }

    /**
     * Same flow as getImeiHashC, but hashed with digestStringHexLower into its own cache.
     */
    public static String getImeiHashD(Context context) {
        if (!TextUtils.isEmpty(imeiHashD)) {
            return imeiHashD;
        }
        String result = getPrimaryImei(context);
        if (!TextUtils.isEmpty(result)) {
            imeiHashD = DigestUtils.digestStringHexLower(result);
            return imeiHashD;
        }
        return "";
    }

    /**
     * 获取第二 imei 串
     *
     * @param context 上下文
     * @return 获取的 imei 串
     */
    public static String getSecondaryImei(Context context) {
        // secondaryImei only exists when loadImeis saw at least two IMEIs; single-SIM results make
        // this return "".
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        }
        // 重新获取下,会触发设置 secondaryImei
        loadImeis(context);
        return !TextUtils.isEmpty(secondaryImei) ? secondaryImei : "";
    }

    /**
     * Cached hash of the second IMEI; it stays "" and keeps retrying while there is no second
     * IMEI.
     */
    public static String getImei2HashC(Context context) {
        if (!TextUtils.isEmpty(imei2HashC)) {
            return imei2HashC;
        }
        String result = getSecondaryImei(context);
        if (!TextUtils.isEmpty(result)) {
            imei2HashC = DigestUtils.digestStringHex(result);
            return imei2HashC;
        }
        return "";
    }

    /**
     * As getImei2HashC, hashed with hashString.
     */
    public static String getImei2HashE(Context context) {
        if (!TextUtils.isEmpty(imei2HashE)) {
            return imei2HashE;
        }
        String result = getSecondaryImei(context);
        if (!TextUtils.isEmpty(result)) {
            imei2HashE = DigestUtils.hashString(result);
            return imei2HashE;
        }
        return "";
    }

    /**
     * As getImei2HashC, hashed with digestStringHexLower.
     */
    public static String getImei2HashD(Context context) {
        if (!TextUtils.isEmpty(imei2HashD)) {
            return imei2HashD;
        }
        String result = getSecondaryImei(context);
        if (!TextUtils.isEmpty(result)) {
            imei2HashD = DigestUtils.digestStringHexLower(result);
            return imei2HashD;
        }
        return "";
    }

    /**
     * Uses the MEID path (getImeiListFromServices), which is separate from the IMEI path behind
     * loadImeis.
     */
    public static String getMeidHashC(Context context) {
        if (!TextUtils.isEmpty(meidHashC)) {
            return meidHashC;
        }
        String result = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(result)) {
            meidHashC = DigestUtils.digestStringHex(result);
            return meidHashC;
        }
        return "";
    }

    /**
     * As getMeidHashC, hashed with hashString.
     */
    public static String getMeidHashE(Context context) {
        if (!TextUtils.isEmpty(meidHashE)) {
            return meidHashE;
        }
        String result = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(result)) {
            meidHashE = DigestUtils.hashString(result);
            return meidHashE;
        }
        return "";
    }

    /**
     * Despite its name, the value comes from RomHelper.getRomIdentifier. Only a non-empty result
     * is cached, so an empty one is looked up again on the next call.
     */
    public static String getOaidFromSettings(Context context) {
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }
        String id = RomHelper.getRomIdentifier(context);
        if (!TextUtils.isEmpty(id)) {
            cachedOaid = id;
            return cachedOaid;
        }
        return "";
    }

    /**
     * Delegates to getSerialNumber, which also writes cachedSerial itself when it succeeds.
     */
    public static String getSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        }
        String serial = getSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerial = serial;
            return cachedSerial;
        }
        return "";
    }

    /**
     * Hex digest of the serial, cached after the first non-empty serial.
     */
    public static String getSerialHashC(Context context) {
        if (!TextUtils.isEmpty(serialHashC)) {
            return serialHashC;
        }
        String result = getSerial(context);
        if (!TextUtils.isEmpty(result)) {
            serialHashC = DigestUtils.digestStringHex(result);
            return serialHashC;
        }
        return "";
    }

    /**
     * hashString digest of the serial, cached separately from the C variant.
     */
    public static String getSerialHashE(Context context) {
        if (!TextUtils.isEmpty(serialHashE)) {
            return serialHashE;
        }
        String result = getSerial(context);
        if (!TextUtils.isEmpty(result)) {
            serialHashE = DigestUtils.hashString(result);
            return serialHashE;
        }
        return "";
    }

    /**
     * 先从 content provider 读取，失败时再通过反射方法读取
     *
     * @param context 上下文
     * @return 读取到的 ID，否则返回空字符串
     */
    public static String getAdvertisingIdFromProvider(Context context) {
        // Two sources in order. First, the MIME type that the ContentResolver reports for a
        // decoded URI is taken as the ID. Then a static method taking a ContentResolver on a
        // decoded class is called, and its result is accepted only if it is a non-empty String.
        if (!TextUtils.isEmpty(cachedProviderId)) {
            return cachedProviderId;
        }
        try {
            Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 59));
            String id = context.getContentResolver().getType(uri);
            if (!TextUtils.isEmpty(id)) {
                cachedProviderId = id;
                return cachedProviderId;
            }
            Class<?> adIdClient = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            Method getAdvertisingIdInfo = adIdClient.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 187), ContentResolver.class);
            Object adIdInfoObj = getAdvertisingIdInfo.invoke(null, context.getContentResolver());
            if (adIdInfoObj instanceof String && !TextUtils.isEmpty((String) adIdInfoObj)) {
                cachedProviderId = (String) adIdInfoObj;
                return cachedProviderId;
            }
        } catch (Throwable t) {
            Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 240) + t.getMessage());
        }
        return "";
    }

    /**
     * Binds to the advertising service twice, once for the limit check and once for the ID.
     * ServiceConnection callbacks arrive on the main thread, so this must run off the main thread
     * or waitForBinder can only time out.
     */
    public static String getGaidFromService(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }
        // When tracking is limited, "" is returned and nothing is cached, so each later call binds
        // again.
        if (GAIDClient.isAdTrackingLimited(context)) {
            return "";
        }
        String id = GAIDClient.fetchGaid(context);
        if (!TextUtils.isEmpty(id)) {
            cachedGaid = id;
            return cachedGaid;
        }
        return "";
    }

    /**
     * 获取 imei 做hash hex 处理的串
     *
     * @param context 上下文
     * @return 获取的 imei 串
     */
    public static List<String> getHashedImeis(Context context) {
        // Entries from loadImeis have all passed isValidImei15, so none are empty and each index i
        // is added at the list's current end.
        List<String> imeiList = loadImeis(context);
        List<String> result = new ArrayList<>();
        if (imeiList != null && !imeiList.isEmpty()) {
            for (int i = 0; i < imeiList.size(); i++) {
                if (!TextUtils.isEmpty(imeiList.get(i))) {
                    result.add(i, DigestUtils.digestStringHex(imeiList.get(i)));
                }
            }
        }
        return result;
    }

    /**
     * 读取 imei 设备
     *
     * @param context 上下文
     */
    @SuppressWarnings("javadoc")
    @SuppressLint("MissingPermission")
    public static List<String> loadImeis(Context context) {
        // Permission is checked on every call. Without it, the method returns null and leaves
        // primaryImei and secondaryImei as they were.
        boolean result = PermissionHelper.hasPhoneStatePermission(context);
        List<String> imeis = null;
        if (result) {
            if (!imeiListQueried) {
                // Order of sources: the provider list first; if it is null or empty, the per-slot
                // telephony method on API 21+, or the legacy factories below that.
                imeis = getImeiListFromService();
                if (imeis == null || imeis.isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        imeis = getSlotImeisViaTelephony(context);
                    } else {
                        imeis = getImeisLegacy(context);
                    }
                }
                // The result is cached even when null or empty, so a failed first query is never
                // retried in this process.
                queriedImeis = imeis;
                imeiListQueried = true;
            } else {
                imeis = queriedImeis;
            }
        }
        if (imeis != null && !imeis.isEmpty()) {
            // Sorts the cached list in place. For example, ["868000000000002", "868000000000001"]
            // makes the ...001 value primaryImei and the ...002 value secondaryImei.
            Collections.sort(imeis);
            primaryImei = imeis.get(0);
            if (imeis.size() >= 2) {
                secondaryImei = imeis.get(1);
            }
        }
        return imeis;
    }

    /**
     * Reads the MEID path, sorts it with ValueComparator, replaces each entry with its hash in
     * place, and returns List.toString form such as "[a, b]". It returns "" on null or any
     * Throwable.
     */
    public static String getImeiListString(Context context) {
        String result = "";
        try {
            List<String> imeiList = getImeiListFromServices(context);
            if (imeiList != null) {
                Collections.sort(imeiList, new ValueComparator());
                for (int i = 0; i < imeiList.size(); i++) {
                    imeiList.set(i, DigestUtils.hashTextIfNotEmpty(imeiList.get(i)));
                }
                result = imeiList.toString();
            }
        } catch (Throwable t) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 21), t);
        }
        return result;
    }

    /**
     * 获取 imsi 串
     *
     * @param context 上下文
     * @return 获取的 imsi 串
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("javadoc")
    public static List<String> getSubscriberIds(Context context) {
        // Returns null without read permission or on any failure. Special devices always get two
        // entries, with "" keeping an invalid slot's position; other devices get zero or one
        // entry.
        boolean result = PermissionHelper.hasReadPermission(context);
        if (!result) {
            return null;
        }
        List<String> subscriberIds = new ArrayList<>();
        try {
            if (isSpecialDevice()) {
                Class<?> manager = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 134));
                String id0;
                String id1;
                // API 22+ goes through SubscriptionManager: below Q with getSubscriberIdsLegacy21,
                // Q and newer with getSubscriberIdsModern. Each helper is invoked twice, once per
                // index, so all its reflective calls run twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    TelephonyManager manager0 = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 99));
                    SubscriptionManager subscriptionManager = (SubscriptionManager) context
                            .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                    Class<?> subscriptionManagerCls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 137));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        id0 = getSubscriberIdsLegacy21(manager, subscriptionManagerCls, manager0, subscriptionManager)[0];
                        id1 = getSubscriberIdsLegacy21(manager, subscriptionManagerCls, manager0, subscriptionManager)[1];
                    } else {
                        id0 = getSubscriberIdsModern(manager, subscriptionManagerCls, manager0, subscriptionManager)[0];
                        id1 = getSubscriberIdsModern(manager, subscriptionManagerCls, manager0, subscriptionManager)[1];
                    }
                } else {
                    // 按卡槽获取
                    Method parms0 = manager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 193), int.class);
                    // Below API 22, per-slot static factories on a decoded class supply a
                    // TelephonyManager for each slot.
                    id0 = ((TelephonyManager) parms0.invoke(null, 0)).getSubscriberId();
                    Method parms1 = manager.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 136), int.class);
                    id1 = ((TelephonyManager) parms1.invoke(null, 1)).getSubscriberId();
                }
                // isValidDeviceId accepts 6 to 15 characters that do not match a decoded pattern;
                // null or rejected IDs become "".
                if (!isValidDeviceId(id0)) {
                    id0 = "";
                }

                if (!isValidDeviceId(id1)) {
                    id1 = "";
                }

                subscriberIds.add(id0);
                subscriberIds.add(id1);
            } else {
                TelephonyManager manager0 = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                String id0 = manager0.getSubscriberId();
                if (isValidDeviceId(id0)) {
                    subscriberIds.add(id0);
                }
            }
        } catch (SecurityException e) {
            Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 174));
            return null;
        } catch (Throwable t) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                    Base64DecryptUtils.decrypt(new byte[]{}, 205) + t.getMessage());
            return null;
        }
        return subscriberIds;
    }

    /**
     * 获取序列号
     *
     * @param context 上下文
     * @return 获取的序列号
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("javadoc")
    public static String getSerialNumber(Context context) {
        // Oreo and newer require read permission and a reflective no-argument static getter; older
        // releases read Build.SERIAL directly.
        String serialNumber = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // 26
            boolean result = PermissionHelper.hasReadPermission(context);
            if (result) {
                try {
                    String serviceName = HexDecryptUtils.decrypt(new byte[]{}, 130);
                    Class<?> serialClass = Class.forName(serviceName);
                    Method get = serialClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 150));
                    if (get != null) {
                        serialNumber = (String) get.invoke(null);
                    }
                } catch (Throwable e) {
                    Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 65),
                            Base64DecryptUtils.decrypt(new byte[]{}, 206) + e.getMessage());
                }
            }
        } else {
            serialNumber = Build.SERIAL;
        }
        // Rejects empty values and one decoded sentinel, writing cachedSerial on success, so
        // getSerial's cache fills even when this is called directly.
        if (!TextUtils.isEmpty(serialNumber)
                && !HexDecryptUtils.decrypt(new byte[]{}, 229).equals(serialNumber)) {
            cachedSerial = serialNumber;
            return cachedSerial;
        }
        return "";
    }

    /**
     * Hashes each subscriber ID in place, keeping slot positions, and returns List.toString form;
     * it returns "" when the list is null or anything throws.
     */
    public static String getSubscriberIdsString(Context context) {
        String result = "";
        try {
            List<String> subscriberIds = getSubscriberIds(context);
            if (subscriberIds != null) {
                for (int i = 0; i < subscriberIds.size(); i++) {
                    subscriberIds.set(i, DigestUtils.hashTextIfNotEmpty(subscriberIds.get(i)));
                }
                result = subscriberIds.toString();
            }
        } catch (Throwable t) {
            Logger.logError(Logger.formatTag(HexDecryptUtils.decrypt(new byte[]{}, 194)),
                    HexDecryptUtils.decrypt(new byte[]{}, 134), t);
        }
        return result;
    }

    /**
     * 获取地区类型，命中标志或 tv 设备时结果会被缓存
     *
     * @param context 上下文
     * @return 地区
     */
    public static String getRegionType(Context context) {
        // Only the flag and TV outcomes are cached; the default branch runs readBuildFlag and
        // isTelevisionDevice again on every call.
        if (!TextUtils.isEmpty(cachedRegionType)) {
            return cachedRegionType;
        }
        if (readBuildFlag()) {
            cachedRegionType = Base64DecryptUtils.decrypt(new byte[]{}, 17);
            return cachedRegionType;
        }
        if (isTelevisionDevice(context)) {
            cachedRegionType = HexDecryptUtils.decrypt(new byte[]{}, 61);
            return cachedRegionType;
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 240);
    }

    /**
     * The signature is checked once; auto-unboxing of the cached Boolean gives the result on every
     * later call.
     */
    public static boolean isSignatureValid(Context context) {
        if (cachedSignatureCheck == null) {
            cachedSignatureCheck = RomHelper.isExpectedSignature(context);
        }
        return cachedSignatureCheck;
    }

    public static String getOaidFromOaidSdk(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * On API 17+ getRealSize includes system decoration areas; the format receives height first,
     * then width.
     */
    public static String getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 72));
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 39), point.y, point.x);
    }

    public static String getPrimaryImei(Context context) {
        // Served from the field when a previous loadImeis call has already set it.
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        }
        // 重新获取下,会触发设置 primaryImei
        loadImeis(context);
        // Returns "" rather than null when loadImeis found nothing or lacked permission.
        return !TextUtils.isEmpty(primaryImei) ? primaryImei : "";
    }

    /**
     * 通过反射方法读取系统属性
     *
     * @param propertyName system property
     * @return property string value，失败返回 null
     */
    private static String readSystemProperty(String propertyName) {
        // String.valueOf turns a null result from the getter into the text "null"; this method
        // returns null only when the handle is missing or the call throws.
        try {
            if (systemPropertyMethod != null) {
                return String.valueOf(systemPropertyMethod.invoke(null, propertyName));
            }
        } catch (Exception e) {
            Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                    Base64DecryptUtils.decrypt(new byte[]{}, 155) + e.getMessage());
        }
        return null;
    }

    /**
     * String.matches tests the whole string, so a value is rejected only if the decoded pattern
     * matches all 15 characters.
     */
    private static boolean isValidImei15(String imei) {
        return imei != null && imei.length() == imeiLength15
                && !imei.matches(Base64DecryptUtils.decrypt(new byte[]{}, 85));
    }

    /**
     * Same rule as isValidImei15, but with an exact length of 14 and its own decoded pattern.
     */
    private static boolean isValidImei14(String imei) {
        return imei != null && imei.length() == imeiLength14
                && !imei.matches(HexDecryptUtils.decrypt(new byte[]{}, 15));
    }

    /**
     * Lengths 6 to 15 inclusive pass unless the whole string matches a decoded pattern.
     */
    private static boolean isValidDeviceId(String meid) {
        return meid != null && meid.length() >= serialMinLength && meid.length() <= imeiLength15
                && !meid.matches(HexDecryptUtils.decrypt(new byte[]{}, 213));
    }

    /**
     * 读取属性，为空时回退到 Build.MODEL
     *
     * @return 属性对应的字符串值
     */
    public static String getModelProperty() {
        // An empty or null property falls back to Build.MODEL; "" is returned only if something
        // throws.
        try {
            String model = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 117));
            if (TextUtils.isEmpty(model)) {
                model = getModel();
            }
            return model;
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 88), e);
        }
        return "";
    }

    /**
     * 读取属性，为空时回退到 Build.DEVICE
     *
     * @return 属性对应的字符串值
     */
    public static String getDeviceNameProperty() {
        // Uses SystemPropertyHelper with a "" default instead of readSystemProperty, and falls
        // back to Build.DEVICE.
        try {
            String device = SystemPropertyHelper.getProperty(HexDecryptUtils.decrypt(new byte[]{}, 2), "");
            if (TextUtils.isEmpty(device)) {
                device = Build.DEVICE;
            }
            return device;
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 231), e);
        }
        return "";
    }

    public static String getSystemPropertyNoDefault() {
        // Returns SystemPropertyHelper's result for a decoded key with a "" default, without a try
        // block.
        return SystemPropertyHelper.getProperty(HexDecryptUtils.decrypt(new byte[]{}, 218), "");
    }

    public static String getSystemPropertyAlt() {
        try {
            // Same read as above for a different decoded key, returning "" if the helper throws.
            return SystemPropertyHelper.getProperty(HexDecryptUtils.decrypt(new byte[]{}, 18), "");
        } catch (Exception e) {
            Logger.logError(Logger.formatTag(HexDecryptUtils.decrypt(new byte[]{}, 143)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 192), e);
        }
        return "";
    }


    /**
     * 获取外部存储总容量（GB）
     *
     * @return 总容量
     */
    public static long getTotalStorageGb() {
        // The 64-bit getters on API 18+ avoid int block counts. Integer division by 1024³
        // truncates, so 64,000,000,000 bytes gives 59.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = 0;
        long blockCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
        }
        return blockSize * blockCount / 1024 / 1024 / 1024;
    }

    /**
     * 获取外部存储总容量的格式化文本
     *
     * @return 格式化后的容量
     */
    public static String getTotalStorageText() {
        // Rounds the raw byte total with roundUpToPowerOfTwoGb, a base-1000 rounding, before
        // formatting, so 64,000,000,000 bytes shows as 64.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = 0;
        long blockCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
        }
        long totalMmc = blockSize * blockCount;
        long res = roundUpToPowerOfTwoGb(totalMmc);  // convert to GB
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 186), res);
    }

    /**
     * 获取外部存储可用容量（按 1000 逐级缩小）
     *
     * @return 可用容量
     */
    public static long getAvailableStorageBytes() {
        // Multiplies available blocks by block size, then shrinks the product with scaleSize, so
        // the result is not in bytes. For example, 12,345,678,901 is divided three times and
        // becomes 12.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = 0;
        long blockCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            blockCount = stat.getAvailableBlocks();
        }
        long freeMmc = blockSize * blockCount;
        return scaleSize(freeMmc);
    }

    /**
     * 通过代理工具获取 imei 列表
     *
     * @return imei 列表，否则返回 null
     */
    private static List<String> getImeiListFromService() {
        // Skipped when the handle is missing or isBlacklistedDevice returns true. A single entry
        // failing isValidImei15 discards the whole list.
        if (imeiListMethod != null && !isBlacklistedDevice()) {
            try {
                @SuppressWarnings("unchecked")
                List<String> imeiList = (List<String>) imeiListMethod.invoke(idProviderInstance);
                if (imeiList != null && imeiList.size() > 0 && !hasInvalidImei15(imeiList)) {
                    return imeiList;
                }
            } catch (Exception e) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 93),
                        HexDecryptUtils.decrypt(new byte[]{}, 70) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 判断是否为特定设备，按属性值和 Build.DEVICE 匹配
     */
    private static boolean isSpecialDevice() {
        // A match of one decoded property value comes first; readSystemProperty returning null or
        // "null" simply fails the comparison. After that, Build.DEVICE is compared with seven
        // decoded names.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 103).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 76)))) {
            return true;
        }
        String device = Build.DEVICE;
        return HexDecryptUtils.decrypt(new byte[]{}, 248).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 48).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 137).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 174).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 207).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 42).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 232).equals(device);
    }

    public static void resetGaidCache() {
        // Clearing the cache makes the next getGaidFromService call bind to the service again.
        cachedGaid = null;
    }

    /**
     * 获取 model 串
     *
     * @return model 串
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRomVersion() {
        // Can return null, or the text "null", as readSystemProperty allows.
        return readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 25));
    }

    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 先读取静态字段，失败时再通过反射方法读取布尔属性
     *
     * @return 读取到的标志，失败返回 false
     */
    private static boolean readBuildFlag() {
        // The first attempt returns a static boolean field as-is, including false, without trying
        // the second. Only if it throws does a static (String, boolean) getter run with false as
        // the default.
        try {
            Class<?> buildExtraClazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 229));
            if (buildExtraClazz != null) {
                return ((Boolean) buildExtraClazz.getField(HexDecryptUtils.decrypt(new byte[]{}, 219)).get(null)).booleanValue();
            }
        } catch (Throwable e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 54) + e.getMessage());
        }
        try {
            Class<?> classType = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 210));
            if (classType != null) {
                Method getBooleanMethod = classType.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 9), new Class[]{String.class, boolean.class});
                return ((Boolean) getBooleanMethod.invoke(null, new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 215), Boolean.FALSE})).booleanValue();
            }
        } catch (Throwable e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 227) + e.getMessage());
        }
        // Reached only when both reflective attempts threw.
        return false;
    }

    /**
     * 是否有脏 imei
     *
     * @param imeiList imei 串的列表
     * @return true 表示有，否则没有
     */
    private static boolean hasInvalidImei15(List<String> imeiList) {
        // An empty list yields false, which is why callers check size() > 0 before relying on
        // this.
        for (String imei : imeiList) {
            if (!isValidImei15(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有脏 imei
     *
     * @param imeiList imei 串的列表
     * @return true 表示有，否则没有
     */
    private static boolean hasInvalidImei14(List<String> imeiList) {
        for (String imei : imeiList) {
            if (!isValidImei14(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按卡槽获取 subscriberId，首个无效时改用代理工具获取
     *
     * @param clazz        telephonyManager
     * @param clazzManager subscriptionInfo
     * @param manager      t
     * @param subManager   s
     * @return string array
     */
    private static String[] getSubscriberIdsLegacy21(Class<?> clazz, Class<?> clazzManager,
                                                     TelephonyManager manager, SubscriptionManager subManager) {
        // Returns a two-element array whose entries may be null. An exception midway leaves later
        // entries null, and the caller turns them into "".
        String[] ids = new String[2];
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // API 21 exposes subscription IDs as long[] and later releases as int[]; only element
            // 0 of each array is used.
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                Method method = clazzManager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 180), int.class);
                long[] subId = (long[]) method.invoke(subManager, 0);
                method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 178), long.class);
                ids[0] = (String) method.invoke(manager, subId[0]);
            } else {
                Method method = clazzManager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 9), int.class);
                int[] subIds = (int[]) method.invoke(subManager, 0);
                method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 208), int.class);
                ids[0] = (String) method.invoke(manager, subIds[0]);
            }

            // When slot 0's ID is unusable and the provider is available, both slots are read from
            // the provider's per-slot method and the array is returned early, so the
            // SubscriptionManager lookup for slot 1 never runs.
            if (!isValidDeviceId(ids[0]) && serviceImeiBySlotMethod != null && idProviderInstance != null) {
                ids[0] = (String) serviceImeiBySlotMethod.invoke(idProviderInstance, 0);
                ids[1] = (String) serviceImeiBySlotMethod.invoke(idProviderInstance, 1);
                return ids;
            }

            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                Method method = clazzManager.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 70), int.class);
                long[] subId = (long[]) method.invoke(subManager, 1);
                method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 204), long.class);
                // Slot 1's first subscription ID is passed to the decoded getter.
                ids[1] = (String) method.invoke(manager, subId[0]);
            } else {
                Method method = clazzManager.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 251), int.class);
                int[] subIds = (int[]) method.invoke(subManager, 1);
                method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 225), int.class);
                ids[1] = (String) method.invoke(manager, subIds[0]);
            }
        } catch (Exception e) {
            Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 125),
                    HexDecryptUtils.decrypt(new byte[]{}, 9) + e);
        }
        return ids;
    }

    /**
     * 按卡槽获取 subscriberId
     *
     * @param clazz        telephonyManager
     * @param clazzManager subscriptionInfo
     * @param manager      t
     * @param subManager   s
     * @return string array
     */
    private static String[] getSubscriberIdsModern(Class<?> clazz, Class<?> clazzManager,
                                                   TelephonyManager manager, SubscriptionManager subManager) {
        // Each slot has its own try block, so slot 1 is still tried after slot 0 fails. A null or
        // empty ID array leaves that slot null.
        String id0;
        String id1;
        String[] ids = new String[2];
        // subid by slot id
        try {
            Method method = clazzManager.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 8), int.class);
            int[] subIds = (int[]) method.invoke(subManager, 0);
            if (subIds != null) {
                method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 145), int.class);
                id0 = (String) method.invoke(manager, subIds[0]);
                ids[0] = id0;
            }
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 141),
                    HexDecryptUtils.decrypt(new byte[]{}, 73) + e);
        }
        // sub id by slot id
        try {
            Method method = clazzManager.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 22), int.class);
            int[] subIds = (int[]) method.invoke(subManager, 1);
            if (subIds != null) {
                method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 37), int.class);
                id1 = (String) method.invoke(manager, subIds[0]);
                ids[1] = id1;
            }
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                    HexDecryptUtils.decrypt(new byte[]{}, 185) + e);
        }
        return ids;
    }

    /**
     * 是否 idProvider 黑名单设备
     *
     * @return boolean
     */
    private static boolean isBlacklistedDevice() {
        // From Lollipop on, no device is blacklisted; the checks below only matter on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        // The property is read once into prop and compared with four decoded values. One device
        // name also needs a second property to match.
        String prop = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 7));
        return Base64DecryptUtils.decrypt(new byte[]{}, 78).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 211).equals(device)
                || (Base64DecryptUtils.decrypt(new byte[]{}, 200).equals(device)
                && Base64DecryptUtils.decrypt(new byte[]{}, 16).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 162))))
                || HexDecryptUtils.decrypt(new byte[]{}, 150).equals(prop)
                || Base64DecryptUtils.decrypt(new byte[]{}, 164).equals(prop)
                || Base64DecryptUtils.decrypt(new byte[]{}, 112).equals(prop)
                || Base64DecryptUtils.decrypt(new byte[]{}, 124).equals(prop)
                || Base64DecryptUtils.decrypt(new byte[]{}, 249).equals(Build.MODEL);
    }

    /**
     * 获取自定义 rom 版本
     *
     * @return romVersion
     */
    public static String getCustomRomVersion() {
        // Returns readSystemProperty's result, so it may be null.
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 88));
    }

    /**
     * 将存储字节数取整为 GB 数（1000 进制）
     *
     * @param value long value
     * @return long values
     */
    private static long roundUpToPowerOfTwoGb(long value) {
        // From 8e9 bytes up, whole decimal GB are rounded up to a power of two: 100e9 becomes 100
        // GB, then 128. Below 8e9, the result is the next whole GB: 7.5e9 gives 8, and exactly 5e9
        // gives 6.
        long base = 1000 * 1000 * 1000;
        long neatValue = base;
        if (value >= 2 * 4 * base) {
            // This division truncates before rounding. For 64.5e9, it gives 64, which is below the
            // value, so the fallback below yields 128.
            neatValue = value / base;    // conver to GB
            neatValue = (long) Math.pow(2, Math.ceil(Math.log(neatValue) / Math.log(2)));
            neatValue *= base;
        } else {        // 小于 8G 时向上取整到整数 GB
            // Zero lands here and yields 1, so Math.log is never called with 0.
            neatValue = (value / base + 1) * base;
        }
        if (neatValue < value) {
            // Used when truncation made the power-of-two estimate smaller than the real size.
            return roundUpToPowerOfTwo(value) / base;
        } else {
            return neatValue / base;
        }
    }

    /**
     * 大于 900 时逐级除以 1000，最多三次
     *
     * @param size origin size
     * @return 缩小后的数值
     */
    public static long scaleSize(long size) {
        // Works in float. 900 stays 900, 950 becomes 0.95 and truncates to 0, and 2,500,000
        // becomes 2500, then 2.5, then 2.
        float fSize = size;
        if (fSize > 900) {
            fSize /= 1000;
        }
        if (fSize > 900) {
            fSize /= 1000;
        }
        if (fSize > 900) {
            fSize /= 1000;
        }
        return (long) fSize;
    }

    /**
     * 计算不小于该数值的最小 2^n * 1000^m（n 不超过 9）
     *
     * @param value long value
     * @return long values
     */
    private static long roundUpToPowerOfTwo(long value) {
        // Tries 2^n·1000^m with n from 0 to 9 before m grows. For 3000, 1 through 512 and then
        // 1000 and 2000 fail, so 4000 is returned; any value of 1 or less returns 1.
        long base = 1;
        long multiplier = 1;
        while (true) {
            long candidate = base * multiplier;
            if (candidate >= value) {
                return candidate;
            }
            base <<= 1;
            if (base > 512) {
                multiplier *= 1000;
                base = 1;
            }
        }
    }

    /**
     * 签名校验与 ROM 标识读取
     */
    static public class RomHelper {
        private static final String propertyKeyA = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        private static final String propertyKeyB = HexDecryptUtils.decrypt(new byte[]{}, 111);
        private static final String propertyKeyC = Base64DecryptUtils.decrypt(new byte[]{}, 160);
        private static final String propertyKeyD = HexDecryptUtils.decrypt(new byte[]{}, 3);
        private static final String propertyKeyE = Base64DecryptUtils.decrypt(new byte[]{}, 165);
        /**
         * Built from a decoded text form when RomHelper is first loaded, and compared against the
         * installed package's first signature.
         */
        private static final Signature expectedSignature = new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 89));
        /**
         * A one-element array used as a lookup-done marker; its element stays null when the
         * package is absent, and that outcome is not retried.
         */
        private static Signature[] cachedSignatures = null;

        private RomHelper() {
        }

        public static boolean isExpectedSignature(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[1];
                cachedSignatures[0] = getPackageSignature(context);
            }

            // A missing package or missing signature gives false.
            return cachedSignatures[0] == null
                    ? false : cachedSignatures[0].equals(expectedSignature);
        }

        @SuppressWarnings("javadoc")
        public static String getRomIdentifier(Context context) {
            // On API 17+, a global setting is read first; exceptions are swallowed so the file and
            // property sources are still tried.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    String version = Settings.Global.getString(contentResolver, HexDecryptUtils.decrypt(new byte[]{}, 69));
                    if (!TextUtils.isEmpty(version)) {
                        return version;
                    }
                } catch (Exception ex) {
                    // 读取失败时继续走后面的逻辑
                }
            }
            try {
                String product = Build.PRODUCT;
                String cm = getSystemPropertyValue(HexDecryptUtils.decrypt(new byte[]{}, 208));
                String platformType = detectPlatformType();
                // && binds tighter than ||, so this is true either when the platform type matches
                // and the product is neither of two names, or when the product equals one of two
                // other names.
                boolean useThirdPath = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 147), platformType)
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 223).equals(product)
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 175).equals(product)
                        || Base64DecryptUtils.decrypt(new byte[]{}, 229).equals(product)
                        || HexDecryptUtils.decrypt(new byte[]{}, 33).equals(product);

                String versionInfo;
                // Branches are tried in order: a property for one product, a file for a
                // product-and-property pair or another product, a third file when useThirdPath is
                // set, and a default file otherwise.
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118), product)) {
                    versionInfo = getSystemPropertyValue(HexDecryptUtils.decrypt(new byte[]{}, 247));
                } else if ((TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 36), product)
                        && TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 161), cm))
                        || TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 29), product)) {
                    versionInfo = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 122));
                } else if (useThirdPath) {
                    versionInfo = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 188));
                } else {
                    versionInfo = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 115));
                }

                // The first line is trimmed; an empty or missing line gives "".
                if (!TextUtils.isEmpty(versionInfo)) {
                    return versionInfo.trim();
                }
                return "";
            } catch (Exception e) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 148),
                        Base64DecryptUtils.decrypt(new byte[]{}, 54), e);
            }
            return "";
        }

        @SuppressWarnings("javadoc")
        private static Signature getPackageSignature(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                String pkgName = Base64DecryptUtils.decrypt(new byte[]{}, 193);
                return getFirstSignature(pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES));
            } catch (Exception e) {
            }

            return null;
        }

        /**
         * Only the first entry of the signatures array is considered.
         */
        private static Signature getFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    return signatures[0];
                }
            }

            return null;
        }

        /**
         * Reads at most one line through a 512-character buffer; a missing file or an empty file
         * gives "".
         */
        private static String readFirstLine(String fileName) {
            String line = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)), 8 * 64);
                String inputLine = reader.readLine();
                if (inputLine != null) {
                    line += inputLine;
                }
            } catch (Exception e) {
                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 241), e);
            } finally {
                StreamUtils.closeQuietly(reader);
            }
            return line;
        }

        /**
         * 通过反射读取类型值，并与另一个类的静态字段比较
         *
         * @return 匹配到的类型标识，否则为空字符串
         */
        private static String detectPlatformType() {
            // A static accessor supplies an instance whose type value is parsed as an int and
            // compared with four static fields of another class. The first match picks the result;
            // none, or any failure, gives "".
            String chip = "";
            try {
                Class<?> typeClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{-61, -86, -34, -88, -122, -27, -118, -25,
                        -118, -27, -117, -91, -26, -119, -25, -127, -24, -113, -6, -120, -23, -99, -12, -101, -11, -72, -39,
                        -73, -42, -79, -44, -90}, 174));
                Object instance = typeClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 255)).invoke(typeClass);
                Method getType = typeClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                int type = Integer.parseInt(String.valueOf(getType.invoke(instance)));

                Class<?> valueClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{-98, -9, -125, -11, -37, -81, -39, -9,
                        -93, -43, -106, -7, -105, -29, -122, -2, -118}, 243));
                // A failed field read returns null, which String.valueOf turns into "null";
                // parseInt then throws and the outer catch returns "".
                if (type == Integer.parseInt(String.valueOf((Object) readStaticField(valueClass,
                        Base64DecryptUtils.decrypt(new byte[]{}, 32))))) {
                    chip = HexDecryptUtils.decrypt(new byte[]{}, 148);
                } else if (type == Integer.parseInt(String.valueOf((Object) readStaticField(valueClass,
                        HexDecryptUtils.decrypt(new byte[]{}, 102))))) {
                    chip = HexDecryptUtils.decrypt(new byte[]{}, 37);
                } else if (type == Integer.parseInt(String.valueOf((Object) readStaticField(valueClass,
                        Base64DecryptUtils.decrypt(new byte[]{}, 50))))) {
                    chip = HexDecryptUtils.decrypt(new byte[]{}, 143);
                } else if (type == Integer.parseInt(String.valueOf((Object) readStaticField(valueClass,
                        HexDecryptUtils.decrypt(new byte[]{}, 1))))) {
                    chip = Base64DecryptUtils.decrypt(new byte[]{}, 228);
                }
            } catch (Throwable e) {
                Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 77),
                        HexDecryptUtils.decrypt(new byte[]{}, 178) + e.getMessage());
            }
            return chip;
        }

        @SuppressWarnings("unchecked")
        private static <T> T readStaticField(Class<?> clazz, String fieldName) {
            T instance = null;
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                instance = (T) field.get(null);
            } catch (Exception e) {
                Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 253),
                        Base64DecryptUtils.decrypt(new byte[]{}, 103), e);
            }
            return instance;
        }
    }

    /**
     * 获取广告 ID
     */
    public static class GAIDClient {
        private static final String clientName = null;

        private GAIDClient() {
        }

        /**
         * 获取 gaid
         *
         * @param context 上下文
         * @return gaid
         */
        public static String fetchGaid(Context context) {
            // Returns "" without binding when the service package is absent; otherwise it binds,
            // waits up to 30 s for the binder, then runs one transaction.
            if (!isPackageInstalled(context)) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 217),
                        HexDecryptUtils.decrypt(new byte[]{}, 45));
                return "";
            }

            AdvertisingConnection connection = new AdvertisingConnection();
            String gaid = "";
            try {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 180));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 13));
                boolean bindServiceResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (bindServiceResult) {
                    gaid = new AdvertisingIdProxy(connection.waitForBinder()).getAdvertisingId();
                }
            } catch (Exception e) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 39),
                        HexDecryptUtils.decrypt(new byte[]{}, 196), e);
            } finally {
                context.unbindService(connection);
            }
            return gaid;
        }

        /**
         * 判断是否开启了限制跟踪广告
         *
         * @param context 上下文
         * @return 返回判断结果
         */
        public static boolean isAdTrackingLimited(Context context) {
            // An absent package counts as not limited, so getGaidFromService goes on to fetchGaid,
            // which then returns "" at once.
            if (!isPackageInstalled(context)) {
                Logger.logWarning(Base64DecryptUtils.decrypt(new byte[]{}, 254),
                        Base64DecryptUtils.decrypt(new byte[]{}, 99));
                return false;
            }

            AdvertisingConnection connection = new AdvertisingConnection();
            boolean adTrackingLimited = false;
            try {
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 107));
                boolean bindServiceResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (bindServiceResult) {
                    // The proxy is built from whatever waitForBinder returns, which is null after
                    // a disconnect and makes the query return false.
                    adTrackingLimited = new AdvertisingIdProxy(connection.waitForBinder()).queryAdTrackingLimit(true);
                }
            } catch (Exception e) {
                Logger.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 67),
                        Base64DecryptUtils.decrypt(new byte[]{}, 58), e);
            } finally {
                context.unbindService(connection);
            }
            return adTrackingLimited;
        }

        /**
         * 判断是否安装指定包
         *
         * @param context 上下文
         * @return 返回判断结果
         */
        private static boolean isPackageInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 139), PackageManager.GET_CONFIGURATIONS);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * 广告请求连接工具
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            /**
             * The maximum time waitForBinder blocks for onServiceConnected, in milliseconds.
             */
            private final static int timeoutMs = 30000;

            private boolean disconnected = false;
            private IBinder serviceBinder;

            private AdvertisingConnection() {
            }

            /**
             * Waits once, under the monitor, for up to timeoutMs. It throws if no binder arrived,
             * and returns null without waiting when a disconnect was already seen.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (serviceBinder != null) {
                    return serviceBinder;
                }
                synchronized (this) {
                    if (serviceBinder == null && !disconnected) {
                        wait(timeoutMs);
                        if (serviceBinder == null) {
                            throw new InterruptedException(HexDecryptUtils.decrypt(new byte[]{}, 188));
                        }
                    }
                }
                return serviceBinder;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Sets the binder and wakes waiters under the same monitor that waitForBinder
                // holds.
                synchronized (this) {
                    serviceBinder = service;
                    this.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Runs without the monitor and does not notify, so a caller already waiting stays
                // blocked until the timeout.
                disconnected = true;
                serviceBinder = null;
            }
        }

        /**
         * 广告请求代理工具
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remoteBinder;

            public AdvertisingIdProxy(IBinder binder) {
                remoteBinder = binder;
            }

            @Override
            public IBinder asBinder() {
                return remoteBinder;
            }

            /**
             * Sends transaction code 1 with a decoded interface token. readException rethrows a
             * remote failure, and the reply's string is the ID.
             */
            public String getAdvertisingId() throws RemoteException {
                if (remoteBinder == null) {
                    return "";
                }

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 125));
                    remoteBinder.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } finally {
                    // Both parcels are recycled even when the transaction or reading throws.
                    reply.recycle();
                    data.recycle();
                }
                return id;
            }

            /**
             * Sends transaction code 2 with the flag written as 1 or 0; any non-zero int in the
             * reply means tracking is limited.
             */
            public boolean queryAdTrackingLimit(boolean autoRetry) throws RemoteException {
                if (remoteBinder == null) {
                    return false;
                }

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean limited;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 207));
                    data.writeInt(autoRetry ? 1 : 0);
                    remoteBinder.transact(2, data, reply, 0);
                    reply.readException();
                    limited = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return limited;
            }
        }
    }
}
