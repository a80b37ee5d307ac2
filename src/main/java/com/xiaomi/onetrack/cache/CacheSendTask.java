/*
 * Runnable queued by CacheFileManager.uploadCached that passes today's cached key/value entries to
 * an EventCallback, then deletes every cache file.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

import org.json.JSONObject;

public final class CacheSendTask implements Runnable {
    public final EventCallback callback;

    public CacheSendTask(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Holding the class lock across the read, the callbacks and the deletion keeps an
            // append from landing between them. Such an append would otherwise be deleted without
            // being sent.
            synchronized (CacheFileManager.class) {
                List<JSONObject> items = CacheFileManager.readCachedEntries();
                if (items != null && items.size() > 0) {
                    for (JSONObject item : items) {
                        String key = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 203));
                        String value = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 196));
                        callback.onEvent(key, value);
                    }
                }
                // Reached only if every callback returns without throwing. If one throws, the
                // files remain for a later attempt.
                CacheFileManager.cleanupFiles(true);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    HexDecryptUtils.decrypt(new byte[]{}, 89) + e.toString());
        }
        // Sits outside the try so that sending is cleared after a failure too, which lets
        // uploadCached start again.
        CacheFileManager.setSending(false);
    }
}
