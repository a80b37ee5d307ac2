/*
 * Shared by the agent bases: clearTimeOut releases the model with the given unit code only while
 * it is STATE_READY and leaves opened or unknown ads alone.
 */
package ad.agent.sdk.impl;

import ad.agent.base.AdDataModel;
import ad.agent.base.AdLoader;

public abstract class AnalyticsBase {

    public void clearTimeOut(String adId) {
        AdDataModel ad = AdLoader.getInstance().getAdByCode(adId);
        if (ad != null && ad.getState() == AdDataModel.STATE_READY) {
            ad.release();
        }
    }
}
