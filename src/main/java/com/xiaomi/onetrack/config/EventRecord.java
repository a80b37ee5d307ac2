/*
 * Mutable holder for one stored event configuration row, filled by RecordQueryTask; toString joins
 * the fields for log output.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class EventRecord {
    public String key;
    /**
     * Derived from extras by ConfigManager.readPercent, not read from its own column.
     */
    public long percent;
    public JSONObject extras;
    public long expireTime;
    public String value;

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 240)
                + key + '\''
                + Base64DecryptUtils.decrypt(new byte[]{}, 170) +
                percent
                + Base64DecryptUtils.decrypt(new byte[]{}, 78) + expireTime
                + HexDecryptUtils.decrypt(new byte[]{}, 134) + value + '\''
                + HexDecryptUtils.decrypt(new byte[]{}, 21) + extras + '\'' +
                '}';
    }
}
