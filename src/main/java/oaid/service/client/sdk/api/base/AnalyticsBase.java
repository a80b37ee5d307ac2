/*
 * Static entry points over the shared AbstractAnalytics instance. init must run first and records
 * in InitState whether the service package is installed; until then the other two methods throw a
 * RuntimeException.
 */
package oaid.service.client.sdk.api.base;

import android.content.Context;

import oaid.service.core.bridge.remote.impl.AbstractAnalytics;
import oaid.service.core.bridge.remote.impl.InitState;

public class AnalyticsBase {

    public AnalyticsBase() {
    }

    public static boolean isServiceAvailable() {
        if(!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            return InitState.serviceAvailable;
        }
    }

    public static String getOaid(Context context) {
        if(!InitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            // Passes the application context and the key "OUID". getValue blocks, so this must not
            // be called on the main thread.
            return AbstractAnalytics.InstanceHolder.instance.getValue(context.getApplicationContext(), "OUID");
        }
    }

    public static void init(Context context) {
        InitState.serviceAvailable = AbstractAnalytics.InstanceHolder.instance.isServiceAvailable(context.getApplicationContext());
        InitState.initialized = true;
    }
}
