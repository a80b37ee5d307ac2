/*
 * Loads and shows a Xiaomi mediation splash ad through one shared instance, and reports its
 * lifecycle either to an AdDataModel owner or, when there is none, as static AdDataModel events
 * keyed by the slot id. load records the owner, then loadSplash resolves an Activity, builds the
 * request and a FrameLayout container, places that container in the view tree and starts
 * MMAdSplash.load. The listener's callbacks log, track and report each stage, and the dismiss,
 * skip and error callbacks, like a missing Activity, all end in finish, which releases the owner
 * and detaches the container.
 */
package app.ad.feed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.ad.report.AdTracker;
import app.core.agent.base.ActivityHandler;
import ad.agent.base.ActivityProvider;
import ad.agent.base.AdDataModel;
import ad.agent.base.AdListenerHost;
import ad.agent.sdk.impl.BaseSplashAgent;
import app.config.remote.ConfigProvider;
import app.ads.lifecycle.SdkLifecycleProxy;
import app.cache.asset.loader.Logger;
import app.core.task.pool.view.ContainerHelper;

/**
 * 小米开屏广告加载器
 */
public class SplashAdLoader extends BaseSplashAgent {

    /**
     * Created lazily by getInstance on first call, then reused, so owner, adId and container hold
     * whatever the latest load set.
     */
    public static SplashAdLoader instance;


