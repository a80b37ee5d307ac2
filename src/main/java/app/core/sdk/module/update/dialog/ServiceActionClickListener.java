package app.core.sdk.module.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.cache.asset.loader.FileSharer;

/**
 * 已下载则安装，否则开始下载，进度显示在标题上
 */
public class ServiceActionClickListener implements View.OnClickListener {

    public final UpdateDialogRunnable runnable;

    public final TextView button;

    public final TextView title;

    public final ProgressBar progressBar;

    public final int dialogType;

    public ServiceActionClickListener(UpdateDialogRunnable runnable, TextView button, TextView title, ProgressBar progressBar, int dialogType) {
        this.runnable = runnable;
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
        } else if (!runnable.info.isReady()) {
            runnable.outer.startDownload(runnable.activity, runnable.info, button, title, progressBar);
        }
    }
}
