/*
 * Routes ad requests to per-format agents, picking the agent by comparing the ad's type string
 * against fixed values, and reports an error on the ad for any type it does not recognise.
 * Subclasses fill the public agent fields, implement checkAD and getName, and may override the
 * empty lifecycle hooks. loadAD holds dispatch back until the init agent reports initialized and
 * any configured delay has passed. Every routing method skips a matching agent that is null, so a
 * subclass only needs to set the agents for the formats it supports.
 */
package ad.agent.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.cache.asset.loader.Logger;
import app.cache.asset.loader.ThreadUtils;
import ad.agent.sdk.impl.AnalyticsBase;
import ad.agent.sdk.impl.AppContextHolder;
import ad.agent.sdk.impl.BaseBannerAgent;
import ad.agent.sdk.impl.BaseInterstitialAgent;
import ad.agent.sdk.impl.BaseMsgAgent;
import ad.agent.sdk.impl.BaseRewardVideoAgent;
import ad.agent.sdk.impl.BaseSplashAgent;
import app.ads.nativead.view.NativeAdView;

public abstract class BaseAdAdapter {
    public String TAG;
    /**
     * When null, loading is treated as already initialized; otherwise its initialized flag gates
     * loadAD and loadAdSource.
     */
    public AppContextHolder baseInitAgent;
    public BaseBannerAgent baseBannerAgent;
    public BaseInterstitialAgent baseInterstitialAgent;
    public BaseRewardVideoAgent baseRewardVideoAgent;
    /**
     * Serves several operations, not just loading: in dispatchToAgent, different type strings map
     * to its loadAd, requestAd, closeAd, openAd and checkAd.
     */
    public BaseMsgAgent baseMsgAgent;
    public BaseSplashAgent baseSplashAgent;
    /**
     * Seconds to wait before dispatching a load; 0 means dispatch at once once initialization is
     * done.
     */
    private int delayLoadAdTime = 0;

