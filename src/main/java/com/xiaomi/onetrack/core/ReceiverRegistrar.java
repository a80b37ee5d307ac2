/*
 * Registers the shared ActionReceiver for two broadcast actions. init creates the single instance
 * on its first call, and that constructor hands the application context to a RegistrationTask run
 * through TaskExecutor; registerReceiver builds the filter and registers the receiver.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * 广播接收器的注册管理类。
 */
public class ReceiverRegistrar {
    /**
     * One receiver object for the process; every registration passes this same instance.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();
    private static ReceiverRegistrar instance = null;
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 135);

    private ReceiverRegistrar(Context context) {
        // Takes the application context so the registration is not bound to the lifetime of the
        // caller's component.
        final Context appContext = context.getApplicationContext();
        Runnable registerTask = new RegistrationTask(this, appContext);

        TaskExecutor.execute(registerTask);
    }

    public static void init(Context context) {
        // Later calls do nothing, so only the first context passed is used.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    /**
     * 实际执行Action注册的函数
     */
    public static void registerReceiver(Context context) {
        registerActions(context);
    }

    /**
     * 为广播接收器注册所监听的Action
     */
    private static void registerActions(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 178));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 72));

        context.registerReceiver(receiver, filter);
    }
}
