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

    public static AdView getInstance() {
        if (instance == null) {
            instance = new AdView();
        }
        return instance;
    }

    public void initSdk(String adId, final AbstractAnalytics callback) {
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            String msg = this.appName + HexDecryptUtils.decrypt(new byte[]{}, 138);
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                    msg);
            return;
        }
        final String appId = getAppLabel();
        counter = 0;
        boolean isTestMode = DeviceInfoUtils.getStoredCount() == 1;
        MIMOAdSdkConfig newConfig = new MIMOAdSdkConfig.Builder().setDebug(isTestMode).build();
        try {
            BaseAction baseAction = new BaseAction.Builder(SdkLifecycleProxy.getInstance().getApplication())
                    .action(Base64DecryptUtils.decrypt(new byte[]{}, 53))
                    .tagId("")
                    .triggerId("")
                    .build();
            String actionValue = baseAction.mContent.optString(HexDecryptUtils.decrypt(new byte[]{}, 202));
            String logTag = HexDecryptUtils.decrypt(new byte[]{}, 176);
            Logger.d(logTag, this.appName + Base64DecryptUtils.decrypt(new byte[]{}, 193) + actionValue);
        } catch (Exception e) {
            // 仅用于日志，忽略
        }
        MiMoNewSdk.init(SdkLifecycleProxy.getInstance().getApplication(), adId, appId, newConfig, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int code) {
                String msg = AdView.this.appName + Base64DecryptUtils.decrypt(new byte[]{}, 19) + code;
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 185), msg);
                if (AdView.this.counter == 0) {
                    AdView.this.counter++;
                    AdView.this.initialized = false;
                }
            }

            @Override
            public void onSuccess() {
                String msg = AdView.this.appName + HexDecryptUtils.decrypt(new byte[]{}, 54);
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 219), msg);
                if (AdView.this.counter == 0) {
                    AdView.this.counter++;
                    AdView.this.initialized = true;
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
    public interface AbstractAnalytics {
        void onSuccess();
    }
    public boolean isInitialized() {
        return initialized;
    }
}
