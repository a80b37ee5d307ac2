/*
 * Goes through each entry in the data's config array and decides whether to schedule a refresh for
 * that config key. If so, it posts a message carrying the key to ConfigFetcher's handler after a
 * random delay. A key qualifies only when its incoming value is positive and larger than
 * ConfigManager's stored value, ConfigFetcher reports that it needs a refresh, and no refresh is
 * already flagged. The flag map shared with ConfigFetcher then marks the key as pending.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RetrySendTask implements Runnable {

    public final JSONObject data;

    public RetrySendTask(JSONObject jSONObject) {
        this.data = jSONObject;
    }

    @Override
    public void run() {
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 170));
        // A missing array means nothing is scheduled.
        JSONArray configs = this.data.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 40));
        if (configs != null) {
            for (int i = 0; i < configs.length(); i++) {
                JSONObject config = configs.optJSONObject(i);
                // Null entries get an empty key and are skipped by the check below.
                String configKey = config == null ? "" : config.optString(HexDecryptUtils.decrypt(new byte[]{}, 193));
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 53) + configKey);
                if (!TextUtils.isEmpty(configKey)) {
                    int optInt = config == null ? 0 : config.optInt(HexDecryptUtils.decrypt(new byte[]{}, 61));
                    int extraInt = ConfigManager.getInstance().getExtraInt(configKey);
                    boolean needsRefresh = ConfigFetcher.needsRefresh(configKey);
                    // A key absent from the flag map counts as not pending.
                    boolean pending = ConfigFetcher.getFlags().containsKey(configKey) && ConfigFetcher.getFlags().get(configKey).booleanValue();
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 18) + extraInt + HexDecryptUtils.decrypt(new byte[]{}, 232) + optInt + Base64DecryptUtils.decrypt(new byte[]{}, 235) + needsRefresh + HexDecryptUtils.decrypt(new byte[]{}, 27) + pending);
                    // Example: an incoming 5 against a stored 3 schedules a refresh; 3 against 3
                    // does not.
                    if (optInt > 0 && optInt > extraInt && needsRefresh && !pending) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = configKey;
                        // random delay of up to 30 minutes
                        long random = (long) (Math.random() * 1800000.0d);
                        // The delay lies between 0 and 1,799,999, and sendMessageDelayed reads it
                        // as milliseconds.
                        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 156) + random + Base64DecryptUtils.decrypt(new byte[]{}, 80));
                        ConfigFetcher.getHandler().sendMessageDelayed(msg, random);
                        // The key is flagged right after posting, so later runs skip it while the
                        // message waits.
                        ConfigFetcher.getFlags().put(configKey, true);
                    }
                }
            }
        }
    }
}
