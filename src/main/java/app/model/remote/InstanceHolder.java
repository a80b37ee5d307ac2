/*
 * Lazily creates one shared InstanceHolder with double-checked locking on the class.
 */
package app.model.remote;

import app.model.core.service.api.event.callback.CallbackItem;

public class InstanceHolder {

    public static InstanceHolder instance;
    public static InstanceHolder getInstance() {
        // The second null check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new InstanceHolder();
                }
            }
        }
        return instance;
    }

    public void attach(CallbackItem cb) {
        // Any CallbackItem that is not a CallbackData makes this cast throw ClassCastException.
        CallbackData data = (CallbackData) cb;
    }
}
