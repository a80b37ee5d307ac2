/*
 * Wraps one AnalyticsBase instance so native-ad calls go through guarded forwarding methods that
 * never pass SDK errors on to callers. getInstance creates the shared object lazily, and its
 * constructor builds the AnalyticsBase. If that construction throws an Exception, nativeAdSdk
 * stays null and every forwarding call is skipped, so the methods return their defaults (null or
 * false). Each SDK call catches Throwable; some methods print the stack trace, dispatchAd also
 * logs, and the rest swallow the error silently.
 */
package ad.agent.base;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.ads.nativead.view.AdViewBinder;
import app.sdk.ad.nativead.manager.AnalyticsBase;
import app.cache.asset.loader.Logger;

public class AdConfigFactory {

    /**
     * Log tag used by dispatchAd and removeData.
     */
    public static String TAG = "NativeDispachProxy";
    public static AdConfigFactory instance;
    /**
     * Left null when AnalyticsBase construction failed; each method checks it before forwarding.
     */
    public AnalyticsBase nativeAdSdk = null;

    public AdConfigFactory() {
        // Only Exception is caught, so an Error thrown while building AnalyticsBase leaves the
        // constructor and getInstance.
        try {
            nativeAdSdk = new AnalyticsBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AdConfigFactory getInstance() {
        // Created on the first call; later calls return the same object held in the static field.
        if (instance == null) {
            instance = new AdConfigFactory();
        }
        return instance;
    }

    /**
     * 关闭广告
     */
    public void closeAd(String key) {
        if (nativeAdSdk != null) {
            // The Throwable is swallowed without logging, so a failed close is invisible to the
            // caller.
            try {
                nativeAdSdk.closeNativeAD(key);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 注册原生广告数据
     */
    public void putData(int id, Object value) {
        if (nativeAdSdk != null) {
            try {
                nativeAdSdk.putNativeData(id, value);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 分发原生广告
     *
     * @return 始终为 false
     */
    public boolean dispatchAd(AdDataModel dataModel, ActivityProvider provider) {
        if (nativeAdSdk != null) {
            try {
                nativeAdSdk.dispatchNativeAd(dataModel, provider);
            } catch (Throwable e) {
                // The error message is logged after a decoded prefix, and the stack trace is
                // printed.
                Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 71) + e.getMessage());
                e.printStackTrace();
            }
        }
        // Returns false on every path, including a successful dispatch, so the result carries no
        // status.
        return false;
    }

    /**
     * 根据id获取原生广告数据
     */
    public Object getData(int id) {
        // Stays null both when there is no SDK and when the lookup throws, so callers cannot tell
        // a missing entry from a failure.
        Object data = null;
        if (nativeAdSdk != null) {
            try {
                data = nativeAdSdk.getNativeDataById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 根据id关闭原生广告
     */
    public void closeAdById(int id) {
        if (nativeAdSdk != null) {
            try {
                nativeAdSdk.closeNativeAdById(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送事件回调
     */
    public void eventCallback(int id) {
        if (nativeAdSdk != null) {
            try {
                // Always passes 1 as the second argument and null as the third.
                nativeAdSdk.eventCallBack(id, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 关闭嵌入式广告
     */
    public boolean closeEmbedded(AdDataModel dataModel) {
        boolean closed = false;
        if (nativeAdSdk != null) {
            try {
                // False means there is no SDK, the call threw, or the SDK reported nothing closed.
                closed = nativeAdSdk.closeEmbeddedAd(dataModel);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return closed;
    }

    /**
     * 移除广告数据
     */
    public void removeData(int id) {
        // Logged before the null check, so it is written even when there is no SDK.
        Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 106));
        if (nativeAdSdk != null) {
            try {
                nativeAdSdk.removeNativeData(id);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 打开嵌入式广告
     */
    public boolean openEmbedded(AdViewBinder adViewBinder, ActivityProvider provider) {
        boolean opened = false;
        if (nativeAdSdk != null) {
            try {
                // Errors are swallowed silently, and opened stays false.
                opened = nativeAdSdk.openEmbeddedAd(adViewBinder, provider);
            } catch (Throwable e) {
            }

        }
        return opened;
    }
}
