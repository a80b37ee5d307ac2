/*
 * Returns the activity's display width or height in pixels from its resources, or 0 when the
 * activity is null.
 */
package app.util.system;

import android.app.Activity;

public class ScreenSizeHelper {

    public static int getScreenWidth(Activity activity) {
        return activity == null ? 0 : activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity == null ? 0 : activity.getResources().getDisplayMetrics().heightPixels;
    }
}
