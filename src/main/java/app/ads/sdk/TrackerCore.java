package app.ads.sdk;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.cache.asset.loader.Logger;
import app.cache.asset.loader.KvStore;

public class TrackerCore {

    public static TrackerCore instance = null;
    public TrackerPrefs.EventListener listener;
    public ArrayList<String> whitelist;

    public static TrackerCore getInstance() {
        if (instance == null) {
            instance = new TrackerCore();
        }
        return instance;
    }

    public void handleEvent(String name, HashMap<String, String> params) {
        String paramsLog = HexDecryptUtils.decrypt(new byte[]{}, 195) + name + HexDecryptUtils.decrypt(new byte[]{}, 158) + params;
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 125), paramsLog);
        if (HexDecryptUtils.decrypt(new byte[]{}, 7).equals(name) && (params != null)) {
            countEvent(params);
            countPageView(params);

            if (whitelist != null && whitelist.contains(name) && listener != null) {
                listener.onEvent(name, params);
            }
        }
    }

    public void setWhitelist(ArrayList<String> list) {
        String paramsLog = Base64DecryptUtils.decrypt(new byte[]{}, 151) + list;
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 222), paramsLog);
        if (list != null && list.size() > 0) {
            whitelist = list;
        }
    }

    public void setListener(TrackerPrefs.EventListener l) {
        String paramsLog = Base64DecryptUtils.decrypt(new byte[]{}, 100) + l;
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 21), paramsLog);
        if (l != null) {
            listener = l;
        }
    }

    public final void countEvent(HashMap<String, String> params) {
        String paramsLog = Base64DecryptUtils.decrypt(new byte[]{}, 234) + params;
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 6), paramsLog);
        String name = params.get(HexDecryptUtils.decrypt(new byte[]{}, 141));
        String key = HexDecryptUtils.decrypt(new byte[]{}, 71) + name;
        int count = KvStore.getInt(key, 0);
        count += 1;
        KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 78) + name, count);
    }

    public final void countPageView(HashMap<String, String> params) {
        String paramsLog = Base64DecryptUtils.decrypt(new byte[]{}, 43) + params;
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 222), paramsLog);
        String pageName = params.get(HexDecryptUtils.decrypt(new byte[]{}, 105));
        String from = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        if (!TextUtils.isEmpty(from) && !HexDecryptUtils.decrypt(new byte[]{}, 160).equals(from)) {
            String key = HexDecryptUtils.decrypt(new byte[]{}, 89) + pageName;
            int count = KvStore.getInt(key, 0);
            count += 1;
            KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 121) + pageName, count);
        }
    }
}
