/*
 * Reads the status bar height in pixels from the platform's "status_bar_height" dimension and
 * returns 0 when the resource id is not found.
 */
package ad.banner.common.support.util;

import android.content.Context;

public class AppLifecycle {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
