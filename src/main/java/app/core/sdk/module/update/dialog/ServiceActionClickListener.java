/*
 * Passes no dialog, so installing closes nothing; the title receives the percentage text from
 * onProgress.
 */
package app.core.sdk.module.update.dialog;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 已下载则安装，否则开始下载，进度显示在标题上
 */
public class ServiceActionClickListener extends ProgressActionClickListener {

    public ServiceActionClickListener(UpdateDialogRunnable runnable, TextView button, TextView title, ProgressBar progressBar, int dialogType) {
        super(runnable, null, button, title, progressBar, dialogType);
    }
}
