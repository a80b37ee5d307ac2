/*
 * Background task that deletes the rows matching one event id from the config store's database,
 * reached through ConfigManager.getDbHelper.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteRecordTask implements Runnable {
    public final ConfigManager manager;
    public final String eventId;

    public DeleteRecordTask(ConfigManager configManager, String eventId) {
        this.manager = configManager;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            // eventId is passed as the only bound selection argument, not pasted into the SQL
            // text.
            ConfigManager.getDbHelper(this.manager).getWritableDatabase().delete(HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 31), new String[]{this.eventId});
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the worker thread keeps running and the
            // rows simply remain.
            e.printStackTrace();
        }
    }
}
