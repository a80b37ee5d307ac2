/*
 * Asks the package manager for this package's launch intent, using the context held by the
 * lifecycle proxy, and reads its component's class name.
 */
package app.sdk.core.internal.util;

import android.content.Context;
import android.content.Intent;

import app.ads.lifecycle.SdkLifecycleProxy;

// The class name of the app's launcher activity
public class LaunchInfo {
    private static final LaunchInfo INSTANCE = new LaunchInfo();

    public static LaunchInfo getInstance() {
        return INSTANCE;
    }

    public String getLaunchActivity() {
        Context context = SdkLifecycleProxy.getInstance().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Returns an empty string when the package has no launch intent or the intent names no
        // component.
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }
}
