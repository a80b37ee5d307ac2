/*
 * Holds a ready flag, the future of its own schedule and a callback, all volatile so that values
 * set on another thread are seen by the scheduled run.
 */
package app.sdk.pay;

import java.util.concurrent.ScheduledFuture;

// Waits until the SDK reports ready, then runs its check once and stops
public class AdSession implements Runnable {
    private volatile boolean ready;
    private volatile ScheduledFuture<?> future;
    private volatile SessionCallback callback;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(SessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Each run does nothing until both setReady(true) and setFuture have been called. The
        // first run after that cancels later runs, then calls onCheck if a callback is set.
        if (!ready || future == null) {
            return;
        }
        future.cancel(false);
        if (callback != null) {
            callback.onCheck();
        }
    }
}
