/*
 * Builds a query suffix of the form "?pkg=<package>&ver=<versionName>" and leaves ver empty when
 * the package lookup fails.
 */
package ad.config.core.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class UrlUtils {

    public static String getUrlSuffix(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "?pkg=" + context.getPackageName() + "&ver=" + version;
    }
}
