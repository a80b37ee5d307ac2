/*
 * Keeps tracking events in a local SQLite table until they are sent, behind a lazily built
 * singleton. Events enter through enqueue, which posts a save task to WorkerHandler. That task
 * ends in insertRecord. queryEvents later reads stored rows in the query's order and packs them
 * into an EventBatch, and deleteEvents removes rows by id, such as the ids a batch carries.
 * Payloads are stored as AES-encrypted blobs, and encrypt and decrypt both derive their key from
 * Codec. insertRecord and deleteEvents lock on the shared DatabaseHelper, and building the
 * instance also posts a cleanup task; initialize also registers a broadcast receiver.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.Config;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.OneTrackEvent;
import com.xiaomi.onetrack.crypto.CipherUtils;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PreferenceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 164);
    private static final String TABLE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 54);
    /**
     * Upper bound in bytes (204800) on an encrypted payload; insertRecord drops any event whose
     * blob is larger.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    /**
     * Batch threshold of 307200 characters, counted over decrypted JSON strings; the row that
     * reaches it is still included in the batch.
     */
    private static final int MAX_BATCH_LENGTH = 300 * 1024;
    private static final int RETENTION_SECONDS = 5 * 60;
    private static final int RETENTION_DAYS = 7;
    private static EventCache instance;
    private static final boolean DEBUG = false;
    private DatabaseHelper dbHelper;

    /**
     * One receiver object shared by every registration, listening for the two actions added in
     * registerReceiver.
     */
    private static BroadcastReceiver receiver = new EventDispatcher();

    /**
     * Runs once, under the class lock in initialize; the cleanup task is queued on WorkerHandler
     * as soon as the database helper exists.
     */
    private EventCache() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleClean();
    }

    /**
     * 供外部任务访问数据库帮助类
     */
    public static DatabaseHelper getDbHelper(EventCache cache) {
        return cache.dbHelper;
    }

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 156));
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 194));
        // Registers the shared receiver on the given context each time initialize runs, including
        // when the instance already exists.
        context.registerReceiver(receiver, filter);
    }

    /**
     * On first use, builds the instance with the application context; initialize passes that
     * context only to receiver registration, since the constructor takes its own context from
     * AppContext.
     */
    public static EventCache getInstance() {
        if (instance == null) {
            initialize(AppContext.getApplicationContext());
        }
        return instance;
    }

    public static void initialize(Context context) {
        // Double-checked locking: the outer test skips the lock once the instance is built, and
        // the inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * 保存待上报打点事件
     *
     * @param event 待分发打点事件
     */
    public synchronized void enqueue(OneTrackEvent event) {
        // No database work happens on the caller's thread; the write happens later, when
        // WorkerHandler runs EventSaveTask.
        WorkerHandler.post(new EventSaveTask(this, event));
    }

    /**
     * 供外部任务写入打点事件
     */
    public static void saveEvent(EventCache cache, OneTrackEvent event) {
        cache.insertRecord(event);
    }

    private void insertRecord(OneTrackEvent event) {
        // Holding the helper's lock keeps this insert from interleaving with deleteEvents, which
        // takes the same lock.
        synchronized (dbHelper) {
            // Invalid events are logged with their trace id and never stored.
            if (!event.isValid()) {
                Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 159),
                        HexDecryptUtils.decrypt(new byte[]{}, 191) + event.getTraceId());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), event.getEventName());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 224), event.getEventId());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), event.getTraceId());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 238), event.getType());
            // Stores the insert time in milliseconds next to the event's name, ids and type.
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), System.currentTimeMillis());

            byte[] encryptBytes = encrypt(event.getPayload().toString());
            // The check runs after encryption, so the limit applies to the stored blob, not the
            // raw JSON; an oversize event is logged and dropped without a row.
            if (encryptBytes.length > MAX_BLOB_SIZE) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 51),
                        Base64DecryptUtils.decrypt(new byte[]{}, 239));
                return;
            }
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 65), encryptBytes);
            long id = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 98), null, values);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 155),
                    HexDecryptUtils.decrypt(new byte[]{}, 237) + id);
            // insert returns -1 on failure, and then neither the timestamp nor the Config flag is
            // touched.
            if (id != -1) {
                if (Logger.debugEnabled) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 39),
                            Base64DecryptUtils.decrypt(new byte[]{}, 227) + count());
                }
                long time = System.currentTimeMillis();
                // Only an event whose trace id equals one fixed string records the insert time in
                // preferences.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 216).equals(event.getTraceId())) {
                    PreferenceUtils.saveTimestamp(time);
                }
                // Clears the inited flag after each stored event; deleteEvents sets it back to
                // true only when the table is empty afterwards.
                Config.setInited(false);
            }
        }
    }

    /**
     * 查询存量上报打点事件，并封装成EventBatch结构
     *
     * @param maxPriority 最大优先级
     * @return EventBatch | null
     */
    public EventBatch queryEvents(int maxPriority) {
        Cursor cursor = null;
        String eventJson;
        long id = -1;

        JSONArray jsonArray = new JSONArray();
        ArrayList<Long> ids = new ArrayList<Long>();
        try {
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            // Reads every row and column with only an ordering argument; the batch limits are
            // applied while iterating, not in SQL.
            cursor = readableDatabase.query(HexDecryptUtils.decrypt(new byte[]{}, 155), null, null, null, null, null,
                    Base64DecryptUtils.decrypt(new byte[]{}, 114));

            int nameIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 195));
            int idIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 252));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 141));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 93));
            int priorityIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 84));
            int contentIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 161));
            int sizeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 217));

            boolean isFirstLine = true;
            int length = 0;

            int batchSize = 0;

            // 遍历缓存的事件并合并成一个打点包
            while (cursor.moveToNext()) {
                id = cursor.getLong(idIndex);
                cursor.getLong(sizeIndex);
                cursor.getString(nameIndex);
                eventJson = null;
                byte[] bytes = cursor.getBlob(contentIndex);
                if (bytes != null) {
                    eventJson = decrypt(bytes);
                }
                // Only the first row's priority gates the batch. If it is above maxPriority, null
                // is returned, and the finally block still closes the cursor; later rows are added
                // whatever their priority.
                if (isFirstLine) {
                    isFirstLine = false;
                    int priority = cursor.getInt(priorityIndex);
                    boolean isQueueHead = priority <= maxPriority;
                    if (!isQueueHead) {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 220),
                                HexDecryptUtils.decrypt(new byte[]{}, 133) + maxPriority
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 0) + priority);
                        return null;
                    }
                }
                JSONObject jsonObject = new JSONObject(eventJson);
                try {
                    jsonArray.put(jsonObject);
                    ids.add(id);
                    batchSize++;
                } catch (Exception e) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 250),
                            HexDecryptUtils.decrypt(new byte[]{}, 94), e);
                }
                // length counts characters of decrypted JSON. For example, rows of 100000 chars
                // give totals of 100000, 200000, 300000 and then 400000, which passes 307200 and
                // ends the batch with four events.
                length += eventJson.length();
                if (length >= MAX_BATCH_LENGTH) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 147),
                            Base64DecryptUtils.decrypt(new byte[]{}, 90) + length);
                    break;
                }
            }

            // If no row was added, ids stays empty and the method falls through to return null.
            if (ids.size() > 0) {
                boolean isLast;
                // After a break the cursor sits on the last added row, so moveToNext peeks at the
                // following one; after the loop ends naturally, isAfterLast is already true.
                // isLast is true when no row follows or when the next row's priority is above
                // maxPriority.
                if (cursor.isAfterLast() || !cursor.moveToNext()) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 86),
                            HexDecryptUtils.decrypt(new byte[]{}, 129));
                    isLast = true;
                } else {
                    int priority = cursor.getInt(priorityIndex);
                    isLast = priority > maxPriority;
                }
                return new EventBatch(jsonArray, batchSize, ids, isLast);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    HexDecryptUtils.decrypt(new byte[]{}, 194), e);
            deleteAll();
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 181), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Deletes every row, with no where clause and without taking the helper lock; failures are
     * printed and swallowed.
     */
    private void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 209), null, null);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 85),
                    Base64DecryptUtils.decrypt(new byte[]{}, 255));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows on the readable database; insertRecord calls it, while holding the helper lock,
     * only when debug logging is on.
     */
    public long count() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 44));
    }

    /**
     * 根据事件itemID删除已摘要的打点事件
     *
     * @param ids 事件itemID ArrayList
     * @return int 删除数目
     */
    public int deleteEvents(ArrayList<Long> ids) {
        int rc = 0;
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            StringBuilder query = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Capacity estimate from the first id's length plus one separator char per id: for
                // ids 1234, 5678 and 9012 it is 16 + 5 * 3 = 31.
                int guess = 16 + (ids.get(0).toString().length() + 1) * ids.size();
                query = new StringBuilder(guess);
                query.append(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                query.append(HexDecryptUtils.decrypt(new byte[]{}, 35));
                query.append(ids.get(0));
                // Only ids after the first get a separator, so n ids produce n - 1 separators
                // between the fixed prefix and suffix.
                for (int i = 1; i < ids.size(); i++) {
                    query.append(HexDecryptUtils.decrypt(new byte[]{}, 14)).append(ids.get(i));
                }
                query.append(HexDecryptUtils.decrypt(new byte[]{}, 26));
                rc = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 39), query.toString(), null);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 149),
                        HexDecryptUtils.decrypt(new byte[]{}, 21) + rc);
                // The count is taken through the singleton after the delete, so the flag reflects
                // the rows that remain; any exception returns 0, even if the delete already ran.
                long count = getInstance().count();
                Config.setInited(count == 0);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 34),
                        Base64DecryptUtils.decrypt(new byte[]{}, 230) + count);
                return rc;
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 53),
                        Base64DecryptUtils.decrypt(new byte[]{}, 207) + e);
            }
            return 0;
        }
    }

    /**
     * 启动事件清洗定时任务
     */
    public void scheduleClean() {
        WorkerHandler.post(new ExpiredEventCleanupTask(this));
    }

    /**
     * Turns Codec's key bytes into hex text, then converts both key and data with the default
     * charset before AES; decrypt builds the same key, so each reverses the other.
     */
    public static byte[] encrypt(String data) {
        String key = DigestUtils.toHexString(Codec.getKey(), true);
        byte[] dataBytes = data.getBytes();
        byte[] keyBytes = key.getBytes();
        return CipherUtils.encryptAes(dataBytes, keyBytes);
    }

    /**
     * Decodes the decrypted bytes with the default charset, matching the getBytes call in encrypt.
     */
    public static String decrypt(byte[] data) {
        String key = DigestUtils.toHexString(Codec.getKey(), true);
        byte[] keyBytes = key.getBytes();
        byte[] decryptedBytes = CipherUtils.decryptAes(data, keyBytes);
        return new String(decryptedBytes);
    }

    /**
     * Opens the cache database at version 1, and on first creation runs one SQL statement to build
     * its table.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public final static String COLUMN_ID = null;
        public final static String COLUMN_DATA = null;
        public final static String COLUMN_FLAG = null;
        public final static String COLUMN_PRIORITY = null;
        public final static String COLUMN_TIMESTAMP = null;
        public final static String COLUMN_SIZE = null;
        public final static String COLUMN_CONTENT = null;
        public final static String COLUMN_STATUS = null;
        public final static String COLUMN_EXTRA = null;
        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        public DatabaseHelper(Context context) {
            // The database name comes from the decrypt call passed here, not from DATABASE_NAME.
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 23), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Called only when the database file is first created, so later schema changes would
            // not reach existing installs through this method.
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 15));
        }

        /**
         * Leaves the schema as it is on any version change.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
