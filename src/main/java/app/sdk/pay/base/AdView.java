/*
 * Keeps order ids in the pay_orders preferences as one string set per list key. saveOrder and
 * confirmOrder add and remove ids, and hasOrder and queryOrder look them up. markPaid removes an
 * id, then tells every registered callback that the order was paid. Methods that change a set hold
 * the instance lock, so concurrent updates of one set do not lose ids.
 */
package app.sdk.pay.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.model.data.DeviceInfo;
import app.model.data.ResponseData;
import app.model.store.ResultListener;

// The store of paid orders, by list key; hands each order marked paid on to the consume callbacks
public class AdView {
    private static final AdView INSTANCE = new AdView();
    /**
     * Each callback is kept once, in registration order, and none is ever removed.
     */
    private final List<AdSdkCallback> callbacks = new ArrayList<>();
    private volatile boolean busy;

    public interface AdSdkCallback {
        void onConsume(ResponseData responseData, DeviceInfo deviceInfo);
    }

    public static AdView getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SdkLifecycleProxy.getInstance().getContext().getSharedPreferences("pay_orders", Context.MODE_PRIVATE);
    }

    public synchronized void registerCallback(AdSdkCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public synchronized void saveOrder(String key, String orderId) {
        // The set from getStringSet must not be changed in place, so a copy is edited and written
        // back.
        Set<String> orders = new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
        orders.add(orderId);
        prefs().edit().putStringSet(key, orders).apply();
    }

    public synchronized boolean hasOrder(String key, String orderId) {
        return prefs().getStringSet(key, new HashSet<String>()).contains(orderId);
    }

    public synchronized void markPaid(String key, String orderId) {
        confirmOrder(key, orderId);
        // The response names the order, carries the list key as its path, and is marked loaded.
        ResponseData data = new ResponseData.Builder().withName(orderId).withPath(key).withLoaded(true).build();
        DeviceInfo record = new DeviceInfo(orderId);
        // A copy of the list is iterated, so a callback may register another one without
        // disturbing the loop.
        for (AdSdkCallback callback : new ArrayList<>(callbacks)) {
            callback.onConsume(data, record);
        }
    }

    // Answers whether the order is held under any list key, and under which
    public void queryOrder(String orderId, ResultListener listener) {
        busy = true;
        ResponseData.Builder builder = new ResponseData.Builder().withName(orderId);
        synchronized (this) {
            for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
                if (entry.getValue() instanceof Set && ((Set<?>) entry.getValue()).contains(orderId)) {
                    // If several keys hold the id, the last one met wins, and getAll gives no set
                    // order. If none does, loaded stays unset.
                    builder.withPath(entry.getKey()).withLoaded(true);
                }
            }
        }
        // busy is true only during the scan. The listener is called after it, outside the lock.
        busy = false;
        listener.onResult(builder.build(), new DeviceInfo(orderId));
    }

    public synchronized void confirmOrder(String key, String orderId) {
        Set<String> orders = new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
        orders.remove(orderId);
        prefs().edit().putStringSet(key, orders).apply();
    }
}
