/*
 * Keeps per-name and per-page counters in KvStore for incoming events, and can pass those events
 * to a registered listener. handleEvent acts only when the name equals one decrypted constant and
 * params is non-null. It then bumps a counter keyed by the params' name entry, may bump a page
 * counter, and calls the listener if the whitelist holds the name. The setters ignore null or
 * empty input, so an earlier value stays in place.
 */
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

    /**
     * Lazily creates one static instance; the creation is not synchronized.
     */
    public static TrackerCore getInstance() {
        if (instance == null) {
            instance = new TrackerCore();
        }
        return instance;
    }

    public void handleEvent(String name, HashMap<String, String> params) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 195) + name + HexDecryptUtils.decrypt(new byte[]{}, 158) + params);
        // The non-null check matters because countEvent and countPageView call params.get without
        // checking for null.
        if (HexDecryptUtils.decrypt(new byte[]{}, 7).equals(name) && (params != null)) {
            countEvent(params);
            countPageView(params);

            // By this point name already equals the decrypted constant, so the listener fires only
            // if the whitelist contains that constant.
            if (whitelist != null && whitelist.contains(name) && listener != null) {
                listener.onEvent(name, params);
            }
        }
    }

    public void setWhitelist(ArrayList<String> list) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 151) + list);
        // A null or empty list leaves the previous whitelist in place, so this method cannot clear
        // it.
        if (list != null && list.size() > 0) {
            whitelist = list;
        }
    }

    public void setListener(TrackerPrefs.EventListener listener) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 100) + listener);
        // A null listener is ignored, so a listener set earlier is kept.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public final void countEvent(HashMap<String, String> params) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 234) + params);
        String name = params.get(HexDecryptUtils.decrypt(new byte[]{}, 141));
        // If params has no such entry, name is null and string concatenation makes the key end in
        // the text null.
        String key = HexDecryptUtils.decrypt(new byte[]{}, 71) + name;
        int count = KvStore.getInt(key, 0);
        // A key not yet stored reads as 0, so the first event stores 1.
        count += 1;
        KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 78) + name, count);
    }

    public final void countPageView(HashMap<String, String> params) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 43) + params);
        String pageName = params.get(HexDecryptUtils.decrypt(new byte[]{}, 105));
        String from = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        // The page counter moves only when from is non-empty and differs from one decrypted value.
        // For example, a null or empty from leaves every counter unchanged.
        if (!TextUtils.isEmpty(from) && !HexDecryptUtils.decrypt(new byte[]{}, 160).equals(from)) {
            String key = HexDecryptUtils.decrypt(new byte[]{}, 89) + pageName;
            int count = KvStore.getInt(key, 0);
            count += 1;
            KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 121) + pageName, count);
        }
    }
}
