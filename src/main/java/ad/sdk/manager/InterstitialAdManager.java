/*
 * Finds its inset from a named dimension resource and decides support from a string returned by a
 * static two-string method on the class named by className. resolve loads that class with
 * Class.forName, calls the method with name and defaultValue, and returns its String result,
 * falling back to defaultValue on any failure. isSupported compares resolve's result with a fixed
 * string through Guard.areEqual. getInsets falls back to the base lookup when its own resource
 * gives 0.
 */
package ad.sdk.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import ad.sdk.guard.Guard;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public final class InterstitialAdManager extends AnalyticsBase {

    /**
     * Public and final; resolve reads it on each call.
     */
    public final String className =
            HexDecryptUtils.decrypt(new byte[]{}, 42);

    // Calls a static (String, String) method of the class named by className; falls back to defaultValue on any failure.
    @SuppressLint("PrivateApi")
    public final String resolve(final String name, final String defaultValue) {
        Guard.requireParameter(name, Base64DecryptUtils.decrypt(new byte[]{}, 90));
        Guard.requireParameter(defaultValue, Base64DecryptUtils.decrypt(new byte[]{}, 57));
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
            Guard.requireValue(clazz, HexDecryptUtils.decrypt(new byte[]{}, 93));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable th) {
            return defaultValue;
        }
        String getMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 89);
        try {
            Method getMethod = clazz.getMethod(getMethodName, String.class, String.class);
            Guard.requireValue(getMethod, Base64DecryptUtils.decrypt(new byte[]{}, 130));
            Object result = getMethod.invoke(clazz, name, defaultValue);
            if (result == null) {
                // This throw is caught by the Exception handler below, so a null result also ends
                // in defaultValue.
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 145));
            } else {
                // A non-String result throws ClassCastException, also caught below.
                return (String) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            return defaultValue;
        }
        return defaultValue;
    }

    @Override
    public Rect getInsets(Context context) {
        Guard.requireParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 108));
        String resName = Base64DecryptUtils.decrypt(new byte[]{}, 83);
        String defType = HexDecryptUtils.decrypt(new byte[]{}, 118);
        String defPackage = Base64DecryptUtils.decrypt(new byte[]{}, 233);
        int resourceId = context.getResources().getIdentifier(resName, defType, defPackage);

        // getDimensionPixelSize rounds the dimension to whole pixels instead of truncating it.
        int insetsValue = (resourceId > 0) ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        // Zero means no own resource or a zero size, so the base class tries its own resource
        // before the rotation mapping.
        return insetsValue == 0 ? super.getInsets(context) : rectForRotation(context, insetsValue);
    }

    @Override
    public boolean isSupported(final Context context) {
        Guard.requireParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 250));
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 1);
        String defaultValue = HexDecryptUtils.decrypt(new byte[]{}, 89);
        // If the reflective call fails, flag is just defaultValue.
        String flag = resolve(key, defaultValue);
        return Guard.areEqual(flag, HexDecryptUtils.decrypt(new byte[]{}, 2));
    }
}
