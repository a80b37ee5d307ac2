/*
 * Finds whether an activity's window has a display cutout and computes the part of the window that
 * stays clear of it. On API 29 and up it reads the DisplayCutout from the decor view's root
 * insets. On API 26 to 28 it picks an AnalyticsBase checker by device brand and asks that checker.
 * Below API 26 it reports no notch and zero insets. getSafeInsets starts from the window's visible
 * display frame and shrinks it by the insets chosen for the API level.
 */
package ad.sdk.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import ad.sdk.guard.Guard;

/**
 * 刘海屏帮助类
 */
public final class NotchHelper {

    /**
     * Shared instance that the static methods use to reach the instance helpers; the class keeps
     * no state of its own.
     */
    public static final NotchHelper INSTANCE = new NotchHelper();

    // 判断Activity是否有刘海
    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Guard.check(activity, Base64DecryptUtils.decrypt(new byte[]{}, 188));
        // SDK_INT > P means API 29 and up, so API 28 itself takes the brand-checker branch below,
        // even though getDisplayCutout only needs API 28.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            DisplayCutout cutout = NotchHelper.INSTANCE.getDisplayCutout(activity);
            // A null cutout counts as no notch, and so does a decor view that has no root insets
            // yet.
            return cutout != null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotchHelper.INSTANCE.createChecker().isSupported(activity);  // 检查是否支持
        } else {
            return false; // 不支持
        }
    }

    // 获取安全区域
    public static final Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Guard.check(activity, Base64DecryptUtils.decrypt(new byte[]{}, 105));
        Rect frame = NotchHelper.INSTANCE.getVisibleFrame(activity);
        // The API split is the same as in hasNotch; the zero Rect used below API 26 leaves the
        // frame unchanged.
        Rect result = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? NotchHelper.INSTANCE.getCutoutInsets(activity) : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotchHelper.INSTANCE.getLegacyInsets(activity) : new Rect(0, 0, 0, 0));

        // Each edge moves inward: left and top add their inset, right and bottom subtract it. For
        // example, a frame of (0,0,1080,2340) with a top inset of 80 becomes (0,80,1080,2340).
        frame.left += result.left;
        frame.top += result.top;
        frame.right -= result.right;
        frame.bottom -= result.bottom;


        return frame;
    }

    // 创建刘海检查器
    @RequiresApi(Build.VERSION_CODES.O)
    public final AnalyticsBase createChecker() {
        String brand = getBrand();
        // Locale.ROOT makes the upper-casing independent of the device language, so the brand
        // comparison gives the same result everywhere.
        Locale locale = Locale.ROOT;
        Guard.checkNotNull(locale, Base64DecryptUtils.decrypt(new byte[]{}, 21));
        if (brand == null) {
            throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 40));
        } else {
            String upperBrand = brand.toUpperCase(locale);
            Guard.checkNotNull(upperBrand, HexDecryptUtils.decrypt(new byte[]{}, 132));
            // The switch matches on the hash first and confirms with equals, because different
            // strings can share a hash. A hash match that fails equals leaves the switch and falls
            // through to the default checker.
            switch (upperBrand.hashCode()) {
                case -1706170181:
                    if (upperBrand.equals(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                        return new InterstitialAdManager();
                    }
                    break;
                case 2432928:
                    if (upperBrand.equals(HexDecryptUtils.decrypt(new byte[]{}, 101))) {
                        return new FeatureChecker();
                    }
                    break;
                case 2634924:
                    if (upperBrand.equals(Base64DecryptUtils.decrypt(new byte[]{}, 59))) {
                        return new ReflectionChecker();
                    }
                    break;
                case 2141820391:
                    if (upperBrand.equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) {
                        return new AdView();
                    }
            }

            // Any brand that matches no case gets the base AnalyticsBase checker.
            return new AnalyticsBase();
        }
    }

    /**
     * 获取设备的品牌名称
     *
     * @return 设备的品牌名称
     */
    public final String getBrand() {
        String brand = android.os.Build.BRAND;
        Guard.checkNotNull(brand, Base64DecryptUtils.decrypt(new byte[]{}, 104));
        return brand;
    }

    // 获取传统刘海信息
    @RequiresApi(Build.VERSION_CODES.O)
    public final Rect getLegacyInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        // A new checker is built on every call. Insets are requested only when that checker
        // reports support; otherwise the empty Rect means no inset on any edge.
        AnalyticsBase checker = createChecker();
        Rect result;
        if (checker.isSupported(activity)) {
            result = checker.getInsets(activity);
        } else {
            result = new Rect();
        }
        return result;
    }

    // 获取窗口的可见显示区域
    public final Rect getVisibleFrame(Activity activity) {
        Rect frame = new Rect();
        Window window = activity.getWindow();
        Guard.checkNotNull(window, Base64DecryptUtils.decrypt(new byte[]{}, 148));
        // Fills frame with the visible display area in which the window is positioned.
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame;
    }

    // 获取刘海安全区域
    @RequiresApi(Build.VERSION_CODES.P)
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout cutout = getDisplayCutout(activity);
        // Safe insets are the distances from each edge that content must keep to avoid the cutout;
        // with no cutout, every edge is zero.
        return cutout == null ? new Rect() : new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    // 获取刘海信息
    @RequiresApi(Build.VERSION_CODES.P)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        Guard.checkNotNull(window, Base64DecryptUtils.decrypt(new byte[]{}, 198));
        View decorView = window.getDecorView();

        Guard.checkNotNull(decorView, Base64DecryptUtils.decrypt(new byte[]{}, 185));
        // getRootWindowInsets returns null while the view is not attached to a window, so this
        // method returns null in that case too.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            return null;
        } else {
            return insets.getDisplayCutout();
        }
    }
}
