/*
 * Singleton that reports a view's ad data to HttpResponse as shown, passing null as the second
 * argument and not using the extra string.
 */
package app.ads.nativead.core;

import ad.agent.base.HttpResponse;
import app.ads.nativead.view.base.AnalyticsBase;

public class ActivityHandler {
    private static final ActivityHandler INSTANCE = new ActivityHandler();

    public static ActivityHandler getInstance() {
        return INSTANCE;
    }

    public void handle(AnalyticsBase view, String extra) {
        HttpResponse.getInstance().notifyShown(view.adData, null);
    }
}
