/*
 * Supplies an AnalyticsBase subclass whose support check and inset lookup call static methods on
 * classes loaded by name through the context's class loader. isSupported checks the context and
 * delegates to queryFlag, which returns the Boolean from one reflected no-argument call. getInsets
 * reads a flag and an int[] from another reflected class and hands the chosen inset to the
 * inherited rectForRotation. A failure to load that class or read its flag yields a zero inset,
 * while queryFlag lets invocation errors reach the caller.
 */
package ad.sdk.manager;

import android.content.Context;
import android.graphics.Rect;

import ad.sdk.guard.Guard;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AdView extends AnalyticsBase {

    // Calls a static no-argument boolean method of a class loaded through the context's class loader.
    public final boolean queryFlag(final Context context) throws IllegalAccessException, InvocationTargetException {
        Class<?> clazz;
        try {
            // A missing class is not an error here: the stack trace is printed and the method
            // reports false.
            clazz = context.getClassLoader().loadClass(HexDecryptUtils.decrypt(new byte[]{}, 130));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;

        }
        Method method;
        try {
            method = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 127));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;

        }
        // The class object is passed as the receiver, which Method.invoke ignores for a static
        // method.
        Object result = method.invoke(clazz);

        if (result == null) {
            // A null result throws instead of returning false, so callers see a
            // NullPointerException.
            throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 27));
        } else {
            return (Boolean) result;
        }
    }

    // Reads a flag and an int[] from static methods of a reflected class; the second entry is the inset when the flag is set.
    @Override
    public Rect getInsets(final Context context) {
        Guard.requireParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 82));
        Class<?> clazz;
        try {
            clazz = context.getClassLoader().loadClass(Base64DecryptUtils.decrypt(new byte[]{}, 67));
        } catch (Exception e) {
            e.printStackTrace();
            // Even on failure the result still goes through rectForRotation, so the caller gets an
            // all-zero Rect.
            return rectForRotation(context, 0);
        }
        String flagName = Base64DecryptUtils.decrypt(new byte[]{}, 149);
        boolean hasCutout;
        try {
            Method method = clazz.getMethod(flagName);

            Object result = method.invoke(clazz);

            if (result == null) {
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 34));
            }
            hasCutout = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
            return rectForRotation(context, 0);
        }
        String sizeName = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        // Stays 0 when the flag is false or any step below fails, giving an all-zero Rect.
        int value = 0;
        try {
            Method methodDisplayCutout = clazz.getMethod(sizeName);
            Object result = methodDisplayCutout.invoke(clazz);

            if (result == null) {
                throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 24));
            }

            int[] size = (int[]) result;
            if (hasCutout) {
                // Only the second array entry is used, e.g. {40, 80} gives 80; an array shorter
                // than two throws and is caught below, leaving 0.
                value = Integer.parseInt(String.valueOf(size[1]));
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rectForRotation(context, value);
    }

    @Override
    public boolean isSupported(final Context context) throws IllegalAccessException, InvocationTargetException {
        // Exceptions from the reflective call are not caught here and pass to the caller.
        Guard.requireParameter(context, HexDecryptUtils.decrypt(new byte[]{}, 84));
        return queryFlag(context);
    }
}
