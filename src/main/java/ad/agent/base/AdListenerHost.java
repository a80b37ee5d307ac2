/*
 * Lets callers ask for a load of a named position. Names that AdLoader does not know are ignored;
 * otherwise AdManager routes the model to its adapter.
 */
package ad.agent.base;

import adsdk.core.ad.manager.AdManager;

public class AdListenerHost {
    private static final AdListenerHost INSTANCE = new AdListenerHost();

    public static AdListenerHost getInstance() {
        return INSTANCE;
    }

    public void register(String slot) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(slot);
        if (ad != null) {
            AdManager.getInstance().loadAd(ad);
        }
    }
}
