/*
 * Rebuilds an event record from stored strings: the constructor sets name, ids and creation time,
 * parses the payload string into JSON and reads the type from ConfigManager for that event and
 * package.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

/**
 * 由事件名、事件ID、追踪ID及JSON字符串形式的Payload构造的事件数据
 */
public class CachedEvent extends EventPayload {
    private static final String TAG = null;

    public CachedEvent(String eventName, String eventId, String packageName, String payload) {
        try {
            setEventName(eventName);
            // The package name is stored as the trace id.
            setTraceId(packageName);
            setEventId(eventId);
            setCreateTime(System.currentTimeMillis());
            setPayload(new JSONObject(payload));
            setType(ConfigManager.getInstance().getInt(eventName, packageName, Base64DecryptUtils.decrypt(new byte[]{}, 98), 1));
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 201) + e.toString());
        }
    }
}
