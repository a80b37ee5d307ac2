/*
 * Caches a device identifier that comes from an implementation class loaded by name through
 * reflection, and keeps it in a PrefsStore so the reflective call only runs while nothing is
 * stored. The constructor loads and instantiates that class, resolves a method that takes a
 * Context, then calls loadOaid. loadOaid either reads the stored value or invokes the method and
 * saves what it returns. getInstance shares one instance, and getOaid returns the value captured
 * when that instance was built.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PrefsStore;

import java.lang.reflect.Method;

public class OaidCache {

    public static final String TAG = null;
    public static final String PREFS_NAME = null;
    public static final String KEY_OAID = null;
    public static final String IMPL_CLASS_NAME = null;

    public static volatile OaidCache instance;
    public String oaid;
    public PrefsStore prefs;

    public Class<?> implClass;
    public Object impl;
    public Method getIdMethod;

    /**
     * If class loading or instantiation fails, implClass or impl stays null. findMethod then
     * catches the resulting exception and leaves getIdMethod null, so invokeOaidMethod returns its
     * fallback string.
     */
    public OaidCache(Context c) {
        try {
            implClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 146));
            impl = implClass.newInstance();
        } catch (Exception ignored) {
        }
        getIdMethod = findMethod(implClass, Base64DecryptUtils.decrypt(new byte[]{}, 2), Context.class);

        oaid = loadOaid(c);
    }

    /**
     * Double-checked locking on the volatile field means only one instance is built. Once it
     * exists, the Context passed on later calls is ignored.
     */
    public static OaidCache getInstance(Context c) {
        if (instance == null) {
            synchronized (OaidCache.class) {
                if (instance == null) {
                    instance = new OaidCache(c);
                }
            }
        }
        return instance;
    }

    private PrefsStore getPrefs(Context c) {
        if (prefs == null) {
            prefs = new PrefsStore(c.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 195));
        }
        return prefs;
    }

    /**
     * A null Context gives null. Any stored value is reused, fallback strings included. Only when
     * nothing is stored is the method invoked and its result written back. The final result
     * becomes null when it equals one particular string from HexDecryptUtils.decrypt.
     */
    private String loadOaid(Context c) {
        if (c == null) {
            return null;
        }
        String id = getPrefs(c).getString(Base64DecryptUtils.decrypt(new byte[]{}, 149), (String) null);
        if (id == null) {
            id = invokeOaidMethod(c, getIdMethod);
            getPrefs(c).putString(HexDecryptUtils.decrypt(new byte[]{}, 112), id);
        }
        return TextUtils.equals(id, HexDecryptUtils.decrypt(new byte[]{}, 52)) ? null : id;
    }

    /**
     * A String result from the method is returned as is. A non-String result, or an exception
     * (logged through MLog.e), gives one fallback string. A missing impl or method gives a
     * different one.
     */
    private String invokeOaidMethod(final Context c, final Method method) {
        if (impl != null && method != null) {
            try {
                final Object obj = method.invoke(impl, c);
                return obj instanceof String ? ((String) obj) : Base64DecryptUtils.decrypt(new byte[]{}, 100);
            } catch (Exception e) {
                MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 47), e);
            }
            return Base64DecryptUtils.decrypt(new byte[]{}, 100);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 24);
    }

    public String getOaid() {
        return oaid;
    }

    private Method findMethod(final Class<?> clz, final String name, final Class<?>... params) {
        Method method = null;
        try {
            method = clz.getMethod(name, params);
        } catch (Exception ignored) {
        }
        return method;
    }

}
