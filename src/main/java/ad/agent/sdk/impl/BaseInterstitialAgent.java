/*
 * Contract for interstitial agents; each step takes the model of the position it acts on, and
 * AnalyticsBase supplies clearTimeOut.
 */
package ad.agent.sdk.impl;

import ad.agent.base.AdDataModel;

public abstract class BaseInterstitialAgent extends AnalyticsBase {

    public abstract void loadAd(AdDataModel ad);

    public abstract void preloadAd(AdDataModel ad);

    public abstract void showAd(AdDataModel ad);

    public abstract void openAd(AdDataModel ad);

    public abstract void closeAd(AdDataModel ad);

    public abstract void hideAd(AdDataModel ad);
}
