/*
 * Lazily created singleton that initializes the ad mediation SDK once per process and reports
 * success through an AbstractAnalytics callback. initSdk returns early when initialized is already
 * true, calling the callback directly on the caller's thread. Otherwise it builds a config whose
 * debug flag depends on a stored device count, logs one field of a tracking action, and starts SDK
 * init with the app id and the application label. The init listener acts only on the first result
 * of an attempt, guarded by counter; success sets initialized and posts the callback to the UI
 * thread.
 */
package app.ad.feed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfoUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.MainThread;

/**
 * 小米广告 SDK 初始化
 */
public class AdView {

    public static AdView instance;
    public String appName = HexDecryptUtils.decrypt(new byte[]{}, 120);
    public boolean initialized = false;
    public int counter = 0;

    /**
     * Creates the instance on the first call and hands back that same object afterwards.
     */
    public static AdView getInstance() {
        if (instance == null) {
            instance = new AdView();
        }
        return instance;
    }

    public void initSdk(String appId, final AbstractAnalytics callback) {
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                    this.appName + HexDecryptUtils.decrypt(new byte[]{}, 138));
            return;
        }
        final String appLabel = getAppLabel();
        // Reset per attempt so the listener below acts on the first result only; any further
        // result from this attempt finds counter at 1 and is ignored.
        counter = 0;
        // Debug mode is on only when the stored count is exactly 1.
        boolean isTestMode = DeviceInfoUtils.getStoredCount() == 1;
        MIMOAdSdkConfig newConfig = new MIMOAdSdkConfig.Builder().setDebug(isTestMode).build();
        try {
            BaseAction baseAction = new BaseAction.Builder(SdkLifecycleProxy.getInstance().getApplication())
                    .action(Base64DecryptUtils.decrypt(new byte[]{}, 53))
                    .tagId("")
                    .triggerId("")
                    .build();
            String actionValue = baseAction.mContent.optString(HexDecryptUtils.decrypt(new byte[]{}, 202));
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 176), this.appName + Base64DecryptUtils.decrypt(new byte[]{}, 193) + actionValue);
        } catch (Exception e) {
            // 仅用于日志，忽略
        }
        MiMoNewSdk.init(SdkLifecycleProxy.getInstance().getApplication(), appId, appLabel, newConfig, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int code) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 185), AdView.this.appName + Base64DecryptUtils.decrypt(new byte[]{}, 19) + code);
                // On failure initialized stays false and the callback is never invoked, so a later
                // initSdk call starts a full new attempt.
                if (AdView.this.counter == 0) {
                    AdView.this.counter++;
                    AdView.this.initialized = false;
                }
            }

            @Override
            public void onSuccess() {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 219), AdView.this.appName + HexDecryptUtils.decrypt(new byte[]{}, 54));
                if (AdView.this.counter == 0) {
                    AdView.this.counter++;
                    AdView.this.initialized = true;
                    // Here the callback runs on the UI thread, whereas the already-initialized
                    // path calls it on whatever thread invoked initSdk.
                    MainThread.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Resolves the application label through PackageManager for the app's own package; falls back
     * to an empty string if the lookup throws NameNotFoundException.
     */
    public String getAppLabel() {
        try {
            Context application = SdkLifecycleProxy.getInstance().getApplication();
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(application.getPackageName(), 0);
            return packageManager.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
    /**
     * Success-only callback: the failure path never calls it.
     */
    public interface AbstractAnalytics {
        void onSuccess();
    }
    public boolean isInitialized() {
        return initialized;
    }
}
