/*
 * Singleton that shows a small dialog with the package name, version name and version code on the
 * last activity passed to attach. The activity is held only through a WeakReference, so
 * showDebugDialog does nothing before attach, or once that activity has been collected or is
 * finishing.
 */
package app.core.crash.debug;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.ref.WeakReference;

import app.data.store.cache.device.version.AnalyticsBase;

public class DebugManager {
    private static final DebugManager INSTANCE = new DebugManager();
    /**
     * Starts empty, so get() returns null until attach is called.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static DebugManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void showDebugDialog() {
        final Activity host = activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        // The dialog is built and shown on the host's UI thread, so showDebugDialog may be called
        // from any thread.
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long versionCode = AnalyticsBase.getVersionCode(host);
                new AlertDialog.Builder(host)
                        .setTitle("Debug")
                        .setMessage("package: " + host.getPackageName() + "\nversion: " + AnalyticsBase.versionName + " (" + versionCode + ")")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
