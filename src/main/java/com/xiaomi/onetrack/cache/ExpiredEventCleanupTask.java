/*
 * Runnable that deletes rows matching a stored condition, bound to a cut-off timestamp, from a
 * table in EventCache's database. It then counts the remaining events and reports whether none
 * remain through Config.setInited. All of this runs while holding the lock on the store's database
 * helper.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.Config;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredEventCleanupTask implements Runnable {
    public final EventCache store;

    public ExpiredEventCleanupTask(EventCache store) {
        this.store = store;
    }

    @Override
    public void run() {
        Cursor cursor = null;

        // Other code that locks the same helper object cannot touch the database while the query,
        // delete and count run.
        synchronized (EventCache.getDbHelper(store)) {
            try {
                SQLiteDatabase db = EventCache.getDbHelper(store).getWritableDatabase();
                // Cut-off: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient, so a negative day rolls back into the previous year. For
                // example, day 3 minus 7 becomes a day in late December. Milliseconds are not
                // zeroed, so the cut-off keeps the current millisecond part.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long timestamp = calendar.getTimeInMillis();
                String discardCondition = Base64DecryptUtils.decrypt(new byte[]{}, 185);
                String[] args = { Long.toString(timestamp) };

                // The query only checks whether any row matches before deleting. Its rows are
                // never read.
                cursor = db.query(
                        HexDecryptUtils.decrypt(new byte[]{}, 218),
                        new String[0],
                        discardCondition,
                        args,
                        null,
                        null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 217)
                );

                // The delete is skipped when nothing matches. When it runs, its return value is
                // the number of rows removed, which is logged.
                if (cursor.getCount() != 0) {
                    int totalRemoved = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 216), discardCondition, args);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{105, 31, 122, 20, 96, 45, 76, 34, 67, 36, 65, 51}, 44),
                            Base64DecryptUtils.decrypt(new byte[]{}, 123) + totalRemoved);
                }

                long totalRemaining = EventCache.getInstance().count();
                // Passes true exactly when the count of remaining events is zero.
                Config.setInited(totalRemaining == 0);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 37) + totalRemaining);
            } catch (Exception e) {
                // Any error is logged as a warning and not rethrown. The finally block still
                // closes the cursor.
                Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 211) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
