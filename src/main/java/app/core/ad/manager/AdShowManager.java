package app.core.ad.manager;

public class AdShowManager {
    private static final AdShowManager INSTANCE = new AdShowManager();

    public static AdShowManager getInstance() {
        return INSTANCE;
    }

    public void showAd() {
    }
}
