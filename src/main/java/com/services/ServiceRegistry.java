/*
 * Keeps one static map, built once at class load, from a service class to a SparseArray of
 * implementations indexed by int.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.base.util.AnalyticsBase;
import app.core.base.util.service.holder.AdConfigHolder;
import app.core.impl.ads.AdSdk;

public final class ServiceRegistry implements AnalyticsBase {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();


    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Every instance returns this same mutable map, so a change made through one caller is
        // seen by all.
        return services;
    }

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        // A single AdSdk instance is registered at index 0 under AdConfigHolder.
        sparseArray.put(0, new AdSdk());
        services.put(AdConfigHolder.class, sparseArray);
    }

}
