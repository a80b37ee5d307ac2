/*
 * Registers one ChannelServiceImpl under the ChannelService interface, at key 0, and hands out the
 * map through getRegistry.
 */
package com.talletra;

import android.util.SparseArray;

import java.util.HashMap;

import adsdk.core.base.common.registry.service.ChannelService;
import adsdk.core.base.common.registry.ServiceRegistry;
import adsdk.core.channel.ChannelServiceImpl;

public final class ChannelServiceRegistry implements ServiceRegistry {
    /**
     * Filled once in the static initializer; getRegistry returns this same map instance, so every
     * caller shares and can change it.
     */
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();
    static {
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new ChannelServiceImpl());
        registry.put(ChannelService.class, services);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
