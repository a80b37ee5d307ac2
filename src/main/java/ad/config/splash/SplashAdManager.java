package ad.config.splash;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rmisnp.SdkBridge;
import com.device.info.DeviceInfoUtils;
import com.ok.ums.AnalyticsManager;
import com.qq.e.base.IBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import ad.agent.base.AdDataModel;
import ad.config.agent.base.AdSdk;
import ad.agent.base.ReportPayload;
import app.net.client.http.support.AbstractAnalytics;
import app.net.client.http.support.HttpCallback;
import app.net.client.http.support.HttpResponse;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.AdReporter;
import app.cache.asset.loader.AssetConfigLoader;
import app.cache.asset.loader.DigestUtils;
import app.cache.asset.loader.KvStore;
import app.cache.asset.loader.ThreadUtils;
import ad.config.core.base.util.UrlUtils;
import app.ads.lifecycle.SdkLifecycleProxy;
import app.ui.overlay.config.OverlayConfig;

public class SplashAdManager {
    public static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 147);

    public static OverlayConfig adConfig = null;
    public String placementId = Base64DecryptUtils.decrypt(new byte[]{}, 21);
    public Runnable reloadRunnable = null;
    public Runnable retryRunnable = null;
    public boolean ready;

    //0 游戏内广告 1 游戏切入广告 2 两者都有
    public int adSource = 1;
    public int requestType = 1;//0 游戏内请求 1 游戏切入请求
    public boolean resumed = false;
    public boolean initialized = false;
    public static boolean inBackground = false;

    public List<String> ignoredActivities = new ArrayList<String>();

    public void loadAd(int type) {
        Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},192) + type);

        if (adConfig == null) {
            Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},112));
            return;
        }
        requestType = type;

        if (!SplashGate.shouldShow(true, "", "")) {
            Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},137));
            SplashGate.reportEvent(4, requestType == 1 ? Base64DecryptUtils.decrypt(new byte[]{},68) : Base64DecryptUtils.decrypt(new byte[]{},225));
            return;
        }
        // 对应类型的间隔配置为null, 不发起请求
        if ((type == 1 && adConfig.getSecondaryMargin() == null) || (type == 0 && adConfig.getPrimaryMargin() == null)) {
            Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},125));
            SplashGate.reportEvent(5, requestType == 1 ? Base64DecryptUtils.decrypt(new byte[]{},255) : HexDecryptUtils.decrypt(new byte[]{},136));
            return;
        }

        int minDelay = type == 1 ? adConfig.getSecondaryMargin().tag : adConfig.getPrimaryMargin().tag;
        int maxDelay = type == 1 ? adConfig.getSecondaryMargin().maxShowCount : adConfig.getPrimaryMargin().maxShowCount;

        Random random = new Random();
        // 随机延迟秒数
        int delay = random.nextInt(maxDelay - minDelay > 0 ? maxDelay - minDelay : 1);
        if (type == 1) {
            if (reloadRunnable == null) {
                reloadRunnable = new Runnable() {
                    @Override
                    public void run() {
                        int status = 0;
                        boolean fuseRes = AdSdk.getInstance().isEnabled(HexDecryptUtils.decrypt(new byte[]{},3));
                        AdReporter.reportIsHasAdEvent(SdkLifecycleProxy.getInstance().getContext(),Base64DecryptUtils.decrypt(new byte[]{},117));
                        boolean inAd = SdkBridge.checkPlugin(Base64DecryptUtils.decrypt(new byte[]{},111));
                        Activity activity = SdkLifecycleProxy.getInstance().getCurrentActivity();
                        if (inAd) {
                            status = 2;
                            Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},167));
                        } else {
                            Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},94));
                        }

                        if (!fuseRes) {
                            status = 1;
                            Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},167));
                        } else {
                            if (type == 0 && !inBackground && !inAd) {
                                if (!(activity instanceof IBase)) {
                                    Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},248));
                                } else {
                                    AdSdk.getInstance().openAd(Base64DecryptUtils.decrypt(new byte[]{},150));
                                    scheduleReload();
                                    Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},72));
                                }
                            } else if (type == 1 && inBackground) {
                                if (isCurrentActivityIgnored()) {
                                    status = 3;
                                    Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},15));
                                } else if (!inAd) {
                                    status = 0;
                                    AdSdk.getInstance().openAd(HexDecryptUtils.decrypt(new byte[]{},90));
                                    scheduleReload();
                                    Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},189));
                                } else {
                                    status = 2;
                                }
                            } else {
                                status = 9;
                            }
                        }
                        loadAd(type);
                        SplashGate.reportEvent(status, Base64DecryptUtils.decrypt(new byte[]{},184));
                    }
                };
            }
            Logger.log(logTag,((delay + minDelay) + Base64DecryptUtils.decrypt(new byte[]{},232)));
            ThreadUtils.postToMainThreadDelayed(reloadRunnable, (delay + minDelay) * 1000);
        }
        if (type == 0) {
            if (retryRunnable == null) {
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        int status = 0;
                        boolean fuseRes = AdSdk.getInstance().isEnabled(HexDecryptUtils.decrypt(new byte[]{},12));
                        boolean inAd = SdkBridge.checkPlugin(HexDecryptUtils.decrypt(new byte[]{},214));
                        Activity activity = SdkLifecycleProxy.getInstance().getCurrentActivity();
                        if (inAd) {
                            status = 2;
                            Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},33));
                        } else {
                            Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},129));
                        }

                        AdReporter.reportIsHasAdEvent(SdkLifecycleProxy.getInstance().getContext(),HexDecryptUtils.decrypt(new byte[]{},103));
                        if (!fuseRes) {
                            status = 1;
                            Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},66));
                        } else {
                            //开启游戏内广告请求,开启熔断,未处于后台,未显示插屏广告
                            if (type == 0 && !inBackground && !inAd) {
                                if (activity instanceof IBase) {
                                    AdSdk.getInstance().openAd(Base64DecryptUtils.decrypt(new byte[]{},144));
                                    scheduleReload();
                                    Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},183));
                                } else {
                                    status = 3;
                                    Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},72));
                                }
                            } else if (type == 1 && inBackground) {
                                AdSdk.getInstance().openAd(Base64DecryptUtils.decrypt(new byte[]{},194));
                                scheduleReload();
                                Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},72));
                            }
                        }
                        loadAd(type);
                        SplashGate.reportEvent(status, HexDecryptUtils.decrypt(new byte[]{},234));
                    }
                };
            }
            Logger.log(logTag,((delay + minDelay) + Base64DecryptUtils.decrypt(new byte[]{},206)));
            ThreadUtils.postToMainThreadDelayed(retryRunnable, (delay + minDelay) * 1000);
        }
    }

    public final boolean validateAd(AdDataModel ad) {
        boolean repair = ad.getTags().contains(Base64DecryptUtils.decrypt(new byte[]{},168))||ad.getTags().contains(HexDecryptUtils.decrypt(new byte[]{},158))||ad.getTags().contains(HexDecryptUtils.decrypt(new byte[]{},25));
        boolean product = ad.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},196));
        boolean notClose = !ad.isClosed();
        return repair && product && notClose;
    }

    public final void registerStatusListener() {
        AdSdk.getInstance().registerCallback(new AdSdk.NativeAdCallback() {
            @Override
            public void onNativeLoaded(AdDataModel ad) {

            }

            @Override
            public void onStatusChanged(AdDataModel ad, int status) {
                if (status != AdDataModel.STATE_READY) return;
                if (status == AdDataModel.STATE_READY && validateAd(ad)) {
                    synchronized (SplashAdManager.this) {
                        if (ad.isExpired()) {
                            Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},103) + ad.getAdId());
                            return;
                        }
                        if (status == AdDataModel.STATE_READY) {
                            Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},76) + ad.getAdId());
                        }
                        // 预加载就绪时，立即准备处理资源并安排展示
                        scheduleAdCheck();
                    }
                }
            }

            @Override
            public void onClicked(AdDataModel ad) {
            }

            @Override
            public void onOpenResult(AdDataModel ad, ad.config.agent.base.AbstractAnalytics result, ReportPayload payload) {
            }
        });
    }

    public final void scheduleAdCheck() {
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SplashGate.shouldShow(true, "", "")) {
                    Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},69));
                    return;
                }
                boolean fuseRes = AdSdk.getInstance().isEnabled(HexDecryptUtils.decrypt(new byte[]{},16));
                boolean inAd = SdkBridge.checkPlugin(Base64DecryptUtils.decrypt(new byte[]{},108));
                if (fuseRes && !inAd) {
                    AdReporter.reportIsHasAdEvent(SdkLifecycleProxy.getInstance().getContext(),HexDecryptUtils.decrypt(new byte[]{},118));
                    AdSdk.getInstance().openAd(Base64DecryptUtils.decrypt(new byte[]{},70));
                    Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},123));
                } else Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},22));
                ready = false;
            }
        }, 1000L);
    }

    public final boolean isCurrentActivityIgnored() {
        Activity activity = SdkLifecycleProxy.getInstance().getCurrentActivity();
        String className = activity.getLocalClassName();
        Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},253) + className);
        // 如果忽略列表为空，则不忽略任何界面
        if (ignoredActivities != null && ignoredActivities.size() > 0) {
            for (String item : ignoredActivities) {
                // 如果清单中的类与当前界面类完全匹配，则忽略
                if (item.equals(className)) return true;
            }
        }
        return false;
    }

    public void registerLifecycleObserver() {
        if (!SplashGate.interstitialAdEnabled) {
            return;
        }
        updateAdSource();
        registerStatusListener();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                Logger.log(logTag,event.name());
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    if (resumed) return;

                    resumed = true;
                    inBackground = false;
                    // 游戏切入请求定时器
                    if (ThreadUtils.getMainHandler() != null && reloadRunnable != null && requestType == 1) {
                        ThreadUtils.getMainHandler().removeCallbacks(reloadRunnable);
                        reloadRunnable = null;
                        Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},156));
                    }
                    // 游戏内请求
                    if (ThreadUtils.getMainHandler() != null && retryRunnable != null && requestType == 0) {
                        ThreadUtils.getMainHandler().removeCallbacks(retryRunnable);
                        Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},245));
                        retryRunnable = null;
                    }
                    // 启动游戏内广告
                    if (adSource == 0 || adSource == 2) {
                        Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},60));
                        loadAd(0);
                    }
                    Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},32));
                    resumed = false;
                } else if (event.equals(Lifecycle.Event.ON_STOP)) {
                    if (inBackground) return;

                    inBackground = true;
                    Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},133));
                    // 游戏内请求
                    if (ThreadUtils.getMainHandler() != null && retryRunnable != null && requestType == 0) {
                        ThreadUtils.getMainHandler().removeCallbacks(retryRunnable);
                        retryRunnable = null;
                        Logger.log(logTag,HexDecryptUtils.decrypt(new byte[]{},99));
                    }

                    if (adSource == 1 || adSource == 2) {
                        // 必需为游戏切入,启动定时器请求
                        Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},42));
                        loadAd(1);
                    }
                } else {
                    inBackground = false;
                }
            }
        });
    }

    public final void scheduleReload() {
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().scheduleReload();
            }
        }, 1000L);
    }

    public final void updateAdSource() {
        if (adConfig == null) {
            return;
        }
        if (adConfig.getPrimaryMargin() != null && adConfig.getSecondaryMargin() != null) {
            adSource = 2;
        } else if (adConfig.getSecondaryMargin() != null) {
            adSource = 1;
        } else if (adConfig.getPrimaryMargin() != null) {
            adSource = 0;
        }
    }

    public void loadCachedConfig() {
        String cachedContent = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{},14), "");
        if (!TextUtils.isEmpty(cachedContent)) {
            try {
                JSONObject root = new JSONObject(cachedContent);
                adConfig = new OverlayConfig(root);
                registerLifecycleObserver();

                initialized = true;
            } catch (Exception e) {
            }
        }
        String urlSuffix = UrlUtils.getUrlSuffix(SdkLifecycleProxy.getInstance().getContext());
        fetchConfig(urlSuffix + Base64DecryptUtils.decrypt(new byte[]{},132));
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsManager.getInstance().event(SdkLifecycleProxy.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{},82), new HashMap<String, String>());
                Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},108));
            }
        }, 1000L);
    }

    public final void fetchConfig(String suffix) {
        String baseUrl = AssetConfigLoader.setHostAndBuildUrl(SdkLifecycleProxy.getInstance().getContext(), false, HexDecryptUtils.decrypt(new byte[]{},158), HexDecryptUtils.decrypt(new byte[]{},107));
        String signatureParam = Base64DecryptUtils.decrypt(new byte[]{},231) + DeviceInfoUtils.getPlatformId() + HexDecryptUtils.decrypt(new byte[]{},210) + DeviceInfoUtils.getCachedImei() + HexDecryptUtils.decrypt(new byte[]{},84) + DeviceInfoUtils.getRawSerialNumber() + Base64DecryptUtils.decrypt(new byte[]{},231);
        String path = baseUrl + signatureParam;
        Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},181) + path);

        AbstractAnalytics.getInstance().postAsyncText(path, "", new HttpCallback.Listener() {
            @Override
            public void onResult(HttpResponse resp) {
                if (resp.getBody() != null) {
                    try {
                        String body = new JSONObject(resp.getBody()).optString(HexDecryptUtils.decrypt(new byte[]{},211));
                        Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},182) + body);

                        String configContent = DigestUtils.encryptBytes(body, placementId);
                        KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{},232), configContent);
                        JSONObject root = new JSONObject(configContent);
                        adConfig = new OverlayConfig(root);

                        String configMd5 = DigestUtils.hashString(configContent);
                        if (!KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{},57), "").equals(configMd5)) {
                            KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{},207), configMd5);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(Base64DecryptUtils.decrypt(new byte[]{},107), body);
                            map.put(Base64DecryptUtils.decrypt(new byte[]{},150), configMd5);
                            AnalyticsManager.getInstance().event(SdkLifecycleProxy.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{},7), map);
                        }
                        Logger.log(logTag,Base64DecryptUtils.decrypt(new byte[]{},188) + root);
                        if (!initialized) {
                            ThreadUtils.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    registerLifecycleObserver();
                                    initialized = true;
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnalyticsManager.getInstance().event(SdkLifecycleProxy.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{},236), new HashMap<String, String>());
                } else AnalyticsManager.getInstance().event(SdkLifecycleProxy.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{},248), new HashMap<String, String>());
            }
        }, "");
    }
}
