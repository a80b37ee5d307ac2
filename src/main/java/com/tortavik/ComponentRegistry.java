/*
 * Provides a fixed service table: a static block maps AgentLoader to a SparseArray holding one
 * AdView at key 0.
 */
package com.tortavik;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.task.exec.pool.loader.AgentLoader;
import app.core.task.exec.pool.BaseApp;
import app.core.util.AdView;

public final class ComponentRegistry implements BaseApp {

    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> map;

        map = new SparseArray<>();
        map.put(0, new AdView());
        serviceMap.put(AgentLoader.class, map);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the shared static map itself, so changes by callers affect every instance.
        return serviceMap;
    }
}
