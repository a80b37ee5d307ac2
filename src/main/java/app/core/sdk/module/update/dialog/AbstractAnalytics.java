/*
 * onUpdateInfo parses the server JSON, stores info and downloadUrl, and hands off to
 * showUpdateDialog, which decides whether to post an UpdateDialogRunnable. The dialog's action
 * listener calls startDownload, which enqueues a DownloadWorker through download and registers
 * this singleton on EventBus. onProgress then updates the saved views for the matching taskId. On
 * completion it stores the file path as the button's tag, which the install click reads. All state
 * lives in public fields of the single INSTANCE, so one download is tracked at a time.
 */
package app.core.sdk.module.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.config.remote.ConfigProvider;
import app.download.task.DownloadWorker;
import app.download.task.NotificationParams;

/**
 * 更新管理：保存服务器给的更新信息，有新版本时弹出更新框，下载安装包并显示进度
 */
public class AbstractAnalytics {
    private static final AbstractAnalytics INSTANCE = new AbstractAnalytics();

    public AnalyticsBase info;
    public String updateInfo = "";
    public String downloadUrl;
    public boolean hidden;
    public boolean forceUpdate;
    /**
     * -1 until the first startDownload, then the id of the latest enqueued download, used to
     * filter progress events.
     */
    public long taskId = -1L;
    public TextView actionButton;
    public TextView progressText;
    public ProgressBar progressBar;

    public static AbstractAnalytics getInstance() {
        return INSTANCE;
    }

    public static AnalyticsBase getInfo(AbstractAnalytics outer) {
        return outer.info;
    }

    /**
     * Builds a title-less dialog from layoutId and shows it; dialogType 1 makes it non-cancelable
     * by back press or outside touch.
     */
    public static void showChildViewDialog(AbstractAnalytics outer, Activity activity, int layoutId, AnalyticsBase info, int dialogType) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(dialogType != 1);
        dialog.setContentView(layoutId);
        dialog.show();
    }

    /**
     * 服务器返回的更新信息，下载地址为服务器的 download/文件名
     */
    public void onUpdateInfo(Activity activity, String serverUrl, String data) throws JSONException {
        updateInfo = data;
        // Parsing happens after updateInfo is stored, so malformed data throws JSONException with
        // updateInfo already replaced but info and downloadUrl unchanged.
        JSONObject json = new JSONObject(data);
        HashMap<String, String> map = new HashMap<>();
        // Each top-level key is copied with optString, so nested objects arrive as their JSON
        // text.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        AnalyticsBase info = new AnalyticsBase(map);
        // Example: serverUrl "S" and file name "a.apk" give "S/download/a.apk".
        downloadUrl = serverUrl + "/download/" + info.getFileName();
        this.info = info;
        showUpdateDialog(activity, info);
    }

    public void showUpdateDialog(Activity activity, AnalyticsBase info) {
        long versionCode = app.data.store.cache.device.version.AnalyticsBase.getVersionCode(activity);
        // When hidden, or when the installed version code is already at least the max code, no
        // dialog is shown and the update check is marked done.
        if (hidden || versionCode >= info.getMaxCode()) {
            ConfigProvider.getInstance().setUpdateCheckDone(true);
            return;
        }
        if (forceUpdate) {
            // forceUpdate overrides whatever type the server sent.
            info.type = "1";
        }
        // ready is true only when this activity is the one the lifecycle proxy reports as current.
        boolean ready = SdkLifecycleProxy.getInstance().getCurrentActivity() == activity;
        activity.runOnUiThread(new UpdateDialogRunnable(this, ready, activity, info));
    }

    /**
     * 用 DownloadWorker 下载到应用的下载目录，完成后打开安装
     */
    public long download(Context context, String url, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The millisecond timestamp serves as both taskId and notificationId; the int cast keeps
        // only its low 32 bits.
        long id = System.currentTimeMillis();
        Data data = new Data.Builder()
                .putString("url", url)
                .putString("localUrl", dir.getPath())
                .putBoolean("updateInDb", true)
                .putInt("notificationId", (int) id)
                .putInt("progressMax", 100)
                .putLong("taskId", id)
                .putBoolean("shareAfterDownload", true)
                .putString("fileName", fileName)
                .putString("filePath", new File(dir, fileName).getPath())
                .build();
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(data).build());
        return id;
    }

    public void startDownload(Activity activity, AnalyticsBase info, TextView button, TextView label, ProgressBar bar) {
        // Marking ready first makes later clicks on the action button skip a second start while
        // this download runs.
        info.setReady(true);
        actionButton = button;
        progressText = label;
        progressBar = bar;
        // EventBus rejects registering the same subscriber twice, so this check lets startDownload
        // run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        taskId = download(activity, downloadUrl, info.getFileName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(NotificationParams params) {
        // Events for older or unrelated tasks are dropped.
        if (params.taskId != taskId) {
            return;
        }
        // A failure clears ready so the next click starts a new download; the bar keeps its last
        // value.
        if (params.type == 3) {
            info.setReady(false);
            return;
        }
        progressBar.setProgress(params.progress);
        if (progressText != null) {
            progressText.setText(params.progress + "%");
        }
        // On completion the file path in message becomes the button tag, which
        // ProgressActionClickListener reads to install instead of downloading again.
        if (params.type == 2) {
            info.setDownloaded(true);
            actionButton.setTag(params.message);
        }
    }
}
