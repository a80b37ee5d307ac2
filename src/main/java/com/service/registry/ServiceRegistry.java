/*
 * Supplies a fixed service table. A static block maps ServiceKey.class to a SparseArray holding
 * one AdView at index 0, and getServiceMap returns that same shared map to every caller.
 */
package com.service.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.ads.AdView;
import app.core.task.exec.pool.AnalyticsBase;
import app.core.task.exec.pool.key.ServiceKey;

public final class ServiceRegistry implements AnalyticsBase {
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new AdView());
        serviceMap.put(ServiceKey.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return serviceMap;
    }
}
