/*
 * Registers one AdFactoryServiceImpl under the AdFactoryService interface, at key 0, and hands out
 * the map through getRegistry.
 */
package com.welnofen.factories;

import android.util.SparseArray;

import java.util.HashMap;

import adsdk.core.base.common.registry.service.AdFactoryService;
import adsdk.core.base.common.registry.ServiceRegistry;
import adsdk.core.factory.AdFactoryServiceImpl;

public final class FactoryRegistry implements ServiceRegistry {
    /**
     * Filled once in the static initializer; getRegistry returns this same map instance, so every
     * caller shares and can change its entries.
     */
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();
    static {
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new AdFactoryServiceImpl());
        registry.put(AdFactoryService.class, services);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
