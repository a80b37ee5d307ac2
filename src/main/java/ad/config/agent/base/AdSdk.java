/*
 * Facade for the game side: it checks and opens positions by name through AdLoader and AdManager,
 * and it keeps listeners for native ad events. Of the listener methods, scheduleReload calls only
 * onStatusChanged, once per position per listener.
 */
package ad.config.agent.base;

import java.util.ArrayList;
import java.util.List;

import ad.agent.base.AdDataModel;
import ad.agent.base.AdLoader;
import ad.agent.base.ReportPayload;
import adsdk.core.ad.manager.AdManager;

public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    private final List<NativeAdCallback> callbacks = new ArrayList<>();

    public interface NativeAdCallback {
        void onNativeLoaded(AdDataModel ad);

        void onStatusChanged(AdDataModel ad, int status);

        void onClicked(AdDataModel ad);

        void onOpenResult(AdDataModel ad, AbstractAnalytics result, ReportPayload payload);
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    /**
     * True when the position is configured, whether or not its ad has loaded.
     */
    public boolean isEnabled(String position) {
        return AdLoader.getInstance().getAdByName(position) != null;
    }

    // Opens the ad of the position
    public void openAd(String position) {
        // A null provider makes AdManager fall back to AdLoader's default provider.
        AdManager.getInstance().openAd(position, null);
    }

    /**
     * Duplicates are not filtered, so a listener registered twice is called twice.
     */
    public void registerCallback(NativeAdCallback callback) {
        callbacks.add(callback);
    }

    // Loads the positions' ads again and tells the callbacks their state
    public void scheduleReload() {
        for (AdDataModel ad : AdLoader.getInstance().getAds()) {
            AdManager.getInstance().loadAd(ad);
            for (NativeAdCallback callback : callbacks) {
                // The state is read right after loadAd returns, so it is whatever that call left.
                callback.onStatusChanged(ad, ad.getState());
            }
        }
    }
}
