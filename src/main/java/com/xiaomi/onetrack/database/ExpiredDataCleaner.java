/*
 * Deletes stored rows dated before local midnight seven days ago. It runs as a Runnable against an
 * EventStore: it locks the store's helper, computes the cutoff, queries with the decrypted
 * selection bound to that cutoff, and deletes with the same selection only if rows matched.
 * Exceptions are logged, and the cursor is closed afterwards.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredDataCleaner implements Runnable {
    public final EventStore store;

    public ExpiredDataCleaner(EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        // Holding the helper's monitor serializes this cleanup with other code that synchronizes
        // on the same helper.
        synchronized (EventStore.getHelper(store)) {
            Cursor cursor = null;
            try {
                // 7 days ago
                SQLiteDatabase db = EventStore.getHelper(store).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so on day 3 of the year the value -4 rolls back
                // into late December of the previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                // clear hh,mm,ss
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long dateBefore = calendar.getTimeInMillis();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 87);
                String[] args = {Long.toString(dateBefore)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 64), new String[] {}, selection, args, null, null, HexDecryptUtils.decrypt(new byte[]{}, 183));
                // An empty result skips the delete and its log line.
                if (cursor.getCount() != 0) {
                    int deleteCount = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 231), selection, args);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{102, 2, 79, 32, 78, 39, 83, 60, 78, 3, 98, 12, 109, 10, 111, 29}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 125) + deleteCount);
                }
                if (Logger.debugEnabled) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 96) + store.getDebugInfo());
                }
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 133) + e);
            } finally {
                // The cursor stays null if the query threw, so this check avoids a second
                // exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
