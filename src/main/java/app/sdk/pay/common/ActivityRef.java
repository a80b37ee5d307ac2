/*
 * Singleton holding one Runnable for the exit-game action. Setting it replaces the previous one,
 * and the getter returns null until one is set.
 */
package app.sdk.pay.common;

public class ActivityRef {
    private static final ActivityRef INSTANCE = new ActivityRef();
    private Runnable openExitGameCallback;

    public static ActivityRef getInstance() {
        return INSTANCE;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public Runnable getOpenExitGameCallback() {
        return openExitGameCallback;
    }
}
