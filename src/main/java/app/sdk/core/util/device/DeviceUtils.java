/*
 * Reports whether an activity's smallest screen width is below 600 dp.
 */
package app.sdk.core.util.device;

import android.app.Activity;

public class DeviceUtils {

    public static boolean isCompact(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