    public BaseAdAdapter() {
        // getLogTag is overridable and runs inside this constructor, before subclass field
        // initialisers, so an override must not depend on subclass fields.
        TAG = this.getLogTag();
    }

    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }
    public boolean init(Activity activity) {
        return true;
    }
    /**
     * Dispatches at once only when no init agent is set or it is initialized, and no delay is set;
     * otherwise it reschedules on the main thread.
     */
    public void loadAD(AdDataModel adInfo) {
        Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[0], 95) + adInfo.getType());
        String adType = adInfo.getType();

        if ((this.baseInitAgent == null || this.baseInitAgent.initialized) && (delayLoadAdTime == 0)) {
            dispatchToAgent(adType, adInfo);
        } else {//初始化未完成或设置了延时，稍后重新加载
            Logger.debug(TAG, adInfo.getAdSource() + HexDecryptUtils.decrypt(new byte[0], 132) + adInfo.getType());
            Runnable runnable;
            long delay;

            // Initialization is done, so the only reason to wait is the delay; after it expires,
            // dispatch happens directly without rechecking anything.
            if (this.baseInitAgent == null || this.baseInitAgent.initialized) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        dispatchToAgent(adType, adInfo);
                    }
                };
                // Converts seconds to milliseconds, e.g. delayLoadAdTime 3 gives 3000 ms.
                delay = delayLoadAdTime * 1000;
            } else {
                // Initialization is still pending, so this calls loadAD again rather than
                // dispatching, re-evaluating both conditions each time.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        loadAD(adInfo);
                    }
                };
                // Polls every 2 s until the init agent becomes initialized; there is no retry
                // limit.
                delay = 2000;
            }
            ThreadUtils.postToMainThreadDelayed(runnable,delay);
        }
    }
    /**
     * Each type string selects one agent and method; the two type strings in the openAd branch
     * share one action, and an unmatched type reports an error on the ad instead of throwing.
     */
    private void dispatchToAgent(String adType, AdDataModel adInfo) {
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 167))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadAd(adInfo);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 241))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.loadAd(adInfo);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 213))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.loadAd(adInfo);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 243))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.loadAd(adInfo);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 231))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.requestAd(adInfo);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 74))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.closeAd(adInfo);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 83))
                || adType.equals(HexDecryptUtils.decrypt(new byte[0], 178))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.openAd(adInfo);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 253))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.loadAd(adInfo);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 239))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.checkAd(adInfo);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 254))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.preloadAd(adInfo);
            }
        } else {
            adInfo.reportError("", HexDecryptUtils.decrypt(new byte[0], 22));
        }
    }
    /**
     * Starts source initialization only when an init agent exists and is not yet initialized;
     * otherwise it returns without doing anything.
     */
    public void loadAdSource(AdConfigHolder holder) {
        if (this.baseInitAgent == null || this.baseInitAgent.initialized) {
            return;
        }
        // The callback is an empty anonymous subclass, so completion is observed only through the
        // agent's initialized flag, which loadAD polls.
        this.baseInitAgent.initSource(holder, new AppContextHolder.Callback() {
        });
    }

    public void loadAndShowAD(AdDataModel adInfo) {
    }

    public abstract void checkAD(AdDataModel adInfo);

    /**
     * Picks the agent that owns the ad's type, then asks it to clear the timeout registered under
     * the ad's id; several type strings map to the message agent.
     */
    public void clearTimeOutAd(AdDataModel adInfo) {
        Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[0], 24) + adInfo.getType());
        String adType = adInfo.getType();
        AnalyticsBase agent = null;
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 161))
                || adType.equals(HexDecryptUtils.decrypt(new byte[0], 26))) {
            agent = baseMsgAgent;
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 91))) {
            agent = baseBannerAgent;
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 96))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[0], 232))) {
            agent = baseInterstitialAgent;
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 0))) {
            agent = baseSplashAgent;
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 34))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[0], 131))
                || adType.equals(HexDecryptUtils.decrypt(new byte[0], 15))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[0], 136))
                || adType.equals(Base64DecryptUtils.decrypt(new byte[0], 33))
                || adType.equals(HexDecryptUtils.decrypt(new byte[0], 182))) {
            agent = baseMsgAgent;
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 216))) {
            agent = baseRewardVideoAgent;
        } else {
            // An unknown type leaves agent null, so the clearTimeOut step below is skipped after
            // the error is reported.
            adInfo.reportError("", HexDecryptUtils.decrypt(new byte[0], 204));
        }
        if (agent != null) {
            agent.clearTimeOut(adInfo.getAdId());
        }

    }

    public boolean onBackPressed(){
        return false;
    }

    /**
     * Shows an already-loaded ad; banner and splash also receive the provider, and the two
     * interstitial type strings call different methods, showAd and openAd.
     */
    public void openAD(AdDataModel adInfo, ActivityProvider provider) {
        Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[0], 205) + adInfo.getType());
        String adType = adInfo.getType();
        // A match here does nothing, and it also avoids falling through to the error branch.
        if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 72))) {
            // 此类型不做处理
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 169))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.openAd(adInfo, provider);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 9))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.showAd(adInfo);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 33))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.openAd(adInfo, provider);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 182))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.openAd(adInfo);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 220))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.openAd(adInfo);
            }
        } else {
            adInfo.reportError("", Base64DecryptUtils.decrypt(new byte[0], 113));
        }
    }

    /**
     * Mirrors openAD; one interstitial type string hides the ad rather than closing it.
     */
    public void closeAD(AdDataModel adInfo) {
        Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[0], 234) + adInfo.getType());
        String adType = adInfo.getType();
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 204))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.closeAd(adInfo);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 117))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.closeAd(adInfo);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 142))) {
            if (baseSplashAgent != null) {
                // The splash agent's close takes no ad argument, so whatever it closes is chosen
                // by the agent itself.
                baseSplashAgent.closeAd();
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[0], 225))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.closeAd(adInfo);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[0], 78))) {
            if (baseInterstitialAgent != null) {
                baseInterstitialAgent.hideAd(adInfo);
            }
        } else {
            adInfo.reportError("", HexDecryptUtils.decrypt(new byte[0], 41));
        }
    }

    public  void applicationOnCreate(Application application){

    }

    public  void applicationAttachBaseContext(Application application, Context base){

    }
    public  void onDestroy(){}
    public  void onPause(){}
    public  void onResume(){}
    /**
     * Returns null by default; subclasses that support native ads override this.
     */
    public NativeAdView getNativeAd(AdDataModel adInfo) {
        return null;
    }

    public abstract String getName();

    /**
     * Passes the current init agent to the splash agent before showing, so the splash agent sees
     * whatever baseInitAgent holds at call time; with no splash agent it only logs a warning.
     */
    public void openSplash(String group,String position,String list, String space) {
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.showSplash(group,position,list,space);
        } else {
            Logger.warn(TAG, HexDecryptUtils.decrypt(new byte[0], 180));
        }
    }

    // 加载广告前的延时（秒）
    public void setDelayLoadAdTime(int time) {
        // The value is read when loadAD runs, so changing it affects only later loadAD calls, not
        // ones already scheduled.
        this.delayLoadAdTime = time;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }
}
