/*
 * Banner agent base: loading only marks the model loaded, opening hands off to scheduleLoad, and
 * closing removes the view and then closes the model.
 */
package ad.agent.sdk.impl;

import ad.agent.base.ActivityProvider;
import ad.agent.base.AdDataModel;

public abstract class BaseBannerAgent extends AnalyticsBase {

    public void loadAd(AdDataModel ad) {
        ad.onAdLoaded();
    }

    public void openAd(AdDataModel ad, ActivityProvider provider) {
        scheduleLoad(ad, provider);
    }

    /**
     * removeAd runs first, so the view is gone before onAdClose posts the result and resets the
     * state.
     */
    public void closeAd(AdDataModel ad) {
        removeAd(ad);
        ad.onAdClose();
    }

    public abstract void scheduleLoad(AdDataModel ad, ActivityProvider provider);

    public abstract void removeAd(AdDataModel ad);
}
