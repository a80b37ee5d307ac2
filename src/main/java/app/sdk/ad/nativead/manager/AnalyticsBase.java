/*
 * Turns ad data models into on-screen renderers and tracks them in two SparseArrays keyed by ad
 * position id: one holds binders and the other holds the views that are live. dispatchNativeAd
 * picks a renderer from the ad's type and open type, then posts show to the main thread. show
 * installs a close listener that removes both map entries, stores the view and attaches it to an
 * ActivityProvider. A splash view is also kept in its own field and replaced on each showNatSplash
 * call, and the close methods find stored views by id or channel name and call close on them.
 */
package app.sdk.ad.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.daldavel.SplashActivity;

import java.util.List;

import app.cache.asset.loader.ThreadUtils;
import app.cache.asset.loader.Logger;
import app.ads.lifecycle.SdkLifecycleProxy;
import ad.agent.base.ActivityProvider;
import ad.agent.base.AdLoader;
import ad.agent.base.AdDataModel;
import app.ads.nativead.view.AdViewBinder;
import app.sdk.ad.nativead.NativeAdDecorator;
import app.ads.nativead.view.base.AdViewContract;
import app.ads.nativead.view.base.OnCloseListener;
import app.ads.nativead.view.banner.AbstractAnalytics;
import ad.banner.nativeview.render.template.AdConfigHolder;
import app.sdk.ad.nativead.view.AdInfo;
import app.ads.nativead.view.banner.AdSdk;
import app.ads.nativead.view.banner.HttpResponse;
import ad.sdk.core.nativead.template.NativeAdView;
import app.ads.nativead.view.interstitial.InterstitialAdManager;
import app.sdk.ads.nativead.view.BannerAdView;
import ad.sdk.view.nativead.banner.AdSlot;

public class AnalyticsBase {

