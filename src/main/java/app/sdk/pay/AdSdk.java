package app.sdk.pay;

import java.util.concurrent.ScheduledFuture;

// The order poll task: runs on its schedule until cancelled, then stops its schedule
public class AdSdk implements Runnable {
    private volatile boolean cancelled;
    private volatile ScheduledFuture<?> future;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public void run() {
        if (cancelled && future != null) {
            future.cancel(false);
        }
    }
}
