/*
 * Decides cutout support through reflection. It loads a system class whose name comes from the
 * decoder and calls one of that class's static int-to-boolean methods. isSupported combines the
 * results for the arguments 32 and 8 with OR.
 */
package ad.sdk.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ad.sdk.guard.Guard;

public final class ReflectionChecker extends AnalyticsBase {

    // 通过反射调用系统类的静态布尔方法
    @SuppressLint({"PrivateApi"})
    public final boolean callBooleanMethod(int param) throws IllegalAccessException, InvocationTargetException {
        try {
            Class clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 29));
            Guard.checkNotNull(clazz, Base64DecryptUtils.decrypt(new byte[]{}, 233));
            Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 0), int.class);
            // The Class object is passed as the invoke target, which a static method ignores. A
            // missing class or method makes this method return false, while access and invocation
            // failures propagate to the caller.
            Object result = method.invoke(clazz, param);
            if (result == null) {
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 102));
            } else {
                return (Boolean) result;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        Guard.check(context, Base64DecryptUtils.decrypt(new byte[]{}, 6));

         // The non-short-circuit | runs both reflective calls even when the first one already
         // returns true.
         return callBooleanMethod(32) | callBooleanMethod(8);
    }
}
