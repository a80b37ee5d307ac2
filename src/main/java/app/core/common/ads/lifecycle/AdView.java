/*
 * Holds one process-wide loaded flag; volatile makes a write on one thread visible to reads on
 * others.
 */
package app.core.common.ads.lifecycle;

public class AdView {
    private static final AdView INSTANCE = new AdView();
    private volatile boolean loaded;

    public static AdView getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
