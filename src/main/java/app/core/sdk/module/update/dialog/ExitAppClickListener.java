/*
 * Click listener that finishes the update runnable's activity and then kills the app's own
 * process, so the app cannot continue past a forced update.
 */
package app.core.sdk.module.update.dialog;

import android.os.Process;
import android.view.View;

/**
 * 强制更新时不更新则退出
 */
public class ExitAppClickListener implements View.OnClickListener {

    public final UpdateDialogRunnable runnable;

    public final int dialogType;

    public ExitAppClickListener(UpdateDialogRunnable runnable, int dialogType) {
        this.runnable = runnable;
        this.dialogType = dialogType;
    }

    @Override
    public void onClick(View v) {
        runnable.activity.finish();
        Process.killProcess(Process.myPid());
    }
}
