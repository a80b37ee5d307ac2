/*
 * Loads and shows banner ads through the MMAd mediation SDK for an agent built on BaseBannerAgent.
 * scheduleLoad posts requestBanner after delay. requestBanner builds a bottom-centered container
 * in the provider's activity, sizes the banner from limit, starts the load, and caches the banner,
 * container and a trigger id under the ad's id. When a load returns for an active ad, showAd
 * renders the first banner and relays render, show, dismiss and click events to the AdDataModel.
 * The SparseArrays and triggerIds are keyed by ad id and shared by these methods, and limit stays
 * 0 until init runs.
 */
package adsdk.channel.mimo;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.HashMap;
import java.util.List;

import ad.agent.base.ActivityProvider;
import ad.agent.base.AdDataModel;
import ad.agent.sdk.impl.BaseBannerAgent;
import app.ad.report.AdTracker;
import adsdk.core.base.app.activity.ActivityHolder;
import adsdk.core.base.util.common.ScreenSize;
import app.cache.asset.loader.DisplayUtil;
import app.cache.asset.loader.ThreadUtils;
import app.cache.asset.loader.Logger;
import app.core.base.util.display.DensityUtils;
import adsdk.core.base.util.view.ViewUtils;

/**
 * 小米横幅广告的加载、缓存与展示
 */
public class AbstractAnalytics extends BaseBannerAgent {
    public SparseArray<MMAdBanner> banners = new SparseArray<>(); //广告控件缓存列表
    public SparseArray<FrameLayout> layouts = new SparseArray<>(); //广告容器控件缓存列表
    public SparseArray<AdDataModel> ads = new SparseArray<>(); //广告配置缓存列表
    /**
     * Trigger id generated by each requested banner, keyed by ad id; an ad's entry is removed when
     * that ad is shown.
     */
    public HashMap<Integer, String> triggerIds = new HashMap<>();

    /**
     * Shorter side of the screen, set by init; requestBanner passes it to dp2px as the banner
     * width.
     */
    public int limit;

    /**
     * Wait passed to ThreadUtils.postDelayed before requestBanner runs; the default of 0 adds no
     * wait.
     */
    public int delay = 0;

    /**
     * 清空缓存的广告控件及其容器
     */
    public void clearAll() {
        // Walks the keys backwards so that removals do not disturb the indices still to be
        // visited; entries in ads are left untouched.
        for(int i = banners.size() - 1; i >= 0; i--){
            int id = banners.keyAt(i);
            banners.remove(id);
            FrameLayout frameLayout = layouts.get(id);
            if(frameLayout != null){
                // Detaches the container from whatever view it was attached to before dropping it
                // from the cache.
                ViewUtils.removeFromParent(frameLayout);
                layouts.remove(id);
            }
        }
    }


    /**
     * 储存广告
     * @param ad 广告配置
     */
    public void storeAd(AdDataModel ad) {
        // Every cached banner and container is dropped first, so only the config is kept, in ads.
        clearAll();
        if (ad != null) {
            if(banners.get(ad.getId()) != null){
                banners.remove(ad.getId());
            }
            ads.put(ad.getId(), ad);
            // The stored model is told it closed once its views are gone.
            ad.onAdClose();
        }

    }

    /**
     * 移除准备好的广告
     * @param ad 广告配置
     */
    public void removeAd(AdDataModel ad){
        // Any exception, such as one from a null ad, is caught and ignored, so the caller gets no
        // sign of failure.
        try {
            int id = ad.getId();
            banners.remove(id);
            FrameLayout frameLayout = layouts.get(id);
            if(frameLayout != null){
                ViewUtils.removeFromParent(frameLayout);
                layouts.remove(id);
            }
            ads.remove(id);
        }catch (Exception e){

        }
    }

