/*
 * Callback notified when an ad view closes.
 */
package app.ads.nativead.view.base;

public interface OnCloseListener {
    void onClose();
}
