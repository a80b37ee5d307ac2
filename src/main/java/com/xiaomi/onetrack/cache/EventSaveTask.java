/*
 * Runnable that prepares an event payload, inserts it into EventStore, logs its trace id and
 * payload, then asks EventUploader to post an upload for the event's type without forcing it.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.util.Logger;

public class EventSaveTask implements Runnable {
    public final EventCache store;
    public final EventPayload event;

    public EventSaveTask(EventCache store, EventPayload event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // Runs before the insert so the stored event includes whatever prepareEvent sets on
            // it.
            EventCache.prepareEvent(store, event);
            EventStore.getInstance().insert(event);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 98)
                    + event.getTraceId() + Base64DecryptUtils.decrypt(new byte[]{}, 33) + event.getPayload().toString());
            int eventType = event.getType();
            EventUploader.getInstance().postUpload(eventType, false);
        } catch (Exception e) {
            // An exception at any step skips the steps after it. For example, a failed insert
            // means no upload request is posted.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 44), e);
        }
    }
}
