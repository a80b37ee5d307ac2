/*
 * Routes ad lifecycle events for an AdDataModel to handlers held in three public maps. AdCallback
 * handlers are found by model id first and then by name; AdEventListener handlers are found by
 * name only. Each notify method looks up a handler and calls one interface method on it, and does
 * nothing when no handler is found. renderAd drops the id entry after onRendered, so later events
 * for that model fall back to the name lookup. The shared instance comes from
 * Singleton.getInstance keyed on this class.
 */
package ad.agent.base;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.ads.nativead.view.AdViewBinder;
import app.core.task.exec.pool.cache.Singleton;
import app.cache.asset.loader.Logger;

/**
 * 调度器类
 */
public class HttpResponse extends Singleton {

    /**
     * Keyed by AdDataModel name; read by findListener and clearListener.
     */
    public final HashMap<String, AdEventListener> listenersByName = new HashMap<>();
    public final HashMap<String, AdCallback> callbacksByName = new HashMap<>();
    /**
     * Id entries take priority over callbacksByName in findCallback, and renderAd removes them.
     */
    public final HashMap<Integer, AdCallback> callbacksById = new HashMap<>();

    /**
     * 获取单例
     */
    public static HttpResponse getInstance() {
        // The cast relies on Singleton.getInstance returning an object of the class passed to it.
        return (HttpResponse) Singleton.getInstance(HttpResponse.class);
    }
    
    /**
     * 获取广告回调, 先按id查找, 再按名称查找
     *
     * @param dataModel 广告数据
     * @return 回调
     */
    public final AdCallback findCallback(AdDataModel dataModel) {
        AdCallback callback = null;
        if (dataModel != null) {
            // If the id key is present, its value is used even when it maps to null, and the name
            // is never consulted. Example: with id 5 mapped to A and name "x" mapped to B, a model
            // with id 5 and name "x" gets A; a model with id 6 and name "x" gets B.
            if (callbacksById.size() > 0 && callbacksById.containsKey(dataModel.getId())) {
                callback = callbacksById.get(dataModel.getId());
            } else if (callbacksByName.size() > 0 && !TextUtils.isEmpty(dataModel.getName())) {
                callback = callbacksByName.get(dataModel.getName());
            }
        }
        return callback;
    }

    /**
     * 通知广告展示
     *
     * @param dataModel  广告数据
     * @param payload 附加数据
     */
    public void showAd(AdDataModel dataModel, ReportPayload payload) {
        AdEventListener listener = findListener(dataModel);
        if (listener != null) {
            listener.onShownAd(dataModel, payload);
        }
    }

    /**
     * 广告销毁
     *
     * @param dataModel 广告
     */
    public void destroyAd(AdDataModel dataModel) {
        AdCallback callback = findCallback(dataModel);
        if (callback != null) {
            callback.onRemoved(dataModel);
        }
    }

    /**
     * 广告关闭
     *
     * @param dataModel 广告数据
     */
    public void dismissAd(AdDataModel dataModel) {
        AdCallback callback = findCallback(dataModel);
        // Logged on every call, whether or not a callback was found.
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        if (callback != null) {
            // Logged only when a callback exists, just before onDismissed.
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 175));
            callback.onDismissed(dataModel);
        }
    }

    /**
     * 广告点击
     *
     * @param dataModel 广告数据
     */
    public void clickAd(AdDataModel dataModel) {
        AdCallback callback = findCallback(dataModel);
        if (callback != null) {
            callback.onClicked(dataModel);
        }
    }

    /**
     * 广告渲染
     *
     * @param dataModel 广告数据
     */
    public void renderAd(AdDataModel dataModel) {
        // Logs the size of the name map, not the id map that findCallback checks first.
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 78) + callbacksByName.size());
        AdCallback callback = findCallback(dataModel);
        if (callback != null) {
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 233));
            callback.onRendered(dataModel);
            // Runs only after a callback was found. Afterwards, clickAd or dismissAd for the same
            // model resolve by name, or find nothing if no name entry exists.
            removeById(dataModel);
        }
    }

    /**
     * 从记录中删除
     *
     * @param dataModel 广告数据
     */
    public final void removeById(AdDataModel dataModel) {
        if (dataModel != null && callbacksById.size() > 0) {
            // Removing an id that is not in the map leaves the map unchanged.
            callbacksById.remove(dataModel.getId());
        }
    }

    /**
     * 获取视图绑定器
     *
     * @param name 查找的键
     * @return 视图绑定器
     */
    public AdViewBinder getBinder(String name) {
        // Delegates to the ActivityHandler singleton; this class keeps no binders itself.
        return ActivityHandler.getInstance().findBinder(name);
    }

    /**
     * 获取广告监听器
     *
     * @param dataModel 广告数据
     * @return 监听器
     */
    public final AdEventListener findListener(AdDataModel dataModel) {
        // Returns null for a null model or an empty name, so listeners registered under "" are
        // unreachable through this path.
        if (dataModel == null || TextUtils.isEmpty(dataModel.getName())) {
            return null;
        }
        return listenersByName.get(dataModel.getName());
    }

    /**
     * 通知监听器广告已移除
     *
     * @param dataModel 广告数据
     */
    public void removeListener(AdDataModel dataModel) {
        AdEventListener listener = findListener(dataModel);
        if (listener != null) {
            listener.onRemovedAd(dataModel);
        }
    }

    /**
     * 广告显示后事件
     *
     * @param dataModel  广告数据
     * @param payload 附加数据
     */
    public void notifyShown(AdDataModel dataModel, ReportPayload payload) {
        AdCallback callback = findCallback(dataModel);
        if (callback != null) {
            callback.onShown(dataModel, payload);
        }
    }

    /**
     * 重置广告监听器
     *
     * @param name 监听器的键
     */
    public void clearListener(String name) {
        // Uses the given name as-is, with no empty check, unlike findListener.
        AdEventListener listener = listenersByName.get(name);
        if (listener != null) {
            listener.onCleared();
        }
    }

    /**
     * 广告监听器
     */
    public interface AdEventListener {

        /**
         * 广告展示
         *
         * @param dataModel      广告数据
         * @param payload    附加数据
         */
        void onShownAd(AdDataModel dataModel, ReportPayload payload);

        /**
         * 广告移除
         *
         * @param dataModel 广告数据
         */
        void onRemovedAd(AdDataModel dataModel);

        /**
         * 广告监听器重置
         */
        void onCleared();

    }

    /**
     * 广告操作事件
     */
    public interface AdCallback {

        /**
         * 广告显示
         *
         * @param dataModel     广告数据
         * @param payload 附加数据
         */
        void onShown(AdDataModel dataModel, ReportPayload payload);

        /**
         * 广告渲染
         *
         * @param dataModel 广告数据
         */
        void onRendered(AdDataModel dataModel);

        /**
         * 广告点击
         *
         * @param dataModel 广告数据
         */
        void onClicked(AdDataModel dataModel);

        /**
         * 广告关闭
         *
         * @param dataModel 广告数据
         */
        void onDismissed(AdDataModel dataModel);

        /**
         * 广告销毁
         *
         * @param dataModel 广告数据
         */
        void onRemoved(AdDataModel dataModel);
    }
}
