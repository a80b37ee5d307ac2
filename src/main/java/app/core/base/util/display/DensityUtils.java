/*
 * Converts dp and sp values to screen pixels using the context's display metrics; the int variants
 * round to the nearest pixel, and the several dp names all call dp2px.
 */
package app.core.base.util.display;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static float toPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds a positive value, e.g. 10 dp at density 2.625 gives
        // 26.25 + 0.5, cast to 26.
        return (int) (toPixels(context, dp) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int getSp(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
