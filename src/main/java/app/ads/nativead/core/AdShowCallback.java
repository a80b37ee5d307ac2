/*
 * Receives the view and an extra string when an ad is shown.
 */
package app.ads.nativead.core;

import app.ads.nativead.view.base.AnalyticsBase;

public interface AdShowCallback {
    void onAdShown(AnalyticsBase view, String extra);
}
