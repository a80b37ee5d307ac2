/*
 * A Handler on the main looper that forwards each message it handles to the registered AdItem
 * listeners, and logs instead when none are registered. One shared instance is created through the
 * holder class.
 */
package app.core.task.exec.pool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

// 在主线程把消息分发给监听器的Handler
public class ActivityTracker extends Handler {

    public static final String TAG = ActivityTracker.class.getSimpleName(); // 日志标签

    /**
     * Vector synchronizes each add and remove. Listeners are added and removed directly on this
     * public field, since there is no register method.
     */
    public Vector<AdItem> listeners = new Vector<>(); // 监听器列表

    // 绑定主线程的Looper
    public ActivityTracker() {
        super(Looper.getMainLooper()); // 初始化主线程的Handler
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 73)); // 打印日志
    }

    // 单例持有者
    public static class AppContextHolder {
        /**
         * Created when AppContextHolder is first used, which the class loader does once, so
         * getInstance returns the same handler on every thread.
         */
        public static final ActivityTracker INSTANCE = new ActivityTracker(); // 单例实例

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    // 获取单例实例
    public static ActivityTracker getInstance() {
        return AppContextHolder.getInstance(); // 调用内部类获取实例
    }

    // 处理接收到的消息
    @Override
    public void handleMessage(Message msg) {
        // The base Handler.handleMessage does nothing, so this call adds no behaviour.
        super.handleMessage(msg); // 调用父类方法
        if (getListenerCount() > 0) { // 如果有监听器
            notifyListeners(msg); // 通知所有监听器
        } else {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 93)); // 打印日志
        }
    }

    // 获取监听器数量
    public synchronized int getListenerCount() {
        return listeners.size(); // 返回监听器列表的大小
    }

    // 通知所有监听器
    public final void notifyListeners(Message msg) {
        // Copying the list to an array lets listeners be added or removed during dispatch without
        // breaking the loop.
        Object[] listenerArray = listeners.toArray(); // 将监听器列表转换为数组
        // Dispatches in reverse order, from the most recently added listener to the first.
        for (int i = (listenerArray.length - 1); i >= 0; i--) {
            ((AdItem) listenerArray[i]).onMessage(msg); // 逐个通知监听器
        }
    }

    // 消息监听器
    public interface AdItem {
        void onMessage(Message msg);
    }
}
