/*
 * Adapter registered under the name "mimo", which AdManager matches against a position's "agent"
 * value. The constructor wires its agents; the init agent starts the SDK with the source's app id
 * and sets initialized only on success. init returns the banner agent's result, and AdManager
 * keeps the adapter only when that result is true.
 */
package adsdk.channel.mimo;

import android.app.Activity;

import ad.agent.base.AdDataModel;
import ad.agent.base.BaseAdAdapter;
import ad.agent.sdk.impl.AppContextHolder;
import app.ad.feed.AdConfigHolder;
import app.ad.feed.AdView;
import app.ad.feed.SplashAdLoader;

public class MimoAdapter extends BaseAdAdapter {
    private final AbstractAnalytics bannerAgent = new AbstractAnalytics();

    public MimoAdapter() {
        baseInitAgent = new AppContextHolder() {
            @Override
            public void initSource(ad.agent.base.AdConfigHolder holder, Callback callback) {
                AdView.getInstance().initSdk(holder.getAppId(), new AdView.AbstractAnalytics() {
                    @Override
                    public void onSuccess() {
                        // A failed setup leaves the flag false.
                        initialized = true;
                    }
                });
            }
        };
        baseBannerAgent = bannerAgent;
        baseRewardVideoAgent = new AdConfigHolder();
        baseSplashAgent = SplashAdLoader.getInstance();
    }

    @Override
    public boolean init(Activity activity) {
        return bannerAgent.init();
    }

    @Override
    public void checkAD(AdDataModel adInfo) {
    }

    @Override
    public String getName() {
        return "mimo";
    }
}
