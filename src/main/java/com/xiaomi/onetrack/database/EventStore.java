/*
 * Keeps event records in a local SQLite table and hands them out in batches for upload. A lazily
 * created singleton owns one DatabaseHelper, and that helper object is also the monitor that
 * serializes inserts, queries, deletions and per-id updates. Creating the store posts an
 * ExpiredDataCleaner to the background handler. Events enter through addEventAsync, which posts an
 * AddEventTask, or through insertEvent. queryEvents returns up to 100 rows whose retry delay has
 * passed as a PendingBatch, and callers then remove rows with deleteByIds or run per-row
 * statements with markSent.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.Config;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.upload.PendingBatch;
import com.xiaomi.onetrack.worker.BackgroundHandler;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class EventStore {
    private static final String DB_TAG = null;
    private static final int MAX_AGE = 300;
    private static final int MAX_DB_SIZE = 204800;
    /**
     * Retry level at or above which isDue never returns true; deleteExpired also binds it as the
     * only argument of its selection.
     */
    private static final int MAX_LEVEL = 4;
    /**
     * Upper bound on how many records one queryEvents call puts into a batch.
     */
    private static final int MAX_QUERY_COUNT = 100;
    private static final int MAX_RETRY = 7;
    private static final String TAG = null;
    /**
     * Set once by init under the class lock and never reset, so every caller of getInstance shares
     * this store.
     */
    private static EventStore instance;
    /**
     * Besides opening the database, this object is the lock taken by every reading or writing
     * method, so no two of them run their database work at the same time.
     */
    private final DatabaseHelper dbHelper;

    /**
     * The cleaner is posted as soon as the helper exists, so it runs on the background handler
     * while the first caller already holds the instance.
     */
    private EventStore() {
        Context ctx = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(ctx);
        scheduleInit();
    }

    /**
     * Static bridge to the private insert, for code that holds a store reference; returns the new
     * row id or -1.
     */
    public static long insertEvent(EventStore store, EventRecord event) {
        return store.insert(event);
    }

    /**
     * Deleting with a null where clause removes every row of the table; any exception is printed
     * and swallowed, so the caller cannot tell whether clearing worked.
     */
    private void clear() {
        try {
            this.dbHelper.getWritableDatabase().delete(HexDecryptUtils.decrypt(new byte[]{}, 192), null, null);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 189));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every row in the query's sort order but collects only rows that isDue accepts. Rows
     * that are not yet due are skipped and the walk continues past them. The walk stops after
     * MAX_QUERY_COUNT collected records. A null return means the read failed, so callers must
     * check for it.
     */
    public PendingBatch queryEvents() {
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                // No selection or projection is given, so all columns of all rows come back and
                // the due check is done in Java rather than in SQL.
                cursor = this.dbHelper.getReadableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 231), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 17));
                int idIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 7));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 166));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 2));
                int timeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 226));
                int dataIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 2));
                int retryIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 29));
                ArrayList records = new ArrayList();
                long currentTimeMillis = System.currentTimeMillis();
                int count = 0;
                // Example: if 150 rows are all due, the loop breaks on the 100th, leaving the
                // cursor on that row rather than past the end.
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryIndex);
                    long timestamp = cursor.getLong(timeIndex);
                    if (isDue(currentTimeMillis, timestamp, retryCount)) {
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setData(cursor.getString(dataIndex));
                        eventRecord.setId(cursor.getInt(idIndex));
                        eventRecord.setTimestamp(timestamp);
                        eventRecord.setRetryCount(retryCount);
                        records.add(eventRecord);
                        count++;
                        // count always equals records.size(), so the batch's count and its list
                        // agree.
                        if (count >= MAX_QUERY_COUNT) {
                            break;
                        }
                    }
                }
                // true when every row of the table has been read
                boolean allRead = true;
                // With no due rows, allRead stays true even though nothing was collected.
                if (records.size() > 0) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{112, 20, 89, 54, 88, 49, 69, 42, 88, 21, 116, 26, 123, 28, 121, 11}, 49), HexDecryptUtils.decrypt(new byte[]{}, 113) + records.size());
                    // isAfterLast is true only when moveToNext returned false, that is, when the
                    // loop ran out of rows instead of hitting the break.
                    if (!cursor.isAfterLast()) {
                        allRead = false;
                    } else {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 5));
                    }
                }
                return new PendingBatch(count, records, allRead);
            } catch (SQLiteBlobTooBigException e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 116), e);
                clear();
                return null;
            } catch (Exception e2) {
                // Any other failure leaves the table untouched and also returns null.
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 32), "", e2);
                return null;
            } finally {
                // Runs on every path, including the returns inside the try and catch blocks, so
                // the cursor is never left open.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Each call posts another cleaner; the constructor calls it once.
     */
    public void scheduleInit() {
        BackgroundHandler.post(new ExpiredDataCleaner(this));
    }

    /**
     * Checks with a query whether any row matches the selection, and deletes with that same
     * selection and argument only if one does. Failures are logged at info level and otherwise
     * ignored.
     */
    public void deleteExpired() {
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 143);
                String[] selectionArgs = {Long.toString(MAX_LEVEL)};
                // The empty projection means only the row count of the result is used.
                cursor = writableDatabase.query(Base64DecryptUtils.decrypt(new byte[]{}, 178), new String[]{}, selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 78));
                // Skips the delete, and its log line, when no row matches.
                if (cursor.getCount() != 0) {
                    int deleted = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 220), selection, selectionArgs);
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 60) + deleted);
                }
                // getCount runs a separate count query, so it is only paid for when debug logging
                // is on.
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 175) + getCount());
                }
            } catch (Exception e) {
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 60) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the table's current row count through DatabaseUtils.queryNumEntries; it does not
     * take the helper lock itself, but most callers here already hold it.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), HexDecryptUtils.decrypt(new byte[]{}, 222));
    }

    public static DatabaseHelper getHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Lazily creates the store from AppContext's context on first use.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked creation: the outer null test avoids locking once the instance exists, and
     * the inner test stops two threads that both passed the outer test from building two stores.
     */
    public static void init(Context ctx) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * The insert happens later on the background handler, and nothing is returned. If posting
     * throws, the Throwable is logged and the event is dropped.
     */
    public void addEventAsync(EventPayload payload) {
        try {
            BackgroundHandler.post(new AddEventTask(this, payload));
        } catch (Throwable throwable) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 167) + throwable.getMessage());
        }
    }

    /**
     * Returns -1 without touching the database when the record fails isValid. Otherwise it writes
     * five record fields as one row. SQLiteDatabase.insert also returns -1 on failure, and any
     * Throwable is mapped to -1, so callers see one failure value.
     */
    private long insert(EventRecord event) {
        long insert;
        synchronized (this.dbHelper) {
            try {
                if (!event.isValid()) {
                    Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 44) + event.getEventName());
                    insert = -1;
                } else {
                    SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 120), event.getAppId());
                    contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), event.getPackageName());
                    contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 124), event.getEventName());
                    contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 82), Long.valueOf(event.getTimestamp()));
                    contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 86), event.getData());
                    // The null second argument means no nullColumnHack is used.
                    insert = writableDatabase.insert(HexDecryptUtils.decrypt(new byte[]{}, 62), null, contentValues);
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 222) + insert);
                    if (Logger.debugEnabled) {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 108) + getCount());
                    }
                }
            } catch (Throwable throwable) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 101) + throwable.getMessage());
                return -1;
            }
        }
        return insert;
    }

    /**
     * Deletes every listed id with one statement whose where clause is built inline from the ids.
     * A null or empty list returns 0 before the database is opened.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (this.dbHelper) {
            if (ids == null) {
                return 0;
            }
            if (ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                // Capacity estimate: (digits of the first id plus one) per id, plus 16. For ids
                // 12, 345 and 7 that is (2+1)*3+16 = 25 characters; longer ids only make the
                // builder grow.
                StringBuilder sb = new StringBuilder(((Long.toString(ids.get(0).intValue()).length() + 1) * ids.size()) + 16);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 38)).append(HexDecryptUtils.decrypt(new byte[]{}, 108)).append(ids.get(0));
                int size = ids.size();
                for (int i = 1; i < size; i++) {
                    // One decoded piece is appended before each id after the first, so n ids get
                    // n-1 of them.
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 184)).append(ids.get(i));
                }
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 230));
                // The ids are written into the clause itself, so no selection arguments are
                // passed; the return value is the number of rows actually deleted.
                int deleted = writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 47), sb.toString(), null);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 5) + deleted);
                if (Logger.debugEnabled) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 108) + getCount());
                }
                return deleted;
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 15) + e);
                // A failure returns 0, the same as empty input, so callers cannot tell the two
                // apart.
                return 0;
            }
        }
    }

    /**
     * Runs one formatted statement per id inside a single transaction. The transaction commits
     * only if every statement succeeds; otherwise endTransaction is reached without
     * setTransactionSuccessful and all statements are rolled back. Null or empty input does
     * nothing.
     */
    public void markSent(ArrayList<Integer> ids) {
        synchronized (this.dbHelper) {
            try {
                SQLiteDatabase db = null;
                if (ids != null) {
                    if (ids.size() > 0) {
                        HexDecryptUtils.decrypt(new byte[]{}, 124);
                        try {
                            db = this.dbHelper.getWritableDatabase();
                            db.beginTransaction();
                            Iterator<Integer> it = ids.iterator();
                            while (it.hasNext()) {
                                // The format string receives four decoded arguments and then the
                                // current id, so each statement differs only in the id.
                                db.execSQL(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 199), it.next()));
                            }
                            // Must follow the last execSQL: endTransaction commits only if this
                            // mark was set.
                            db.setTransactionSuccessful();
                            if (db != null) {
                                try {
                                    // endTransaction must come before close so the transaction is
                                    // finished on the connection that opened it.
                                    db.endTransaction();
                                    db.close();
                                } catch (Exception e) {
                                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 251) + e.getMessage());
                                }
                            }
                        } catch (Exception e2) {
                            // Reached when a statement fails; cleanup then ends the transaction
                            // without the success mark, rolling back the statements already run.
                            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 102) + e2.getMessage());
                            if (db != null) {
                                try {
                                    db.endTransaction();
                                    db.close();
                                } catch (Exception e3) {
                                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 121) + e3.getMessage());
                                }
                            }
                        } catch (Throwable th) {
                            if (db != null) {
                                try {
                                    db.endTransaction();
                                    db.close();
                                } catch (Exception e4) {
                                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 253) + e4.getMessage());
                                }
                            }
                            // Non-Exception throwables are rethrown after cleanup and then logged
                            // by the outer catch.
                            throw th;
                        }
                    }
                }
            } catch (Throwable throwable) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 164) + throwable.getMessage());
            }
        }
    }

    // An event can be sent again once its retry delay has passed; after MAX_LEVEL retries it never is.
    public boolean isDue(long current, long generateTime, int level) {
        // Rows that have never been retried (level 0 or below) are always due.
        if (level <= 0) {
            return true;
        }
        if (level < MAX_LEVEL) {
            // Example: level 2 reads Config.getRetryDelay(1). With current 10000, generateTime
            // 4000 and a delay of 5000, the gap of 6000 is at least 5000, so the row is due.
            int delay = Config.getRetryDelay(level - 1);
            // Math.abs makes a generateTime later than current count by its distance too.
            if (Math.abs(current - generateTime) >= delay) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Opens the database at version 1 under a decoded name; onCreate runs one decoded statement
     * when the file is first created.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_COUNT = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_NAME = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_VALUE = null;
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = null;

        public DatabaseHelper(Context context) {
            // The null CursorFactory makes SQLiteOpenHelper use the default cursors.
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 199), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 30));
        }

        /**
         * Left empty, so raising DATABASE_VERSION calls this method without changing the existing
         * schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
