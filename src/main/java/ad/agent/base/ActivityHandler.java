/*
 * Finds the view binder for a named ad position by looking its model up in AdLoader and using the
 * model's id as the AdConfigFactory key; unknown names give null.
 */
package ad.agent.base;

import app.ads.nativead.view.AdViewBinder;

public class ActivityHandler {
    private static final ActivityHandler INSTANCE = new ActivityHandler();

    public static ActivityHandler getInstance() {
        return INSTANCE;
    }

    public AdViewBinder findBinder(String name) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(name);
        return ad == null ? null : (AdViewBinder) AdConfigFactory.getInstance().getData(ad.getId());
    }
}
