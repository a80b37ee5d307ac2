/*
 * Runnable that takes a list of events captured at construction and hands it to
 * ConfigManager.saveEntriesFor on whatever thread runs it, logging the list first when debug
 * logging is on.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class BatchInsertTask implements Runnable {
    public final ArrayList events;
    public final ConfigManager manager;

    public BatchInsertTask(ConfigManager configManager, ArrayList events) {
        this.manager = configManager;
        this.events = events;
    }

    @Override
    public void run() {
        // Checking debugEnabled first means the log text, including the list's string form, is
        // only built when debugging is on.
        if (Logger.debugEnabled) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 104) + this.events);
        }
        ConfigManager.saveEntriesFor(this.manager, this.events);
    }
}
