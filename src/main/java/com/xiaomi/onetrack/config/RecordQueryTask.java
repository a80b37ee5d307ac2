/*
 * Looks up one stored configuration row by event id and turns it into an EventRecord. It
 * implements Callable so the lookup can run on an executor, with call delegating to queryRecord.
 * queryRecord queries through ConfigManager's database helper, reads at most the first matching
 * row and closes the cursor on every path.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {
    public final String eventId;
    public final ConfigManager database;

    public RecordQueryTask(ConfigManager configManager, String eventId) {
        this.database = configManager;
        this.eventId = eventId;
    }

    /**
     * Returns null when no row matches or when any Exception is thrown during the query or JSON
     * parsing; only non-Exception throwables leave the method, after the cursor is closed.
     */
    public EventRecord queryRecord() throws Exception {
        Cursor cursor = null;
        EventRecord record = null;
        boolean failed = false;
        try {
            try {
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 20);
                cursor = ConfigManager.getDbHelper(database).getWritableDatabase().query(
                        Base64DecryptUtils.decrypt(new byte[]{}, 214),
                        null, selection, new String[]{eventId}, null, null, null);
                int columnKey = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 138));
                int columnExtra = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 177));
                int columnValue = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 29));
                int columnExpireTime = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 120));
                // Only the first row is read; further rows with the same id are ignored.
                if (cursor.moveToNext()) {
                    record = new EventRecord();
                    record.key = cursor.getString(columnKey);
                    String extras = cursor.getString(columnExtra);
                    // A null or empty extras column leaves extras null, and that null is still
                    // passed to readPercent.
                    if (!TextUtils.isEmpty(extras)) {
                        record.extras = new JSONObject(extras);
                    }
                    record.percent = ConfigManager.readPercent(record.extras);
                    record.value = cursor.getString(columnValue);
                    record.expireTime = cursor.getLong(columnExpireTime);
                }
            } catch (Exception e) {
                // failed marks this path so a later close failure is logged apart from the found
                // and not-found cases.
                failed = true;
                record = null;
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 238), e.getMessage());
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                            HexDecryptUtils.decrypt(new byte[]{}, 105));
                }
            }
            throw t;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // each outcome reports its own close failure
                if (failed) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 39),
                            HexDecryptUtils.decrypt(new byte[]{}, 179));
                } else if (record != null) {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 104),
                            Base64DecryptUtils.decrypt(new byte[]{}, 127));
                } else {
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 205),
                            Base64DecryptUtils.decrypt(new byte[]{}, 151));
                }
            }
        }
        return record;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
