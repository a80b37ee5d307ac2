/*
 * Runnable that handles a broadcast Intent: for either of two actions it asks EventUploader to
 * post an upload for a chosen event type, then asks UploadScheduler for an upload. Any other
 * action does nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.upload.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

public class IntentActionTask implements Runnable {
    public final EventDispatcher owner;
    public final Intent intent;

    public IntentActionTask(EventDispatcher owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 29)) || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 11));
            // The type is 0 when the action equals the string tested here and 2 otherwise. This
            // test is separate from the two matches above.
            int eventType = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 171)) ? 0 : 2;
            EventUploader.getInstance().postUpload(eventType, false);
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
