/*
 * Process-wide holder of the application, the latest activity, an SDK config map and a started
 * flag. SdkBootstrap fills it: attach stores the application, and setActivity replaces the
 * activity and marks the SDK started. The activity is held weakly, so getters return null once it
 * is collected. setResultListener lets code wait until the first activity arrives.
 */
package app.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import app.config.remote.XmlStringMap;
import app.core.task.exec.pool.AdSdkManager;

public class SdkLifecycleProxy {
    public static AdSdkManager.EventSender eventSender;
    private static final SdkLifecycleProxy INSTANCE = new SdkLifecycleProxy();
    private Application application;
    /**
     * Starts as an empty reference, so the getters return null rather than throwing before any
     * activity is set.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private XmlStringMap sdkConfig;
    private boolean started;
    private ResultListener resultListener;

    public static SdkLifecycleProxy getInstance() {
        return INSTANCE;
    }

    void attach(Application application) {
        this.application = application;
    }

    /**
     * started is set before the listener runs, so a listener that registers again is answered at
     * once. The pending listener is cleared so that it fires only once.
     */
    void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        started = true;
        if (resultListener != null) {
            resultListener.onResult(0);
            resultListener = null;
        }
    }

    public void setSdkConfig(XmlStringMap sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns the Application as its Context, which is null until attach has run.
     */
    public Context getContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return activity.get();
    }

    public Activity getActivity() {
        return activity.get();
    }

    /**
     * Returns the activity's content frame, or null when no activity is held or it has been
     * collected.
     */
    public View getRootView() {
        Activity current = activity.get();
        return current == null ? null : current.findViewById(android.R.id.content);
    }

    public boolean isStarted() {
        return started;
    }

    public interface ResultListener {
        void onResult(int code);
    }

    // the SDK is ready once an activity is attached: answers then, or at once when it is already
    public void setResultListener(ResultListener listener) {
        // Only one listener is held: a second call before the start replaces the first, and the
        // replaced one never fires. The result code passed is always 0.
        if (started) {
            listener.onResult(0);
        } else {
            resultListener = listener;
        }
    }

    public XmlStringMap getSdkConfig() {
        return sdkConfig;
    }
}
