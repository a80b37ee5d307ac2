/*
 * Reads the per-page counters, timestamp and flag that are kept in KvStore. It also forwards
 * whitelist, listener and event calls to the shared TrackerCore instance. Like TrackerCore, it
 * keeps one lazily created static instance.
 */
package app.ads.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.cache.asset.loader.KvStore;

public class TrackerPrefs {

    public static TrackerPrefs instance = null;

    public static TrackerPrefs getInstance() {
        if (instance == null) {
            instance = new TrackerPrefs();
        }
        return instance;
    }

    public int getCount(String pageName) {
        // Returns 0 when nothing is stored under the key.
        return KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 220) + pageName, 0);
    }

    public int getTotalCount(String pageName) {
        return KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 95) + pageName, 0);
    }

    public long getTimestamp(String pageName) {
        // Returns -1 when no value is stored under the key.
        return KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 249) + pageName, -1L);
    }

    public boolean getFlag(String pageName) {
        return KvStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 105) + pageName, false);
    }

    public void setPendingList(ArrayList<String> list) {
        // TrackerCore.setWhitelist ignores a null or empty list.
        TrackerCore.getInstance().setWhitelist(list);
    }

    public void dispatch(String name, HashMap<String, String> map) {
        TrackerCore.getInstance().handleEvent(name, map);
    }

    public void setListener(EventListener listener) {
        TrackerCore.getInstance().setListener(listener);
    }

    /**
     * Called synchronously by TrackerCore.handleEvent, on the dispatching thread, for events that
     * pass its name and whitelist checks.
     */
    public interface EventListener {

        public void onEvent(String eventName, HashMap<String, String> map);
    }
}