    /**
     * The splash view opened by showNatSplash. The close listener in show resets it to null, but
     * only for ads whose id is -1, since those ids are never stored in nativeViewArray.
     */
    private InterstitialAdManager nativeSplashView;
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 70);

    private AdViewContract getMsgViewByOpentype(Context context, List<AdDataModel> infoList, List<NativeAdDecorator> nativeAdViews) {
        for (int i = 0; i < infoList.size(); i++) {
            AdDataModel info = infoList.get(i);
            if (!info.getOpenType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                return null;
            }
        }
        return null;
    }

    /**
     * Picks a renderer by comparing the open type with a chain of decrypted constants, and the
     * first match wins. The result is null when no branch matches, when the activity-launch branch
     * runs, or when ad type 27 finds more than two ads.
     */
    private AdViewContract getMsgViewByOpentype(Context context, final AdDataModel info, NativeAdDecorator nativeAdView) {
        String openType = info.getOpenType();
        final int adType = info.getAdType();
        AdViewContract view = null;
        if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 222))) {
            view = new AdSlot(context, nativeAdView);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
            view = new AdSdk(context, nativeAdView);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 128))) {
            if (adType == 5) {
                view = new HttpResponse(context, nativeAdView);
            } else if (adType > 5 && adType < 9) {
                view = new HttpResponse(context, nativeAdView);
            } else {
                view = new HttpResponse(context, nativeAdView);
            }
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 35))) {
            view = new InterstitialAdManager(context, nativeAdView);
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 228))) {
            switch (adType) {
                case 16:
                case 17:
                case 18:
                    view = new NativeAdView(context, nativeAdView);
                    break;
                case 27:
                    // Ad type 27 reads a type parameter and asks AdLoader for every ad of that
                    // type. Exactly two ads with a non-empty type give an AdInfo built from the
                    // type alone, with no decorator. Fewer than two give AdConfigHolder, and three
                    // or more leave the view null, so dispatchNativeAd records an error.
                    String type = info.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                    List<AdDataModel> adList = AdLoader.getInstance().getAdsByType(type);
                    if (!TextUtils.isEmpty(type) && adList.size() == 2) {
                        //有且只有两个广告，使用特制的方式
                        view = new AdInfo(context, type);
                    } else if (adList != null && adList.size() < 2) {
                        view = new AdConfigHolder(context, nativeAdView);
                    }
                    break;
                default:
                    view = new AdConfigHolder(context, nativeAdView);
                    break;
            }
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
            // This branch opens SplashActivity with the ad id as an extra instead of building a
            // view. FLAG_ACTIVITY_NEW_TASK is required because the context passed in by
            // dispatchNativeAd is the Application, not an Activity.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 77), info.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return view;
    }

    /**
     * Binders keyed by ad position id. putNativeData keeps the first binder stored for an id, and
     * removeNativeData drops it.
     */
    private SparseArray<AdViewBinder> nativeDataArray = new SparseArray<>();
    /**
     * Views that show has registered, keyed by ad id. The close listener removes a view's entry
     * when it closes.
     */
    private SparseArray<AdViewContract> nativeViewArray = new SparseArray<>();

    /**
     * The listener is set before the view is stored and attached, so the view has it from the
     * moment it can be shown. Ids below 0 are not stored by putBaseNativeView.
     */
    private void show(AdDataModel info, ActivityProvider activityProvider, AdViewContract view) {
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (info.getId() != -1) {
                    removeBaseNativeView(info.getId());
                    removeNativeData(info.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(info.getId(), view);
        // With no provider given, AdLoader's provider for this ad is used instead.
        if (activityProvider != null) {
            view.attach(activityProvider);
        } else {
            view.attach(AdLoader.getInstance().getProvider(info));
        }
    }

    /**
     * 添加BaseNativeView
     */
    public void putBaseNativeView(int adPosId, AdViewContract nativeView) {
        // Negative ids are ignored, and a second view for the same id replaces the first.
        if (adPosId >= 0) {
            nativeViewArray.put(adPosId, nativeView);
        }
    }

    /**
     * 添加NativeData
     */
    public void putNativeData(int adPosId, Object data) {
        // Once an id has a binder, later calls leave it in place. The cast throws
        // ClassCastException if data is not an AdViewBinder.
        if (adPosId >= 0) {
            if (nativeDataArray.get(adPosId) == null) {
                nativeDataArray.put(adPosId, (AdViewBinder) data);
            }
        }
    }

    /**
     * 移除BaseNativeView
     */
    public void removeBaseNativeView(int adPosId) {
        if (adPosId >= 0) {
            nativeViewArray.remove(adPosId);
        }
    }

    /**
     * 移除NativeData
     */
    public void removeNativeData(int adPosId) {
        // Unlike the other helpers this does not check the id's sign. An id with no entry only
        // logs.
        Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 45));
        if (nativeDataArray.get(adPosId) != null) {
            Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 183) + adPosId + HexDecryptUtils.decrypt(new byte[]{}, 240) + nativeDataArray.size());
            nativeDataArray.remove(adPosId);
            Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 185) + nativeDataArray.size());
        } else {
            Logger.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 101) + adPosId);
        }
    }

    /**
     * 获取NativeViewById
     */
    public AdViewContract getBaseNativeViewById(int adPosId) {
        // Negative ids return null without a lookup, and so do ids with no stored view.
        if (adPosId >= 0) {
            return nativeViewArray.get(adPosId);
        }
        return null;
    }

    /**
     * 获取NativeDataById
     */
    public Object getNativeDataById(int adPosId) {
        if (adPosId >= 0) {
            return nativeDataArray.get(adPosId);
        }
        return null;
    }

    public void showNatSplash(AdViewBinder data) {
        // The old splash view is closed before a new one is made, so this field tracks one splash
        // view at a time. data must also be a NativeAdDecorator, or the cast below throws.
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }

        final AdDataModel info = data.getInfo();
        nativeSplashView = new InterstitialAdManager(SdkLifecycleProxy.getInstance().getApplication(), (NativeAdDecorator) data);
        show(info, AdLoader.getInstance().getProvider(info), nativeSplashView);
    }

    /**
     * 绑定并渲染嵌入式广告
     */
    public boolean openEmbeddedAd(AdViewBinder binder, ActivityProvider activityProvider) {
        //渲染广告
        try {
            // Any failure, such as a binder that is not a NativeAdDecorator, is caught and
            // printed, and the method returns false.
            AdDataModel info = binder.getInfo();
            NativeAdDecorator decorator = (NativeAdDecorator) binder;
            AdViewContract adRender = new AbstractAnalytics(SdkLifecycleProxy.getInstance().getApplication(), decorator);
            show(info, activityProvider, adRender);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean closeEmbeddedAd(AdDataModel info) {
        // Only an ad AdLoader already knows by this id is updated with the incoming info. Its
        // stored view, if there is one, is then closed.
        AdDataModel ad = AdLoader.getInstance().getAdById(info.getId());
        if (ad != null) {
            ad.update(info);

            AdViewContract adRender = nativeViewArray.get(info.getId());
            if (adRender != null) {
                adRender.close();
            }
        }

        return false;
    }

    /**
     * 关闭名称与channel匹配的原生广告
     */
    public void closeNativeAD(String channel) {
        try {
            // The loop stops at the first binder whose name equals channel and that has a live
            // view, so each call closes at most one ad. TextUtils.equals accepts null names, and
            // any exception in the loop is logged.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdViewBinder adViewBinder = nativeDataArray.valueAt(i);
                AdDataModel adInfo = adViewBinder.getInfo();
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 245) + adInfo.getName());
                AdViewContract adRender = nativeViewArray.get(adInfo.getId());
                if (TextUtils.equals(adInfo.getName(), channel) && adRender != null) {
                    Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 35) + adInfo.getId());
                    closeNativeAdById(adInfo.getId());
                    break;
                }
            }
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 213), e);
        }
    }

    /**
     * Does nothing for negative ids or ids with no stored view.
     */
    public void closeNativeAdById(int adPosId) {
        AdViewContract adRender = getBaseNativeViewById(adPosId);
        if (adRender != null) {
            adRender.close();
        }
    }

    /**
     * Builds a binder and renderer for the ad and schedules it to be shown. It returns false and
     * records an error when no binder, no known type or no renderer results.
     */
    public boolean dispatchNativeAd(final AdDataModel info, final ActivityProvider activityProvider) {
        AdViewContract view = null;

        Application context = SdkLifecycleProxy.getInstance().getApplication();
        Logger.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110) + info.getId());

        final String type = info.getType();
        final AdViewBinder binder = AdLoader.getInstance().createBinder(info);
        final NativeAdDecorator nativeAdView = (NativeAdDecorator) binder;
        final String channel = info.getChannel();

        // Casting null succeeds in Java, so a null binder still reaches this check.
        if (null == binder) {
            Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 197));
            return false;
        }

        //根据广告类型创建广告渲染器
        if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
            view = getMsgViewByOpentype(context, info, nativeAdView);
            if (view == null) {
                // A null view with this open type counts as handled and returns true with nothing
                // shown.
                if (HexDecryptUtils.decrypt(new byte[]{}, 209).equals(info.getOpenType())) {
                    return true;
                }
            }
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 156))) {   //开屏
            view = new InterstitialAdManager(context, nativeAdView);
        } else if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
            // The first param is copied before BannerAdView is built and the second is set
            // afterwards. Keep this order if the renderer reads params when it is constructed.
            if (!info.getOpenType().equals(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
                info.addParam(HexDecryptUtils.decrypt(new byte[]{}, 162), info.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 160)));
                view = new BannerAdView(context, nativeAdView);
                info.addParam(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 66));
            } else {
                view = getMsgViewByOpentype(context, info, nativeAdView);
            }
        } else {
            // An unknown type records an error naming the channel and drops any stored binder for
            // the id.
            info.setError(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 90) + channel);
            Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 127) + channel);
            removeNativeData(info.getId());
            return false;
        }

        if (view == null) {
            // The error is recorded on the model and the stored binder is dropped, so a failed ad
            // leaves no binder entry behind.
            info.setError(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 141));
            Logger.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 147));
            removeNativeData(info.getId());
            return false;
        }

        final AdViewContract adRender = view;
        // show runs on the main thread after 200 ms, and true is returned before then. A true
        // result means the ad was scheduled, not that it was attached.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                show(info, activityProvider, adRender);
            }
        }, 200);
        return true;
    }

    /**
     * Only event 1 is handled, and it forwards a click to the stored view. Other event codes and
     * the extra argument are ignored.
     */
    public void eventCallBack(int adPosId, int event, Object extra) {
        AdViewContract adRender = nativeViewArray.get(adPosId);
        switch (event) {
            case 1:
                adRender.onClick();
                break;
        }
    }
}
