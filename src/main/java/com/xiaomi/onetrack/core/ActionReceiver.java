/*
 * Listens for broadcasts and, when the action equals either of two strings from the decrypt
 * utilities, writes one of two messages to the debug log; ReceiverRegistrar registers the filter
 * that routes broadcasts here.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

/**
 * 监听已注册的广播Action，并记录日志。
 */
public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 39)) || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 37))) {

            // The message depends on a third decrypted string; any matching action unequal to it
            // gets the second message.
            String log = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 137))
                    ? HexDecryptUtils.decrypt(new byte[]{}, 9)
                    : HexDecryptUtils.decrypt(new byte[]{}, 253);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 43), log);

        }

    }
}