    /**
     * 加载广告
     *
     * @param ad  广告配置
     * @param provider 宿主activity提供者
     */
    public void scheduleLoad(final AdDataModel ad, final ActivityProvider provider) {
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 219));
        // The request runs after delay through ThreadUtils rather than inline.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestBanner(ad, provider);
            }
        }, delay);
    }

    /**
     * 展示广告
     * @param ad  广告配置
     * @param banner 广告物料控件
     */
    public final void showAd(final AdDataModel ad, MMBannerAd banner) {
        // Only the banner passed in is shown; the listener forwards each SDK event to this same ad
        // model.
        banner.show(new MMBannerAd.AdBannerActionListener() {

            @Override
            public void onAdRenderFail(final int code, final String msg) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 32));
                // A render failure is reported as an error with the SDK code turned into a string,
                // and then the ad is closed.
                ad.onAdError(HexDecryptUtils.decrypt(new byte[]{}, 160), "", code + "", msg);
                ad.onAdClose();
            }

            @Override
            public void onAdShow() {
                ad.onAdShow();
                AdTracker.recordShow();
                // A trigger is reported whenever any trigger id is pending, not only one for this
                // ad; afterwards only this ad's entry is removed.
                if(triggerIds != null && triggerIds.size() > 0){
                    AdTracker.reportTrigger(ad);
                    triggerIds.remove(ad.getId());
                }
                // Each cached config whose id matches the shown ad goes through storeAd, which
                // drops all cached banners and containers and closes that cached model; ads is
                // then emptied, so no config stays cached.
                for(int i = 0; i < ads.size(); i++){
                    int id = ads.keyAt(i);
                    AdDataModel cached = ads.get(id);
                    if(cached.getId() == ad.getId()){
                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 131) + id;
                        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 141), msg);
                        storeAd(cached);
                    }
                }
                ads.clear();
                ad.onShowComplete();
            }

            @Override
            public void onAdDismissed() {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 66));
                ad.onAdClose();
            }

            @Override
            public void onAdClicked() {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 217));
                ad.onAdClick();
            }

        });
    }

    /**
     * 初始化横幅宽度上限
     *
     * @param args 未使用
     * @return 始终返回 true
     */
    public boolean init(String... args) {
        // The shorter screen side becomes limit: a 1080 x 2340 screen, for example, gives 1080.
        ScreenSize size = DisplayUtil.getScreenSize(ActivityHolder.getCurrentActivity().getApplication());
        limit = size.getHeight();
        int width = size.getWidth();
        if(limit > width) {
            limit = width;
        }
        return true;
    }


    /**
     * 请求广告
     *
     * @param ad  广告配置
     * @param provider 宿主Activity提供者
     */
    public void requestBanner(final AdDataModel ad, ActivityProvider provider) {
        Activity activity = provider.getActivity();
        // Without an activity no container can be built, so the request fails at once and nothing
        // is cached.
        if (activity == null) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 41));
            ad.onAdError(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 198), "", "");
            return;
        }
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 27));
        MMAdConfig config = new MMAdConfig();

        //生成宿主容器
        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //宽、高
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //底部水平居中
        frameLayout.setLayoutParams(layoutParams);
        // The container is attached to the host before loading, and the config later hands it to
        // the SDK through setBannerContainer.
        provider.attachToView(frameLayout, HexDecryptUtils.decrypt(new byte[]{}, 179));

        config.supportDeeplink = true;
        config.imageWidth = 640; //原始图片尺寸
        config.imageHeight = 100;
        // The width is limit converted from dp to pixels, and the height keeps a 360:54 ratio: a
        // width of 1080 gives 1080 * 54 / 360 = 162, with integer division dropping any remainder.
        int width = config.viewWidth = DensityUtils.dp2px(activity, limit);
        config.viewHeight = width * 54 / 360;
        config.setBannerContainer(frameLayout);
        config.setBannerActivity(activity);

        final MMAdBanner adBanner = new MMAdBanner(activity, ad.getAdUnitId());
        // onCreate is called on the banner before load.
        adBanner.onCreate();
        adBanner.load(config, new MMAdBanner.BannerAdListener(){

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String log =  HexDecryptUtils.decrypt(new byte[]{}, 103) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 94) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 178) + error.errorMessage;
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 133), log);
                ad.onAdError(Base64DecryptUtils.decrypt(new byte[]{}, 182), "", error.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 55) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 113) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                ad.onAdLoaded();
                // The model is always notified that loading finished. A banner is shown only if
                // the model is still active and the list has at least one entry, and only the
                // first entry is used.
                if (ad.getState() == AdDataModel.STATE_ACTIVE) {
                    if(list == null || list.size() <= 0){
                        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 90));
                        ad.onAdError(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 38), "", "");
                        return;
                    }
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 213));
                    showAd(ad, list.get(0));
                } else {
                    ad.onAdError(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 115), "", "");
                }
            }
        });

        // The banner and container are cached under the ad id after load is started, replacing any
        // earlier entries for that id; a later storeAd, removeAd or clearAll detaches them.
        banners.put(ad.getId(), adBanner);
        layouts.put(ad.getId(), frameLayout);
        if(triggerIds != null){
            triggerIds.put(ad.getId(), adBanner.generateTriggerId());
        }
    }

    /**
     * 释放广告配置
     */
    public void flush(AdDataModel adDataModel) {
        // Only the model is released; cached banners and containers for it stay in place.
        adDataModel.release();
    }
}
