/*
 * Reads the current display metrics from the context's resources and returns width and height in
 * pixels, either as a ScreenSize or as a Point2; getScreenInfo and getScreenPoint both go through
 * getScreenSize.
 */
package app.cache.asset.loader;

import android.content.Context;
import android.util.DisplayMetrics;

import adsdk.core.base.util.common.ScreenSize;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static ScreenSize getScreenInfo(Context context) {
        return getScreenSize(context);
    }

    public static Point2 getScreenPoint(Context context) {
        ScreenSize size = getScreenSize(context);
        return new Point2(size.getWidth(), size.getHeight());
    }
}
