/*
 * Downloads one file for WorkManager, resuming from any bytes already at the target path.
 * startWork wraps runWork in a future; runWork reads the job settings from the input Data and
 * passes them to startDownload. startDownload opens the partial file, enqueues an OkHttp call, and
 * streams a 206 reply onto the end of that file. Start, progress, completion and failure go out as
 * NotificationParams events on the default EventBus, and also into NotificationHelper records when
 * updateInDb is set. The fields downloadCall and outputFile are shared between the enqueued
 * callback and onStopped.
 */
package app.download.task;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.cache.asset.loader.FileSharer;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.PrefsUtils;
import app.notify.ui.core.manager.NotificationHelper;

public class DownloadWorker extends ListenableWorker {
    /**
     * Set in startDownload before the request is enqueued; it stays null if the worker stops
     * before that point, and onStopped checks for this.
     */
    public Call downloadCall;
    /**
     * Opened before the request when a partial file exists, otherwise on the first 206 reply;
     * closed in the finally block after streaming.
     */
    public RandomAccessFile outputFile; //随机读写流
    /**
     * Length of the file found on disk at start, or 0 if there is none; used both in the request
     * header and as the seek offset.
     */
    public long downloadedBytes;
    /**
     * Last whole percentage posted. An event is sent only when the computed percentage rises above
     * it, so each percent is reported at most once.
     */
    public int progress;
    public OkHttpClient httpClient;
    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
    /**
     * 当任务停止的时候会回调这个方法,比如在运行的时候取消任务
     * 设置任务停止的时候 ,需要停止当前的下载操作,这里就调用 cancel() 方法取消下载
     */

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 241));
        // Cancelling makes OkHttp report failure to the enqueued callback, which then rejects the
        // future with that IOException.
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The object runWork returns only serves as the future's debug tag; the real result is set
        // later from the OkHttp callback thread.
        return CallbackToFutureAdapter.getFuture(completer -> runWork(completer));
    }

    private Object runWork(CallbackToFutureAdapter.Completer completer) {
        // 回调接口
        final Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(Result.success());
            }
        };
        // Missing keys fall back to updateInDb false, notificationId 1, progressMax 1, taskId -1
        // and shareAfterDownload true; the string values come back null.
        Data inputData = getInputData();

        //接受的参数
        String url = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 77));
        String targetDirPath = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 244));
        boolean updateInDb = inputData.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 167), false);
        int notificationId = inputData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 196), 1);
        int progressMax = inputData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 3), 1);
        long taskId = inputData.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 138), -1L);
        boolean shareAfterDownload = inputData.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 1), true);
        String fileName = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 136));
        String filePath = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 202));

        //进行当前url的下载操作，然后进行回调接口
        startDownload(url, targetDirPath, taskId, fileName, filePath, updateInDb, shareAfterDownload, notificationId, progressMax, callback);
        return callback;
    }

    /**
     * 发送事件通知
     *
     * @param params 更新参数
     */
    public void postProgress(NotificationParams params) {
        // Every start, progress, done and failure event in startDownload passes through this one
        // method.
        EventBus.getDefault().post(params);
    }

    /**
     * 开始下载
     *
     * @param url           下载地址
     * @param targetDirPath 下载保存到的目录
     * @param callback      下载回调接口
     */
    public void startDownload(String url, String targetDirPath, long taskId, String fileName, String filePath, boolean updateInDb, boolean shareAfterDownload, int notificationId, int progressMax, Callback callback) {
        // The path is the target directory joined with a fixed suffix, so each run with the same
        // directory resumes the same file.
        File downloadFile = new File(targetDirPath + HexDecryptUtils.decrypt(new byte[]{}, 234));
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 208) + downloadFile.getPath());
        // 随机读写流的作用：断点续传
        if (downloadFile.exists() && !downloadFile.isDirectory()) {
            // If the existing file cannot be opened, the work fails at once, before any request is
            // made and without posting a failure event.
            try {
                outputFile = new RandomAccessFile(downloadFile, HexDecryptUtils.decrypt(new byte[]{}, 225));
                downloadedBytes = outputFile.length(); // 获取并设置已下载完成的进度
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
                return;
            } catch (IOException e) {
                callback.onFailure(null, e);
                return;
            }
        } else {
            downloadedBytes = 0; // 不存在这个文件，下载进度为0
        }
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 89) + downloadedBytes);
        // 建立下载新连接
        httpClient = new OkHttpClient();
        // The header value embeds downloadedBytes, so the request states how much is already on
        // disk; only a 206 reply below is written to the file.
        Request request = new Request.Builder()
                .url(url)
                .header(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 171) + downloadedBytes + Base64DecryptUtils.decrypt(new byte[]{}, 101))
                .build();
        downloadCall = httpClient.newCall(request);
        // This callback runs on OkHttp's dispatcher thread, so the fields used below are touched
        // off the worker's own thread.
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and a cancel from onStopped both arrive here, posting code 3
                // before the future is rejected.
                postProgress(new NotificationParams(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null; // 输入流
                byte[] buffer = new byte[2048];//缓冲数组2kB
                int length;
                // 下载网络流中的文件
                int code = response.code();
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 245),Base64DecryptUtils.decrypt(new byte[]{},23) + code);
                if (code == HttpURLConnection.HTTP_PARTIAL) { // 206表示服务器支持断点续传
                    try {
                        // contentLength covers only the bytes in this reply, not the whole file.
                        long total = response.body().contentLength();
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 213),Base64DecryptUtils.decrypt(new byte[]{},64) + total);
                        recordDownload(updateInDb,fileName,filePath,notificationId,progressMax, url);
                        // Example: with 500 bytes on disk and a 1500-byte reply, the start event
                        // reports 500 / 2000 * 100 = 25 percent.
                        postProgress(new NotificationParams(taskId, 0, (int) (downloadedBytes * 1.0f / (total + downloadedBytes) * 100), downloadedBytes));
                        is = response.body().byteStream(); // 获取下载的输入流
                        // Null only when no partial file existed, so a new file is opened here.
                        if (outputFile == null) {//首次写入,表示第一次下载
                            outputFile = new RandomAccessFile(downloadFile, Base64DecryptUtils.decrypt(new byte[]{},12));
                        }
                        long written = downloadedBytes; // 获取已下载进度
                        total = total + written; // 已下载长度加上本次响应的长度
                        outputFile.seek(written); // "断点"续传，将随机读写文件的指针指向最后，即文件的最后
                        while ((length = is.read(buffer)) != -1) {  //将输入流的数据写到程序（内存块）中
                            written = written + length;
                            outputFile.write(buffer, 0, length);
                            // Continuing the example, after one 100-byte read written is 600 and
                            // total is 2000, giving 30 percent.
                            int newProgress = (int) (written * 1.0f / total * 100);
                            if (newProgress > progress) {
                                // 每下载1%，就更新进度
                                progress = newProgress;
                                long filePointer = outputFile.getFilePointer(); // 当前已写入的位置
                                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 197),HexDecryptUtils.decrypt(new byte[]{},34) + progress);
                                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 243),HexDecryptUtils.decrypt(new byte[]{},170) + filePointer);
                                updateStatus(progress, url, updateInDb);
                                postProgress(new NotificationParams(taskId, 1, progress, filePointer));
                            }
                        }
                        // Reached only once the stream ends. Recording, preferences and sharing
                        // all run before the done event and before the future resolves.
                        finishDownload(downloadFile.getPath(), url, fileName, updateInDb, shareAfterDownload);
                        postProgress(new NotificationParams(taskId, 2, downloadFile.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postProgress(new NotificationParams(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Errors while closing are ignored, so they cannot change an outcome that
                        // has already been reported.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                } else {
                    // Any other code, including 200, counts as failure: the body is only logged,
                    // and the response message becomes the exception text.
                    ResponseBody body = response.body();
                    if (body != null) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 124),Base64DecryptUtils.decrypt(new byte[]{},217) + body.toString());
                    }
                    IOException ioException = new IOException(response.message());
                    postProgress(new NotificationParams(taskId, 3, (int) taskId, ioException.getMessage()));
                    callback.onFailure(call, ioException);
                }
            }
        });
    }

    /**
     * 记录下载信息
     */
    public final void recordDownload(boolean updateInDb, String fileName, String filePath, int notificationId, int progressMax, String url) {
        // Writes a record only when updateInDb is set; it runs once per 206 reply, before any
        // bytes are written.
        if (updateInDb) NotificationHelper.getInstance(getApplicationContext()).insertRecord(fileName, filePath, url, notificationId, progressMax);
    }

    public final void updateStatus(int progress, String url, boolean updateInDb) {
        // Called once for each new whole percent, and only when updateInDb is set.
        if (updateInDb) NotificationHelper.getInstance(getApplicationContext()).updateStatus(progress, url);
    }

    /**
     * 下载完成，按需分享文件
     *
     * @param filePath 下载文件地址
     */
    public final void finishDownload(String filePath, String fileUrl, String fileName, boolean updateInDb, boolean shareAfterDownload) {
        File file = new File(filePath);
        if (updateInDb) NotificationHelper.getInstance(getApplicationContext()).finishRecord(file, fileUrl);
        // Stores the path under fileName in preferences whatever updateInDb is, then shares the
        // file only when requested.
        PrefsUtils.putString(HexDecryptUtils.decrypt(new byte[]{}, 93), fileName, filePath);
        if (shareAfterDownload) FileSharer.shareFile(getApplicationContext(), file);
    }
}
