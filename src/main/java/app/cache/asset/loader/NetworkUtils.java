/*
 * Reads one manifest meta-data entry of the calling app as text, and switches an activity's window
 * to sticky immersive full screen.
 */
package app.cache.asset.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getMetaDataString(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle, a missing key and an unknown package all give the empty
            // string; values that are not strings, such as numbers, become text via
            // String.valueOf.
            if (info.metaData == null || info.metaData.get(name) == null) {
                return "";
            }
            return String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void hideSystemUi(Activity activity) {
        // Sticky immersive mode hides the status and navigation bars; an edge swipe shows them
        // briefly before they hide again, and the layout flags keep content drawn under the bars
        // so it does not resize.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
