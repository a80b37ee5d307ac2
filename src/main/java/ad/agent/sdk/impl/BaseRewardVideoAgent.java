/*
 * Reward video agent base; openAd starts each show with a new AdSession, so no session state
 * carries over between opens.
 */
package ad.agent.sdk.impl;

import ad.agent.base.AdDataModel;
import app.core.ad.model.AdSession;

public abstract class BaseRewardVideoAgent extends AnalyticsBase {

    public abstract void loadAd(AdDataModel ad);

    public void openAd(AdDataModel ad) {
        showAd(ad, new AdSession());
    }

    public abstract void showAd(AdDataModel ad, AdSession session);

    public abstract void closeAd(AdDataModel ad);
}
