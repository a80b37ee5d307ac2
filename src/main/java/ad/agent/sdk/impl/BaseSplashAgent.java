/*
 * Splash agent base that opens the splash position once its SDK is ready. showSplash looks the
 * position up by name. If initAgent is missing or initialized, it resets the model with onOpen and
 * opens it with a default provider; otherwise it schedules a retry.
 */
package ad.agent.sdk.impl;

import ad.agent.base.ActivityProvider;
import ad.agent.base.AdDataModel;
import ad.agent.base.AdLoader;
import app.cache.asset.loader.ThreadUtils;

public abstract class BaseSplashAgent extends AnalyticsBase {
    public AppContextHolder initAgent;

    public void loadAd(AdDataModel ad) {
        ad.onAdLoaded();
    }

    public void openAd(AdDataModel ad, ActivityProvider provider) {
        load(ad, provider);
    }

    public void closeAd() {
        finish();
    }

    public void showSplash(final String group, final String position, final String list, final String space) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(position);
        // An unknown position ends the call with no retry.
        if (ad == null) {
            return;
        }
        // A null initAgent means there is no initialization to wait for.
        if (initAgent == null || initAgent.initialized) {
            ad.onOpen();
            openAd(ad, AdLoader.getInstance().getProvider(ad));
        } else {
            // Runs again with the same arguments every 2000 ms for as long as initialized stays
            // false.
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    showSplash(group, position, list, space);
                }
            }, 2000);
        }
    }

    public abstract void load(AdDataModel ad, ActivityProvider provider);

    public abstract void finish();
}