    public FrameLayout container;
    /**
     * Chooses every reporting branch below: when null, events go through the static
     * AdDataModel.reportEvent with adId instead.
     */
    public AdDataModel owner;                  // 外部传入的 Ad 实例（用来对接后续事件）
    public String adId;                 // 广告位 id
    public String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 189);  // 日志前缀

    /** 单例获取 */
    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /**
     * Same as load with no ActivityProvider, so the Activity and root view come from
     * SdkLifecycleProxy.
     */
    public void attachOwner(AdDataModel owner) {
        this.load(owner,null);
    }
    /**
     * 主入口：加载开屏广告
     *
     * @param owner         当前广告实例
     * @param provider Activity 提供者，可为 null
     */
    public void load(AdDataModel owner, ActivityProvider provider) {
        // Set before loading so callbacks and finish report to this owner; calling loadSplash
        // directly keeps the previous owner.
        this.owner = owner;
        loadSplash(owner.getSlotId(), provider);
    }

    /**
     * 核心逻辑：实际加载开屏广告
     */
    public final void loadSplash(String slotId, ActivityProvider provider) {

        this.adId = slotId;
        Activity activity;
        // A provider takes priority; otherwise the Activity comes from SdkLifecycleProxy.
        if (provider != null) {
            activity = provider.getActivity();
        } else {
            activity = SdkLifecycleProxy.getInstance().getActivity();
        }

        // Without an Activity neither the ad nor the container can be built, so a failure is
        // reported and finish runs at once.
        if (activity == null) {
            if (owner != null) {
                owner.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 224), "", "");
            } else {
                AdDataModel.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 252), AdDataModel.Event.errorEvent, adId);
            }
            finish();
            return;
        }


        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 76), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 71) + adId);

        // 1. 创建广告对象
        MMAdSplash mmAd = new MMAdSplash(activity, adId);

        // 2. 构建广告请求
        MMAdConfig adRequest = new MMAdConfig();
        // Requests a 1080 by 1920 portrait image.
        adRequest.imageHeight = 1920;
        adRequest.imageWidth = 1080;
        adRequest.supportDeeplink = true;
        // Timeout in milliseconds: 6 * 1000 = 6000, six seconds.
        adRequest.splashAdTimeOut = 6*1000;
        adRequest.setSplashActivity(activity);
        // A new container on each load replaces the field, so finish only detaches the one from
        // the most recent load.
        container = new FrameLayout(activity);
        try {
            // With a provider, the provider places the container; otherwise the container gets a
            // full-size view from ConfigProvider, when one is returned, and is added to a
            // ViewGroup found by ActivityHandler.
            if (provider != null){
                provider.attachToView(container,Base64DecryptUtils.decrypt(new byte[]{}, 6));
            } else {
                View newView = ConfigProvider.getInstance().createView(SdkLifecycleProxy.getInstance().getRootView(),false);
                if (newView != null){
                    container.addView(newView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                }
                //注入开屏
                ViewGroup viewGroup = ActivityHandler.getInstance().findViewGroup(Base64DecryptUtils.decrypt(new byte[]{}, 161));
                // If findViewGroup returns null this throws, and the catch below skips the
                // container and slogan settings while the load still goes ahead.
                viewGroup.addView(container,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Runs only when placing the container succeeded, so a failed placement leaves the
            // request without a container.
            adRequest.setSplashContainer(container);
            adRequest.sloganColor = Color.WHITE;
        } catch (Throwable e){
            e.printStackTrace();
        }

        // 3. 设置加载回调
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 240), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 148));
        mmAd.load(adRequest, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                // 开屏广告曝光
                Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 144), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 10));
                // 上报曝光
                AdTracker.trackShown();
                // Called whether or not owner is null.
                AdTracker.trackShownFor(owner);

                // With an owner, showing marks it shown and starts its timer; without one, show
                // and close events are both reported here at display time.
                if (owner != null) {
                    owner.markShown();
                    owner.startTimer();
                } else {
                    AdDataModel.
                    reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 196), AdDataModel.Event.showEvent, adId);

                    AdDataModel.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 178), AdDataModel.Event.closeEvent, adId);

                }
            }

            @Override
            public void onAdDismissed() {
                // 广告消失（用户点击关闭或倒计时结束）
                Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 137), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 104));

                // Dismiss and skip both cancel the owner's timer started in onAdShow before
                // finish.
                if (owner != null) {
                    owner.cancelTimer();
                }
                finish();    // 广告消失后统一走 finish() 流程
            }

            @Override
            public void onAdClicked() {
                // 用户点击广告
                Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 231), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 77));
                if (owner != null) {
                    owner.reportStatus();
                } else {
                    AdDataModel.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 247), AdDataModel.Event.clickEvent, adId);
                }
            }

            @Override
            public void onAdSkip() {
                // 广告被跳过（用户点“跳过”）
                Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 68), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 176));
                if (owner != null) {
                    owner.cancelTimer();
                }
                finish();    // 广告消失后统一走 finish() 流程
            }

            @Override
            public void onError(MMAdError mmAdError) {
                // 广告加载/展示失败
                Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 128), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 1) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 136) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 245) + mmAdError.errorMessage);

                // The owner gets errorCode on its own plus a detail string combining
                // externalErrorCode and errorMessage; without an owner only an error event with
                // adId is sent.
                if (owner != null) {
                    owner.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 57), "", String.valueOf(mmAdError.errorCode), HexDecryptUtils.decrypt(new byte[]{}, 35) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 137) + mmAdError.errorMessage);
                } else {
                    AdDataModel.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 44), AdDataModel.Event.errorEvent, adId);
                }
                finish();      // 错误后依然统一走 finish() 清理流程
            }
        });
    }

    /**
     * 广告流程结束（无论成功/失败/跳过）时调用：
     * 通知广告实例或上报事件，并交出容器
     */
    public final void finish() {
        // The owner's slot is registered with AdListenerHost before the owner unregisters; with no
        // owner, a load-fail event is reported instead.
        if (owner != null) {
            AdListenerHost.getInstance().register(this.owner.getSlot());
            owner.unregister();
        } else {
            AdDataModel.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 178), AdDataModel.Event.loadFailEvent, adId);
        }
        // Runs in every case, including the early return when no Activity was found.
        ContainerHelper.detachView(container);
    }

    /**
     * Does nothing with the given owner; cleanup happens only in finish.
     */
    public void release(AdDataModel owner) {
    }
}
