/*
 * Tracks the ad positions that should stay open and reopens them through AdManager. showAd opens
 * the splash ad once per process, then requests each tracked position again whose ad is missing or
 * not active.
 */
package app.core.ad.manager;

import java.util.LinkedHashSet;

import ad.agent.base.AdDataModel;
import ad.agent.base.AdLoader;
import adsdk.core.ad.manager.AdManager;

public class AdShowManager {
    private static final AdShowManager INSTANCE = new AdShowManager();

    /**
     * Keeps insertion order and holds no duplicates, so positions reopen in the order they were
     * first opened and each name is requested once per pass.
     */
    private final LinkedHashSet<String> autoPositions = new LinkedHashSet<>();
    private boolean splashShown;

    public static AdShowManager getInstance() {
        return INSTANCE;
    }

    public void showAd() {
        if (!splashShown) {
            splashShown = true;
            AdManager.getInstance().openSplash();
        }
        for (String name : autoPositions) {
            AdDataModel ad = AdLoader.getInstance().getAdByName(name);
            if (ad == null || ad.getState() != AdDataModel.STATE_ACTIVE) {
                AdManager.getInstance().openAd(name, null);
            }
        }
    }

    public void openAutoPos(String name) {
        // add and remove report whether the set changed, so repeated opens or closes of one name
        // reach AdManager only once.
        if (autoPositions.add(name)) {
            AdManager.getInstance().openAd(name, null);
        }
    }

    public void closeAutoPos(String name) {
        if (autoPositions.remove(name)) {
            AdManager.getInstance().closeAd(name);
        }
    }
}
