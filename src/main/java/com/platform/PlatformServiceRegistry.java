/*
 * Registers one PlatformServiceImpl under the PlatformService interface, at key 0, and hands out
 * the map through getRegistry.
 */
package com.platform;

import android.util.SparseArray;

import java.util.HashMap;

import adsdk.core.base.common.registry.service.PlatformService;
import adsdk.core.base.common.registry.ServiceRegistry;
import adsdk.core.platform.PlatformServiceImpl;

public final class PlatformServiceRegistry implements ServiceRegistry {
    /**
     * Filled once in the static initializer; getRegistry returns this same map instance, so every
     * caller shares and can change it.
     */
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();
    static {
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new PlatformServiceImpl());
        registry.put(PlatformService.class, services);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
