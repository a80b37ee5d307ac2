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
        JSONArray optJSONArray = this.data.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 40));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                String optString = optJSONObject == null ? "" : optJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 193));
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 53) + optString);
                if (!TextUtils.isEmpty(optString)) {
                    int optInt = optJSONObject == null ? 0 : optJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 61));
                    int extraInt = ConfigManager.getInstance().getExtraInt(optString);
                    boolean needsRefresh = ConfigFetcher.needsRefresh(optString);
                    boolean containsKey = ConfigFetcher.getFlags().containsKey(optString) && ConfigFetcher.getFlags().get(optString).booleanValue();
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 18) + extraInt + HexDecryptUtils.decrypt(new byte[]{}, 232) + optInt + Base64DecryptUtils.decrypt(new byte[]{}, 235) + needsRefresh + HexDecryptUtils.decrypt(new byte[]{}, 27) + containsKey);
                    if (optInt > 0 && optInt > extraInt && needsRefresh && !containsKey) {
                        Message obtain = Message.obtain();
                        obtain.what = 0;
                        obtain.obj = optString;
                        // random delay of up to 30 minutes
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 156) + random + Base64DecryptUtils.decrypt(new byte[]{}, 80));
                        ConfigFetcher.getHandler().sendMessageDelayed(obtain, random);
                        ConfigFetcher.getFlags().put(optString, true);
                    }
                }
            }
        }
    }
}
