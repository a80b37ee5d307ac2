/*
 * Called by AdSession once it is ready and has cancelled its schedule.
 */
package app.sdk.pay;

public interface SessionCallback {
    void onCheck();
}
