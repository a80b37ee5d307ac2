/*
 * Combines a SQLite helper for a download table keyed by url with posting notifications on one
 * channel. Local notifications go out at once through show or, via schedule, through an
 * AlarmManager broadcast that AlarmReceiver turns back into a show call. Download records go
 * through insertRecord, then updateStatus per progress step, then finishRecord. Each of these
 * writes its row and reposts the notification under the row's notify_id, so one notification is
 * updated in place.
 */
package app.notify.ui.core.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 通知管理：本地通知（可延时、可重复）与下载任务的进度通知，下载记录保存在数据库中
 */
public class NotificationHelper extends SQLiteOpenHelper {
    private static final String CHANNEL_ID = "notice";
    /**
     * The three extra keys are shared by schedule and AlarmReceiver, so both sides must use the
     * same names.
     */
    private static final String EXTRA_ID = "notify_id";
    private static final String EXTRA_TEXT = "notify_text";
    private static final String EXTRA_PARAMS = "notify_params";
    private static NotificationHelper instance;
    private final Context context;

    private NotificationHelper(Context context) {
        // Database notify.db at version 1; onUpgrade performs no migration.
        super(context, "notify.db", null, 1);
        this.context = context;
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold on to whichever
            // activity first asked for it.
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so a second insertRecord for the same url replaces the row and
        // restarts it at progress 0, done 0.
        db.execSQL("CREATE TABLE download (url TEXT PRIMARY KEY, name TEXT, path TEXT, notify_id INTEGER, progress INTEGER, max INTEGER, done INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private NotificationManager manager() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and later the channel, named after the app label, is created on first use and
        // reused afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    private Notification.Builder builder() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // An app without an icon (0) falls back to the system default app icon.
        int icon = context.getApplicationInfo().icon;
        return builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** 显示通知，点击打开应用并带上参数 */
    public void show(int id, String text, HashMap<String, String> params) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                launch.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // The notification id doubles as request code, so each id gets its own PendingIntent, and
        // UPDATE_CURRENT refreshes the extras for a reused id.
        PendingIntent open = PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager().notify(id, builder().setContentText(text).setContentIntent(open).setAutoCancel(true).build());
    }

    /** 延时 delaySeconds 秒后显示通知，repeatSeconds 大于 0 时按该间隔重复 */
    public void schedule(int id, String text, long delaySeconds, int repeatSeconds, HashMap<String, String> params) {
        // Both values zero or negative mean show now, without an alarm.
        if (delaySeconds <= 0 && repeatSeconds <= 0) {
            show(id, text, params);
            return;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_PARAMS, params);
        // The same id yields the same PendingIntent, so scheduling an id again replaces its
        // earlier alarm.
        PendingIntent alarm = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Time since boot, counting sleep. Example: delay 60 gives now plus 60000 ms; a negative
        // delay is clamped to fire at once.
        long at = SystemClock.elapsedRealtime() + Math.max(delaySeconds, 0) * 1000L;
        if (repeatSeconds > 0) {
            // Example: repeat 30 fires every 30000 ms after that start; otherwise the alarm fires
            // once.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, repeatSeconds * 1000L, alarm);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, alarm);
        }
    }

    public void insertRecord(String fileName, String filePath, String url, int notificationId, int progressMax) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("name", fileName);
        values.put("path", filePath);
        values.put("notify_id", notificationId);
        values.put("progress", 0);
        values.put("max", progressMax);
        values.put("done", 0);
        getWritableDatabase().insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The ongoing notification starts with a determinate bar at 0 of progressMax.
        manager().notify(notificationId, builder().setContentText(fileName).setProgress(progressMax, 0, false).setOngoing(true).build());
    }

    public void updateStatus(int progress, String url) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        // The row is updated before it is read back; a url with no row updates nothing and posts
        // no notification.
        getWritableDatabase().update("download", values, "url = ?", new String[]{url});
        Record record = findRecord(url);
        if (record != null) {
            // Example: max 100 and progress 42 show the bar at 42 of 100 under the record's
            // notification id.
            manager().notify(record.notificationId, builder().setContentText(record.name).setProgress(record.max, progress, false).setOngoing(true).build());
        }
    }

    public void finishRecord(File file, String url) {
        ContentValues values = new ContentValues();
        values.put("path", file.getPath());
        values.put("done", 1);
        getWritableDatabase().update("download", values, "url = ?", new String[]{url});
        Record record = findRecord(url);
        if (record != null) {
            // The same id replaces the progress notification with a dismissible one that shows the
            // file name and no bar.
            manager().notify(record.notificationId, builder().setContentText(file.getName()).setAutoCancel(true).build());
        }
    }

    private Record findRecord(String url) {
        // try-with-resources closes the cursor on every path; indexes 0 to 2 follow the projection
        // order name, notify_id, max.
        try (android.database.Cursor cursor = getReadableDatabase().query("download", new String[]{"name", "notify_id", "max"}, "url = ?", new String[]{url}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Record record = new Record();
            record.name = cursor.getString(0);
            record.notificationId = cursor.getInt(1);
            record.max = cursor.getInt(2);
            return record;
        }
    }

    private static class Record {
        String name;
        int notificationId;
        int max;
    }

    /** 定时到达时显示通知 */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            // params is null when none were scheduled; a missing id falls back to 0.
            HashMap<String, String> params = (HashMap<String, String>) intent.getSerializableExtra(EXTRA_PARAMS);
            NotificationHelper.getInstance(context).show(intent.getIntExtra(EXTRA_ID, 0), intent.getStringExtra(EXTRA_TEXT), params);
        }
    }
}
