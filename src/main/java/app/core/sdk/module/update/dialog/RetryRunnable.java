/*
 * Re-runs showUpdateDialog with the same activity and info, so the hidden and version checks are
 * applied again.
 */
package app.core.sdk.module.update.dialog;

public class RetryRunnable implements Runnable {

    public final UpdateDialogRunnable runnable;

    public RetryRunnable(UpdateDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.outer.showUpdateDialog(runnable.activity, runnable.info);
    }
}
