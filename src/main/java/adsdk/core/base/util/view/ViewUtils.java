/*
 * Detaches a view from whatever ViewGroup contains it.
 */
package adsdk.core.base.util.view;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void removeFromParent(View view) {
        // Does nothing for a null view, or for one whose parent is absent or is not a ViewGroup.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
