/*
 * Action-button listener that uses the button's tag as download state, since
 * AbstractAnalytics.onProgress sets it to the file path once a download completes. With a tag it
 * hands the file to FileSharer and closes the dialog if one was given. Without one it calls
 * startDownload, unless info already reports a download in progress.
 */
package app.core.sdk.module.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.cache.asset.loader.FileSharer;

/**
 * 已下载则安装并关闭更新框（有框时），否则开始下载，进度显示在进度条上（有标题时也显示在标题上）
 */
public class ProgressActionClickListener implements View.OnClickListener {

    public final UpdateDialogRunnable runnable;

    public final Dialog dialog;

    public final TextView button;

    public final TextView title;

    public final ProgressBar progressBar;

    public final int dialogType;

    public ProgressActionClickListener(UpdateDialogRunnable runnable, Dialog dialog, TextView button, ProgressBar progressBar, int dialogType) {
        // Passes no title, so progress percentages show only on the bar.
        this(runnable, dialog, button, null, progressBar, dialogType);
    }

    ProgressActionClickListener(UpdateDialogRunnable runnable, Dialog dialog, TextView button, TextView title, ProgressBar progressBar, int dialogType) {
        this.runnable = runnable;
        this.dialog = dialog;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.dialogType = dialogType;
    }

    @Override
    public void onClick(View v) {
        Object path = button.getTag();
        if (path != null) {
            FileSharer.shareFile(runnable.activity, new File((String) path));
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (!runnable.info.isReady()) {
            runnable.outer.startDownload(runnable.activity, runnable.info, button, title, progressBar);
        }
    }
}
