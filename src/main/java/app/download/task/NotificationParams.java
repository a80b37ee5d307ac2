/*
 * Mutable event value received by AbstractAnalytics.onProgress through EventBus, which matches
 * taskId and reads type, progress and message.
 */
package app.download.task;

/**
 * 下载任务的进度事件：type 0 开始，1 进度，2 完成，3 失败
 */
public class NotificationParams {
    public long taskId;
    public int type;
    public int progress;
    public long bytes;
    public String message;

    /**
     * Progress form that carries a byte count and leaves message null.
     */
    public NotificationParams(long taskId, int type, int progress, long bytes) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
        this.bytes = bytes;
    }

    public NotificationParams(long taskId, int type, int progress, String message) {
        this.taskId = taskId;
        this.type = type;
        this.progress = progress;
        this.message = message;
    }

    /**
     * Completion form: progress is fixed at 100 and the file path travels in message.
     */
    public NotificationParams(long taskId, int type, String path) {
        this.taskId = taskId;
        this.type = type;
        this.progress = 100;
        this.message = path;
    }
}
