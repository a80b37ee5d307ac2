/*
 * Keeps configuration records in an in-memory map backed by an SQLite table, and reads typed
 * values from the JSON carried in each record. Writes go through saveEntries inside one
 * transaction and mark each key dirty; each read path asks loadEntry, through getEntry,
 * findJsonItem or getRate, to fetch the row again on a worker thread when the key is missing or
 * dirty. Typed getters find one JSON object by category in the record's extras and fall back to
 * the caller's default on any miss or error. Loads wait at most five seconds, while removals wait
 * until the worker finishes.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.WorkerHandler;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置项的内存缓存与数据库持久化
 */
public class ConfigManager {
    private static final String TAG = null;

    private static final int DEFAULT_PERCENT = 100;

    private DatabaseHelper dbHelper;

    /**
     * Cache of loaded records keyed by tag; it is filled only by loadEntry, and a failed or empty
     * load leaves the old value in place.
     */
    private ConcurrentHashMap<String, EventRecord> entries = new ConcurrentHashMap<>();

    /**
     * True means the table was written after the last load, so the next read must reload;
     * loadEntry resets it to false, and a key with no mark is treated as clean.
     */
    private ConcurrentHashMap<String, Boolean> dirty = new ConcurrentHashMap<>();

    public static class Holder {
        /**
         * Built once, when Holder is first touched through get, so the database helper is not
         * opened until the manager is first asked for.
         */
        private final static ConfigManager INSTANCE = new ConfigManager();

        private Holder() {}

        public static ConfigManager get(){
            return INSTANCE;
        }
    }

    private ConfigManager() {
        // 获取application上下文
        Context context = AppContext.getContext();
        // AppContext must already hold a context when getInstance is first called, because the
        // helper is made here.
        dbHelper = new DatabaseHelper(context);
    }

    public static ConfigManager getInstance(){
        return Holder.get();
    }

    /**
     * The static methods below give static access to private members: the percent clamp, the
     * helper and the synchronous batch write.
     */
    public static int clampPercentOf(JSONObject obj) {
        return clampPercent(obj);
    }

    public static DatabaseHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    public static void saveEntries(ConfigManager manager, ArrayList<EventRecord> records) {
        manager.saveEntries(records);
    }

    /**
     * Returns at once; the batch is written later on the worker thread, so a read made right after
     * this call may still see the old row.
     */
    public void saveEntriesAsync(ArrayList<EventRecord> records) {
        BatchInsertTask task = new BatchInsertTask(this,records);
        WorkerHandler.post(task);
    }

