/*
 * Turns an id name into a resource id in the current activity's own package and returns the
 * matching view only if it is a FrameLayout.
 */
package app.sdk.base.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.lifecycle.SdkLifecycleProxy;

// Finds a frame of the current activity by its id name
public class LayoutProvider {
    private static final LayoutProvider INSTANCE = new LayoutProvider();

    public static LayoutProvider getInstance() {
        return INSTANCE;
    }

    public FrameLayout findLayout(String name) {
        Activity activity = SdkLifecycleProxy.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        // getIdentifier gives 0 for an unknown name, and the method then returns null. It also
        // returns null with no current activity, no such view, or a view that is not a
        // FrameLayout.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        return view instanceof FrameLayout ? (FrameLayout) view : null;
    }
}
