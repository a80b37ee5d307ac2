/*
 * Contract for message-style agents; each step takes the position's model, and clearTimeOut comes
 * from AnalyticsBase.
 */
package ad.agent.sdk.impl;

import ad.agent.base.AdDataModel;

public abstract class BaseMsgAgent extends AnalyticsBase {

    public abstract void loadAd(AdDataModel ad);

    public abstract void requestAd(AdDataModel ad);

    public abstract void openAd(AdDataModel ad);

    public abstract void closeAd(AdDataModel ad);

    public abstract void checkAd(AdDataModel ad);
}