    /**
     * An upsert per record: count the rows matching the key, then update if any exist or insert if
     * none, all in one transaction.
     */
    private void saveEntries(ArrayList<EventRecord> entries) {
        //数据库执行操作
        //写入 更新
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String where = HexDecryptUtils.decrypt(new byte[]{}, 255);
            for (EventRecord entry : entries) {
                ContentValues values = new ContentValues();
                // Only columns present in ContentValues are written, so a null extras or value
                // leaves that column unchanged on update and unset on insert.
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), entry.key);
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 76), entry.expireTime);
                if (entry.extras != null)
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), entry.extras.toString());
                if (entry.value != null)
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), entry.value);

                long counts = DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 145), where, new String[]{entry.key});
                if (counts > 0) {
                    int rows = db.update(HexDecryptUtils.decrypt(new byte[]{}, 249), values, where, new String[]{entry.key});
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 45) + rows);
                } else {
                    long rows = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 122), null, values);
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 101) + rows);
                }
                // Marked dirty even if a later record fails and the transaction rolls back; that
                // only costs one extra reload.
                dirty.put(entry.key, true);
            }
            // Reached only when every record succeeded; if anything throws first, endTransaction
            // rolls back the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 71), e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 19) + e);
                }
            }
        }
    }

    /**
     * 在工作线程中删除指定的配置项并等待完成
     */
    public void removeEntry(String key) {
        // Wrapped in a FutureTask so the caller blocks until the worker runs the delete; there is
        // no timeout here, unlike loadEntry.
        DeleteRecordTask task = new DeleteRecordTask(this, key);
        FutureTask<Void> futureTask = new FutureTask<Void>(task, null);
        WorkerHandler.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All five typed getters share one path: find the category object, return the default if it is
     * missing, and otherwise read the key, where a missing key or an unconvertible value throws
     * and is caught as the default.
     */
    public boolean getBoolean(String remoteTag, String category, String key, boolean defaultVal) {
        try {
            JSONObject jsonObject = findJsonItem(remoteTag, category);
            if (jsonObject == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 96));
                return defaultVal;
            }
            // JSONObject.getBoolean also accepts the strings "true" and "false", ignoring case.
            return jsonObject.getBoolean(key);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 175) + e.toString());
        }
        return defaultVal;
    }

    public int getInt(String remoteTag, String category, String key, int defaultVal) {
        try {
            JSONObject jsonObject = findJsonItem(remoteTag, category);
            if (jsonObject == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 199));
                return defaultVal;
            }
            // A double such as 2.7 is truncated to 2, and a numeric string is parsed.
            return jsonObject.getInt(key);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 106) + e.toString());
        }
        return defaultVal;
    }

    public String getString(String remoteTag, String category, String key, String defaultVal) {
        try {
            JSONObject jsonObject = findJsonItem(remoteTag, category);
            if (jsonObject == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 141));
                return defaultVal;
            }
            return jsonObject.getString(key);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 243) + e.toString());
        }
        return defaultVal;
    }

    public long getLong(String remoteTag, String category, String key, long defaultVal) {
        try {
            JSONObject jsonObject = findJsonItem(remoteTag, category);
            if (jsonObject == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 68));
                return defaultVal;
            }
            return jsonObject.getLong(key);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 254) + e.toString());
        }
        return defaultVal;
    }

    public double getDouble(String remoteTag, String category, String key, double defaultVal) {
        try {
            JSONObject jsonObject = findJsonItem(remoteTag, category);
            if (jsonObject == null) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 226));
                return defaultVal;
            }
            return jsonObject.getDouble(key);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 136) + e.toString());
        }
        return defaultVal;
    }

    /**
     * Returns the cached record, reloading it first when absent or dirty; an empty tag gives null.
     */
    public EventRecord getEntry(String remoteTag) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 135) + remoteTag);
        if (TextUtils.isEmpty(remoteTag)) {
            return null;
        }
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 126) + dirty + HexDecryptUtils.decrypt(new byte[]{}, 190) + String.valueOf(entries.get(remoteTag)));
        try {
            // The && binds tighter than ||, so this reloads when no record is cached or when the
            // key is marked dirty true.
            if (entries.get(remoteTag) == null || (dirty.containsKey(remoteTag)) && dirty.get(remoteTag)) {
                loadEntry(remoteTag);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 76) + e.getMessage());
        }
        // If the reload found nothing or timed out, this is the stale cached record, or null when
        // none was ever loaded.
        return entries.get(remoteTag);
    }

    public String getValue(String remoteTag) {
        EventRecord entry = getEntry(remoteTag);
        if (entry != null) {
            return entry.value;
        }

        // An empty string, not null, when no record exists.
        return "";
    }

    public boolean isEnabled(String remoteTag, String category) {
        try {
            EventRecord entry = getEntry(remoteTag);
            if (entry != null && entry.extras != null && entry.extras.has(category)) {
                // optBoolean yields false for values it cannot read as a boolean, so a record
                // lists a category as enabled only with true or "true".
                return entry.extras.optBoolean(category);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 16) + e.toString());
        }
        return false;
    }

    public String getExtraString(String remoteTag) {
        EventRecord entry = getEntry(remoteTag);
        if (entry != null && entry.extras != null) {
            // optString gives "" when the field is absent.
            return entry.extras.optString(HexDecryptUtils.decrypt(new byte[]{}, 74));
        }

        return "";
    }

    public int getExtraInt(String remoteTag) {
        EventRecord entry = getEntry(remoteTag);
        if (entry != null && entry.extras != null) {
            // optInt gives 0 when the field is absent or not a number.
            return entry.extras.optInt(HexDecryptUtils.decrypt(new byte[]{}, 29));
        }

        return 0;
    }

    /**
     * Reads a sample percent defaulting to 100 and resets anything outside 0..100 to 100: 40 stays
     * 40, 150 and -5 both become 100.
     */
    private static int clampPercent(JSONObject obj) {
        int percent = DEFAULT_PERCENT;

        try {
            int samplePercent = obj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 223), 100);
            if (samplePercent < 0 || samplePercent > 100) {
                samplePercent = 100;
            }

            percent = samplePercent;
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 115) + e.getMessage());
        }

        return percent;
    }

    /**
     * Resolves a rate: a value in the category's JSON object wins, else the record's percent, else
     * 100 when the tag is empty, nothing loads or an error occurs.
     */
    public long getRate(String remoteTag, String category) {
        if (TextUtils.isEmpty(remoteTag)) {
            return 100;
        }
        try {
            // Unlike getEntry this loads only a missing record, but getInt below goes through
            // findJsonItem, which still reloads a dirty one.
            if(entries.get(remoteTag)==null){
                loadEntry(remoteTag);
            }
            if (entries.get(remoteTag) != null) {
                //配置中存在该项时优先生效，拿不到时默认值为-1
                int rateInConfig = getInt(remoteTag, category, HexDecryptUtils.decrypt(new byte[]{}, 191), -1);

                // A stored value of -1 cannot be told apart from a missing one; with rate 30 in
                // config the result is 30, with no rate field it is entry.percent.
                if (rateInConfig == -1) {//配置中不存在该项时，再使用entry中的值并打印log
                    EventRecord entry = entries.get(remoteTag);
                    if (entry != null) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 253) + entry.percent);
                        return entry.percent;
                    }
                }
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 130) + rateInConfig);
                return rateInConfig;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 249) + e.toString());
        }
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 189));
        return 100;
    }

    /**
     * 在工作线程中查询配置项并放入缓存，最多等待5秒
     */
    public void loadEntry(String remoteTag) {
        // The query runs on the worker thread and this call waits for it; a timeout or failure is
        // logged and leaves both maps untouched.
        RecordQueryTask task = new RecordQueryTask(this,remoteTag);
        FutureTask<EventRecord> futureTask = new FutureTask<EventRecord>(task);
        WorkerHandler.post(futureTask);
        try {
            EventRecord record = futureTask.get( 5 , TimeUnit.SECONDS );
            // A null result means no row was found; the dirty mark then stays, so a dirty key
            // keeps reloading on every read.
            if (record != null){
                entries.put(remoteTag,record);
                dirty.put(remoteTag,false);
                if (Logger.debugEnabled){
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 184),HexDecryptUtils.decrypt(new byte[]{}, 53) + remoteTag + HexDecryptUtils.decrypt(new byte[]{}, 119) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 98),Base64DecryptUtils.decrypt(new byte[]{}, 40) + e.toString());
        }
    }

    /**
     * Returns the first element of the extras array whose matching field equals category, or null
     * for empty arguments, no record, no array or no match.
     */
    private JSONObject findJsonItem(String key, String category) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(category)) {
            return null;
        }

        try {
            if(entries.get(key)==null || dirty.containsKey(key) && dirty.get(key)){
                loadEntry(key);
            }
            EventRecord entry = entries.get(key);
            if (entry != null && entry.extras != null) {
                JSONArray array = entry.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 22));
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element throws here, which ends the search and returns null
                        // rather than skipping that element.
                        JSONObject obj = array.getJSONObject(i);
                        if (TextUtils.equals(category, obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 27)))) {
                            // find it
                            if (Logger.debugEnabled) {
                                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 109) + (obj != null ? obj.toString() : ""));
                            }
                            return obj;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Logged through android.util.Log directly, so it does not depend on Logger's debug
            // switch.
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 253) + e.toString());
        }
        return null;
    }


}
