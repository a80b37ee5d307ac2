/*
 * Searches the current activity's window view tree for a view with the given tag and returns it
 * only if it is a ViewGroup; otherwise, or with no current activity, gives null.
 */
package app.core.agent.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.lifecycle.SdkLifecycleProxy;

public class ActivityHandler {
    private static final ActivityHandler INSTANCE = new ActivityHandler();

    public static ActivityHandler getInstance() {
        return INSTANCE;
    }

    public ViewGroup findViewGroup(String key) {
        Activity activity = SdkLifecycleProxy.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView().findViewWithTag(key);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }
}
